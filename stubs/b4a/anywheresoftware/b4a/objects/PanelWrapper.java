// Stand-in for B4A's runtime, written for this project from main.java's calls: a panel; with a <name>_touch sub it takes the touches.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        if (ba.subExists(eventName + "_touch"))
            view.setOnTouchListener((v, e) -> {
                ba.raiseEvent(this, eventName + "_touch", e.getAction(), e.getX(), e.getY());
                return true;
            });
    }
}
