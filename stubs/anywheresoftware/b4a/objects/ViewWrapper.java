// Stand-in for the B4A runtime: the wrapper that B4A code holds a view through.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

public class ViewWrapper<T extends View> {
    // Reset for each activity layout; this stand-in gives views no ids of its own.
    public static int lastId;
    private T view;

    public T getObject() {
        return view;
    }

    public void setObject(T view) {
        this.view = view;
    }

    public void setHeight(int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    // The width as set on the layout params.
    public int getWidth() {
        return view.getLayoutParams().width;
    }

    public void RemoveView() {
        ((ViewGroup) view.getParent()).removeView(view);
    }
}
