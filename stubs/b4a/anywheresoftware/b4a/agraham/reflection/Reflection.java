// Stand-in for the Reflection library of B4A's runtime, written for this project from main.java's calls:
// calls a method of Target by name.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    public Context GetContext(BA ba) {
        return ba.context;
    }

    /** Calls Target's public method with one argument of the named type. */
    public Object RunMethod2(String method, String argument, String argumentType) throws Exception {
        // Unlike the Reflection library, the argument reaches the method unconverted, as a String.
        return Target.getClass().getMethod(method, Class.forName(argumentType)).invoke(Target, argument);
    }
}
