// Stand-in for B4A's runtime, written for this project from main.java's calls: starting the Starter service. The starter module
// here has no service, only process globals that main initializes, so the activity goes on at once.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /** True: the caller runs its startup itself, as no service has to start first. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable afterStart, boolean exitIfStarted) {
            return true;
        }
    }
}
