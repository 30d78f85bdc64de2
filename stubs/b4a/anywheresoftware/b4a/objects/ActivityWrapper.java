// Stand-in for B4A's runtime, written for this project from main.java's calls: the activity; LoadLayout adds a layout of
// res/layout on top of the loaded ones and binds each view with an id to the module's field _<id>.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import anywheresoftware.b4a.BA;

public class ActivityWrapper {
    private BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
    }

    public void reinitializeForShell(BA ba, String eventName) {
        this.ba = ba;
    }

    public void LoadLayout(String layout, BA ba) throws Exception {
        // Unlike B4A's .bal designer files, this inflates the res/layout resource of the
        // lowercased name; bind then throws unless each view with an id has a public field _<id>.
        int id = ba.activity.getResources().getIdentifier(layout.toLowerCase(BA.cul), "layout", ba.activity.getPackageName());
        View root = LayoutInflater.from(ba.activity).inflate(id, ba.vg, false);
        ba.vg.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bind(root, ba);
    }

    @SuppressWarnings("unchecked")
    private void bind(View view, BA ba) throws Exception {
        if (view.getId() != View.NO_ID) {
            String name = view.getResources().getResourceEntryName(view.getId());
            Field field = ba.activity.getClass().getField("_" + name);
            ViewWrapper<View> wrapper = (ViewWrapper<View>) field.getType().getDeclaredConstructor().newInstance();
            wrapper.setObject(view);
            field.set(ba.activity, wrapper);
            wrapper.innerInitialize(ba, name);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView))
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                bind(((ViewGroup) view).getChildAt(i), ba);
    }

    public void Finish() {
        ba.activity.finish();
    }
}
