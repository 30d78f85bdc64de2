// Stand-in for B4A's runtime, written for this project from main.java's calls: an EditText; Enter raises <name>_enterpressed.
package anywheresoftware.b4a.objects;

import android.widget.EditText;

import anywheresoftware.b4a.BA;

/**
 * Wires only the _enterpressed event, unlike B4A's EditText, which also raises TextChanged and
 * FocusChanged.
 */
public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        if (ba.subExists(eventName + "_enterpressed"))
            view.setOnEditorActionListener((v, actionId, event) -> {
                ba.raiseEvent(this, eventName + "_enterpressed");
                return true;
            });
    }

    public void setInputType(int type) {
        view.setInputType(type);
    }

    public void setSingleLine(boolean singleLine) {
        view.setSingleLine(singleLine);
    }

    public void setSelectionStart(int start) {
        view.setSelection(start);
    }
}
