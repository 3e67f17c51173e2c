// Stand-in for the B4A CustomListView sample class: a scrolling vertical list of panels.
package anywheresoftware.b4a.samples.customlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.ArrayList;

public class customlistview {
    private final ViewWrapper<View> _base = new ViewWrapper<>();
    private final PanelWrapper _items = new PanelWrapper();
    private final ArrayList<PanelWrapper> _panels = new ArrayList<>();
    private int _totalheight = 0;

    // The view that the layout names clv1 becomes the list's base; the items scroll inside it.
    public void _designercreateview(ViewGroup base) {
        ScrollView scroll = new ScrollView(base.getContext());
        _items.setObject(new BALayout(base.getContext()));
        scroll.addView(_items.getObject());
        base.addView(scroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        _base.setObject(base);
    }

    // The panel is placed under the ones added before it. The value is kept by nothing here.
    public String _add(PanelWrapper _pnl, int _itemheight, Object _value) {
        _items.AddView(_pnl.getObject(), 0, _totalheight, ViewGroup.LayoutParams.MATCH_PARENT, _itemheight);
        _totalheight += _itemheight;
        _panels.add(_pnl);
        return "";
    }

    public int _getsize() {
        return _panels.size();
    }

    public PanelWrapper _getpanel(int _index) {
        return _panels.get(_index);
    }

    public ViewWrapper<View> _asview() {
        return _base;
    }
}
