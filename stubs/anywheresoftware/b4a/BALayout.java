// Stand-in for the B4A runtime: the absolute layout that activities and panels use.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.keywords.Common;

public class BALayout extends AbsoluteLayout {
    public BALayout(Context context) {
        super(context);
    }

    // The device scale is the one that Common.Density and DipToCurrent use.
    public static void setDeviceScale(float scale) {
        Common.Density = scale;
    }
}
