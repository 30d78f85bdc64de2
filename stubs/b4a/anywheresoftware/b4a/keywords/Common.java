// Stand-in for B4A's runtime, written for this project from main.java's and the modules' calls: B4A's keywords.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = 1;
    public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = null;

    public static class Colors {
        public static final int Black = Color.BLACK;
        public static final int Gray = Color.GRAY;
        public static final int Green = Color.GREEN;
        public static final int Red = Color.RED;
        public static final int Yellow = Color.YELLOW;
        public static final int Transparent = Color.TRANSPARENT;

        public static int RGB(int r, int g, int b) {
            return Color.rgb(r, g, b);
        }

        public static int ARGB(int a, int r, int g, int b) {
            return Color.argb(a, r, g, b);
        }
    }

    public static class DialogResponse {
        public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
        public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
        public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
    }

    public static class File {
        private static final String ASSETS = "AssetsDir";

        public static String getDirAssets() {
            return ASSETS;
        }

        public static String ReadString(String dir, String fileName) throws IOException {
            if (!dir.equals(ASSETS))
                return new String(Files.readAllBytes(Paths.get(dir, fileName)), StandardCharsets.UTF_8);
            try (InputStream in = BA.applicationContext.getAssets().open(fileName)) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
    }

    public static class Regex {
        public static String[] Split(String pattern, String text) {
            return Pattern.compile(pattern).split(text);
        }
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static void LogImpl(String logId, String message, int color) {
        // Unlike B4A, which shows the colour in its logs, logId and color are ignored here.
        Log.i("B4A", message);
    }

    public static void StartActivity(BA ba, Object intent) {
        // Only an Intent works here; B4A's StartActivity also takes an activity module or its
        // name, which the cast below would reject with a ClassCastException.
        BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        Context context = activityBA != null ? activityBA.activity : ba.context;
        if (activityBA == null)
            ((Intent) intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity((Intent) intent);
    }

    /** Raises the sub of the component (a module class) on the main thread, once its activity is not paused. */
    public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
        BA target;
        try {
            target = (BA) ((Class<?>) component).getField("processBA").get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        target.raiseEventFromDifferentThread(null, null, 0, sub, true, new Object[] {argument});
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        // Returns as soon as the dialog is shown, unlike B4A's Msgbox, which is modal and waits
        // until it is closed.
        Msgbox.show(new AlertDialog.Builder(ba.activity).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).create());
    }

    /**
     * Shows the buttons whose text is not empty and waits for one to be pressed, handling the main thread's
     * messages meanwhile; returns DialogResponse POSITIVE, CANCEL or NEGATIVE.
     */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) throws Exception {
        final int[] answer = {0};
        DialogInterface.OnClickListener pressed = (dialog, which) -> answer[0] = which;
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.activity).setTitle(title).setMessage(message);
        if (positive.length() > 0)
            builder.setPositiveButton(positive, pressed);
        if (cancel.length() > 0)
            builder.setNeutralButton(cancel, pressed);
        if (negative.length() > 0)
            builder.setNegativeButton(negative, pressed);
        if (icon != null)
            builder.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(d -> {
            if (answer[0] == 0)
                answer[0] = DialogResponse.CANCEL;
        });
        Msgbox.show(dialog);
        Method next = MessageQueue.class.getDeclaredMethod("next");
        next.setAccessible(true);
        MessageQueue queue = Looper.myQueue();
        while (answer[0] == 0) {
            Message m = (Message) next.invoke(queue);
            if (m == null)
                break;
            m.getTarget().dispatchMessage(m);
        }
        return answer[0];
    }
}
