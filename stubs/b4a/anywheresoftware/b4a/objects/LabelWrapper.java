// Stand-in for B4A's runtime, written for this project from main.java's calls: a label (TextView).
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
}
