/*
 * Base for the app tests: it starts main under Robolectric against the local MessengerServer,
 * types and clicks the way a user would, and then waits for replies. Every test in every subclass
 * shares one server and one data folder. Each test restarts main's process globals so it begins as
 * if in a new process. Calls that change state are followed by settle(), and answer() must be
 * queued before the click that raises a dialog.
 */
package com.bratavia.messenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import messengerserver.MessengerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts main against the server stand-in, acts as a user and waits for the server's replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {
    /**
     * Static and set only once, so all test classes in the JVM share this server and its data
     * folder, and accounts pile up across tests.
     */
    static HttpServer server;
    static Path data;
    /**
     * Counter behind account names; it only grows, so names never collide in the shared data
     * folder.
     */
    static int users;
    ActivityController<main> controller;

    /** One server for all tests; each test starts main as in a new process. */
    @Before
    public void startServer() throws Exception {
        // The server starts on any free port (0) the first time and is never stopped.
        if (server == null) {
            data = Files.createTempDirectory("messenger");
            server = MessengerServer.start(0, data);
        }
        // This is reset before every test because LoginTest points it at a closed port to force a
        // failure.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Clearing processBA and the private processGlobalsRun flag makes the next activity build
        // run the process-global setup again. Without this, static state from the last test
        // carries over.
        main.processBA = null;
        java.lang.reflect.Field globalsRun = main.class.getDeclaredField("processGlobalsRun");
        globalsRun.setAccessible(true);
        globalsRun.set(null, false);
    }

    /**
     * Lets replies from this test finish here, so they cannot land in the next test's activity.
     */
    @After
    public void settleReplies() {
        settle();
    }

    /** A new account on the server; returns its name. */
    static String account(String password) throws IOException {
        // Names run user1, user2, and so on. ChatsTest.messages relies on the "user" prefix to
        // tell accounts apart from group names.
        String name = "user" + (++users);
        Files.createDirectories(data.resolve("users/" + name));
        Files.writeString(data.resolve("users/" + name + "/password"), password);
        return name;
    }

    /** Calls the server stand-in directly, as another user's app would. */
    static String call(String endpoint, String form) throws IOException {
        // The endpoint is resolved against /connect/messenger/, so "new_msg.php" goes to
        // /connect/messenger/new_msg.php and "../account/register.html" goes to
        // /connect/account/register.html. NO_PROXY sends the call straight to the server, whatever
        // the proxy property says. Writing a body makes this a POST, and a reply with an error
        // code throws from getInputStream.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) java.net.URI.create("http://127.0.0.1:"
                + server.getAddress().getPort() + "/connect/messenger/").resolve(endpoint).toURL().openConnection(java.net.Proxy.NO_PROXY);
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** main's saved credentials (SharedPreferences "OMAppData"). */
    static android.content.SharedPreferences saved() {
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("OMAppData", 0);
    }

    static String stored(String file) throws IOException {
        Path p = data.resolve(file);
        // A missing file reads as "" and content is trimmed, so tests compare values without a
        // trailing newline.
        return Files.exists(p) ? Files.readString(p, StandardCharsets.UTF_8).trim() : "";
    }

    main start() {
        // setup() runs create, start and resume, and the 200 ms idle runs startup work posted with
        // a short delay.
        controller = Robolectric.buildActivity(main.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return main.mostCurrent;
    }

    /** Starts main and taps Button1 with the name and password. */
    main tryLogin(String name, String password) {
        main m = start();
        type(m._edittext1, name);
        type(m._edittext2, password);
        click(m._button1);
        return m;
    }

    /** Starts main and signs in with a new account; returns its name. */
    String signIn() throws IOException {
        String name = account("pw");
        tryLogin(name, "pw");
        return name;
    }

    static void type(anywheresoftware.b4a.objects.TextViewWrapper<?> field, String text) {
        // Sets the text directly without key events, so only listeners on the text itself react.
        field.getObject().setText(text);
    }

    /** Taps the view and waits until the server's replies are handled. */
    static void click(anywheresoftware.b4a.objects.ViewWrapper<?> view) {
        view.getObject().performClick();
        settle();
    }

    /** Answers the next question main asks (the button, e.g. AlertDialog.BUTTON_POSITIVE) once it is shown. */
    static void answer(int button) {
        // Must be called before the click that shows the dialog. It remembers the current latest
        // dialog, then a background thread polls every 5 ms, up to 2000 times (about 10 s), for a
        // different one. The button click is posted to the main looper, so it runs during the
        // settle() that follows the click. If no new dialog appears, it gives up without failing.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Handler handler = new Handler(Looper.getMainLooper());
        Thread waiter = new Thread(() -> {
            for (int i = 0; i < 2000; i++) {
                AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
                if (asked != null && asked != before) {
                    handler.post(() -> asked.getButton(button).performClick());
                    return;
                }
                pause(5);
            }
        });
        // As a daemon, a waiter that never finds a dialog does not keep the JVM alive.
        waiter.setDaemon(true);
        waiter.start();
    }

    static void itemClick(anywheresoftware.b4a.objects.ListViewWrapper list, int position, boolean longClick) {
        ListView v = list.getObject();
        if (longClick)
            v.getOnItemLongClickListener().onItemLongClick(v, null, position, position);
        else
            v.performItemClick(null, position, position);
        settle();
    }

    static String rows(anywheresoftware.b4a.objects.ListViewWrapper list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getObject().getAdapter().getCount(); i++)
            s.append(list.getObject().getAdapter().getItem(i)).append('\n');
        // Rows are joined by newlines and trimmed, so an empty list gives "".
        return s.toString().trim();
    }

    static void back() {
        // Passes a null KeyEvent, so main's back handling must go by the key code alone.
        main.mostCurrent.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        settle();
    }

    static boolean shown(anywheresoftware.b4a.objects.ViewWrapper<?> view) {
        return view.getObject().isShown();
    }

    static String message() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : shadowOf(d).getMessage().toString();
    }

    static String text(anywheresoftware.b4a.objects.ViewWrapper<? extends TextView> view) {
        return view.getObject().getText().toString();
    }

    /** Runs the main thread until no request is in flight and nothing is due. */
    static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            looper.idle();
            if (httputils2service._hc.dispatcher().runningCallsCount() == 0) {
                looper.idle();
                if (looper.isIdle() && httputils2service._hc.dispatcher().runningCallsCount() == 0)
                    return;
            }
            pause(5);
        }
        throw new AssertionError("the server's replies did not come");
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Interruption is turned into an unchecked exception, so helpers need not declare it.
            throw new RuntimeException(e);
        }
    }
}
