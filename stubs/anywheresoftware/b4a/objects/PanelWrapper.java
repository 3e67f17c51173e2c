// Stand-in for the B4A runtime: a panel, which views are added to and layouts are loaded into.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.samples.customlistview.customlistview;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void Initialize(BA ba, String eventName) {
        setObject(new BALayout(ba.context));
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public ViewWrapper<View> GetView(int index) {
        ViewWrapper<View> child = new ViewWrapper<>();
        child.setObject(getObject().getChildAt(index));
        return child;
    }

    // Inflates res/layout/<name lowercased> into this panel, then binds each view whose tag gives its
    // name to the field "_" + name of the current activity.
    public void LoadLayout(String layoutName, BA ba) throws ReflectiveOperationException {
        // Reads an Android layout resource, unlike B4A, whose LoadLayout reads the designer's .bal
        // file from the assets.
        int id = ba.context.getResources().getIdentifier(layoutName.toLowerCase(BA.cul), "layout",
                ba.context.getPackageName());
        View root = LayoutInflater.from(ba.context).inflate(id, getObject(), false);
        getObject().addView(root);
        bind(root, ba.activity);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(View view, Object target) throws ReflectiveOperationException {
        if (view.getTag() instanceof String) {
            Object field = target.getClass().getField("_" + ((String) view.getTag()).toLowerCase(BA.cul)).get(target);
            if (field instanceof customlistview) {
                ((customlistview) field)._designercreateview((ViewGroup) view);
            } else {
                ((ViewWrapper) field).setObject(view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bind(group.getChildAt(i), target);
            }
        }
    }
}
