// Stand-in for B4A's runtime, written for this project from main.java's calls: an Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

public class IntentWrapper {
    private Intent intent;

    public void Initialize(String action, String uri) {
        intent = new Intent(action, uri.length() == 0 ? null : Uri.parse(uri));
    }

    public Intent getObject() {
        return intent;
    }
}
