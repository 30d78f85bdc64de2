// Stand-in for B4A's runtime, written for this project from main.java's calls: the message boxes that are open.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    static final ArrayList<Dialog> open = new ArrayList<Dialog>();

    public static void show(Dialog dialog) {
        open.add(dialog);
        dialog.show();
    }

    /** Closes the open message boxes (the activity is pausing). */
    public static void dismiss(boolean closeAll) {
        isDismissing = true;
        for (Dialog d : open)
            d.dismiss();
        open.clear();
    }
}
