// Stand-in for B4A's runtime, written for this project from main.java's calls: an ImageView.
package anywheresoftware.b4a.objects;

import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
}
