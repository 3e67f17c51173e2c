// Stand-in for the B4A runtime: the message box state. No screen here shows a message box, so
// there is never one to dismiss.
package anywheresoftware.b4a;

public class Msgbox {
    public static boolean isDismissing = false;

    public static void dismiss(boolean force) {
    }
}
