// Stand-in for B4A's runtime, written for this project from main.java's calls: a button.
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
}
