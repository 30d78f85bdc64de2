// Stand-in for B4A's runtime, written for this project from main.java's calls: the cross-platform view type; main only keeps an XUI.
package anywheresoftware.b4a.objects;

public class B4XViewWrapper {
    public static class XUI {
    }
}
