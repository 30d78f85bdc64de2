// Stand-in for B4A's runtime, written for this project from main.java's calls: the base of the wrappers of views that show text.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public void setText(CharSequence text) {
        view.setText(text);
    }

    public String getText() {
        return view.getText().toString();
    }

    public void setTextColor(int color) {
        view.setTextColor(color);
    }
}
