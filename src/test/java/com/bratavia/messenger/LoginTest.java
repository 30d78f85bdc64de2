/*
 * Covers the login screen: saved credentials shown at start, signing in, the refused sign-ins, the
 * update prompt, an unreachable server and registering through the web view. It also checks that
 * replies wait while main is paused and that the online status follows pause and resume. State is
 * seeded through SharedPreferences and files in the server's data folder, and read back from the
 * same places.
 */
package com.bratavia.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;

public class LoginTest extends AppDriver {
    @Test
    public void startShowsLoginWithSavedCredentials() {
        // Saved before main starts, so its startup must copy them into the fields.
        saved().edit().putString("username", "saved").putString("password", "secret").commit();
        main m = start();
        assertTrue(shown(m._edittext1) && shown(m._edittext2) && shown(m._button1));
        assertEquals("saved", text(m._edittext1));
        assertEquals("secret", text(m._edittext2));
    }

    @Test
    public void signInOpensMainWindowAndSavesCredentials() throws Exception {
        // The password holds "+" and "&", so sign-in succeeds only if the app form-encodes it.
        String name = account("p+w&1");
        main m = tryLogin(name, "p+w&1");
        assertFalse(shown(m._button1));
        assertTrue(shown(m._imageview1) && shown(m._imageview2) && shown(m._imageview3));
        assertEquals(name, saved().getString("username", ""));
        assertEquals("p+w&1", saved().getString("password", ""));
        // Signing in sets the user's activity status on the server.
        assertEquals("Online", stored("users/" + name + "/solidstatus"));
    }

    @Test
    public void refusedSignInsSayWhyAndKeepTheLoginScreen() throws Exception {
        String name = account("pw");
        tryLogin(name, "wrong");
        assertEquals("Incorrect password.", message());
        tryLogin("nobody", "pw");
        assertEquals("This Brightleaf Account doesn't exist.", message());
        // An empty banned file is enough; the server checks only that it exists.
        Files.writeString(data.resolve("users/" + name + "/banned"), "");
        main m = tryLogin(name, "pw");
        assertEquals("This Brightleaf Account has been banned.", message());
        assertTrue(shown(m._button1));
        // None of the refused attempts saved credentials.
        assertEquals("", saved().getString("username", ""));
    }

    @Test
    public void outdatedAppOpensTheDownloadOnUpdate() throws Exception {
        // Edits the shared server's version file so the app's version check asks to update. The
        // finally block restores it for the other tests.
        Files.writeString(data.resolve("version"), "m1.3");
        try {
            main m = start();
            type(m._edittext1, account("pw"));
            // Accepts the update prompt that the sign-in click raises.
            answer(AlertDialog.BUTTON_POSITIVE);
            click(m._button1);
            Intent update = shadowOf(m).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, update.getAction());
            assertTrue(update.getDataString().endsWith("Messenger.apk"));
        } finally {
            Files.writeString(data.resolve("version"), "m1.2");
        }
    }

    @Test
    public void unreachableServerGivesTroubleMessage() throws Exception {
        // The port is bound and closed at once, so nothing listens there and the sign-in request
        // fails to connect, reaching the trouble message.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        tryLogin("anyone", "pw");
        assertTrue(message(), message().startsWith("We're having trouble communicating with the server"));
    }

    @Test
    public void createAccountOnRegisterPage() throws Exception {
        main m = start();
        click(m._getaccount);
        WebView web = m._webview1.getObject();
        assertTrue(shown(m._registerpanel) && shown(m._registerback) && !shown(m._button1));
        assertTrue(web.getUrl().endsWith("/connect/account/register.html"));
        // Registers through the server as the web page's form would.
        call("../account/register.html", "username=newbie&password=pw");
        web.loadUrl("http://203.0.113.10:5000/connect/account/index.html");
        // The web view loads nothing here, so the page-finished callback is called by hand with
        // the account index address.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertEquals("The Brightleaf Account has been created.", message());
        assertTrue(shown(m._button1) && !shown(m._registerpanel) && !shown(m._registerback));
        assertEquals("pw", stored("users/newbie/password"));
        click(m._getaccount);
        back();
        assertTrue(shown(m._button1) && !shown(m._registerpanel) && !shown(m._registerback));
        click(m._getaccount);
        click(m._registerback);
        assertTrue(shown(m._button1) && !shown(m._registerpanel) && !shown(m._registerback));
    }

    @Test
    public void repliesWaitWhilePausedAndStatusFollowsPauseAndResume() throws Exception {
        String other = account("x");
        String me = signIn();
        call("new_msg.php", "username=" + other + "&recipient=" + me);
        main m = main.mostCurrent;
        // Clicks without settle(), so the chat list request is still running when main pauses.
        m._imageview1.getObject().performClick();
        controller.pause();
        // The reply arrives while paused and is held rather than handled, so the list stays empty.
        settle();
        assertEquals("", rows(m._listview1));
        assertEquals("Offline", stored("users/" + me + "/solidstatus"));
        // Resuming delivers the held reply, and the status goes back to Online.
        controller.resume();
        settle();
        assertEquals(other, rows(m._listview1));
        assertEquals("Online", stored("users/" + me + "/solidstatus"));
    }
}
