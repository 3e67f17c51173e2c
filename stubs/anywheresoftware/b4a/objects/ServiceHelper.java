// Stand-in for the B4A runtime: the starter service's helper. No starter service runs here, so the
// activity goes on at once and posts its own WaitForLayout.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        public static boolean startFromActivity(BA ba, Runnable waitForLayout, boolean wait) {
            return true;
        }
    }
}
