// Stand-in for B4A's runtime, written for this project from main.java's calls: the base of the view wrappers.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> {
    public static int lastId;
    protected T view;

    public T getObject() {
        return view;
    }

    public void setObject(T view) {
        this.view = view;
    }

    /** Hooks the view's events to the subs the module has, named after the view. */
    void innerInitialize(final BA ba, final String eventName) {
        if (ba.subExists(eventName + "_click"))
            view.setOnClickListener(v -> ba.raiseEvent(this, eventName + "_click"));
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        view.setLayoutParams(lp);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public void setLeft(int left) {
        // Left becomes a left margin here, and the cast needs the parent to give margin layout
        // params; B4A places views by an absolute left instead.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.leftMargin = left;
        view.setLayoutParams(lp);
    }

    public void setColor(int color) {
        view.setBackgroundColor(color);
    }

    public void setBackground(Drawable background) {
        view.setBackground(background);
    }
}
