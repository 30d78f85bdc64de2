// Stand-in for B4A's runtime, written for this project from main.java's calls: finds a module's subs by name
// and raises events on them on the main thread; events that arrive while the activity is paused wait for it.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static Context applicationContext;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final String className;
    public final SharedProcessBA sharedProcessBA;
    private final BA processBA;
    private final HashMap<String, Method> htSubs = new HashMap<String, Method>();
    private final ArrayList<Runnable> waiting = new ArrayList<Runnable>();
    private boolean activityPaused = true;

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.className = className;
        this.processBA = processBA == null ? this : processBA;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        applicationContext = context.getApplicationContext();
    }

    public void loadHtSubs(Class<?> module) {
        for (Method m : module.getDeclaredMethods())
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName(), m);
    }

    public void setActivityPaused(boolean paused) {
        processBA.activityPaused = paused;
        if (!paused) {
            for (Runnable r : processBA.waiting)
                handler.post(r);
            processBA.waiting.clear();
        }
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        // Always false, so no hook sub ever runs. B4A's runtime instead invokes the module's sub
        // of that name when one exists.
        return false;
    }

    public boolean subExists(String sub) {
        return processBA.htSubs.containsKey("_" + sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Calls the sub now; while the activity is paused only a sub that allows it runs. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        Method sub = processBA.htSubs.get("_" + event.toLowerCase(cul));
        if (sub == null) {
            if (throwErrorIfMissing)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        if (processBA.activityPaused && !allowDuringPause) {
            LogInfo("ignoring event: " + event);
            return null;
        }
        try {
            return sub.invoke(null, params);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    /** Raises the event on the main thread, after the activity resumes if it is paused. */
    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissing, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                if (processBA.activityPaused)
                    processBA.waiting.add(this);
                else
                    raiseEvent2(sender, false, event, throwErrorIfMissing, params);
            }
        });
    }

    /** No sub of this app starts an activity for a result, so there is no one to hand the result to. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }
}
