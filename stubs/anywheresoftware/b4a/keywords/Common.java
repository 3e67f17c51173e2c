// Stand-in for the B4A runtime: the keywords that B4A code calls without a prefix.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Arrays;
import java.util.List;

public class Common {
    public static float Density = 1.0F;
    public static final Object Null = null;
    public static final File File = new File();

    // A percentage of the activity's height.
    public static int PerYToCurrent(float percentage, BA ba) {
        return (int) (ba.vg.getHeight() * percentage / 100);
    }

    public static int DipToCurrent(int length) {
        return (int) (length * Density);
    }

    // A whole number is written without ".0".
    public static String SmartStringFormatter(String format, Object value) {
        // The format is ignored here, unlike B4A, whose smart strings use it for date, time and
        // number formats.
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            if (number == Math.rint(number)) {
                return String.valueOf((long) number);
            }
        }
        return String.valueOf(value);
    }

    public static List<Object> ArrayToList(Object[] array) {
        return Arrays.asList(array);
    }
}
