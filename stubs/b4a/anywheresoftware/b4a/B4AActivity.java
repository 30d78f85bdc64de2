// Stand-in for B4A's runtime, written for this project from main.java's calls: the type a B4A activity implements.
package anywheresoftware.b4a;

public interface B4AActivity {
}
