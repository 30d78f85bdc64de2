/*
 * Covers the Settings tab: editing the status, the bio and the activity status, signing out with
 * yes or no, and the About and Terms dialogs. It also checks refusals and the back key on the edit
 * panel. settings() signs in a fresh user and opens the tab. Each check compares the dialog text
 * and the user's files on the server.
 */
package com.bratavia.messenger;

import static org.junit.Assert.*;

import android.app.AlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class SettingsTest extends AppDriver {
    main m;

    /** Signs in and opens Settings; returns the signed-in name. */
    private String settings() throws Exception {
        String me = signIn();
        m = main.mostCurrent;
        click(m._imageview3);
        return me;
    }

    @Test
    public void settingsScreenShown() throws Exception {
        settings();
        assertTrue(shown(m._settingspanel) && shown(m._edit) && shown(m._signout1) && shown(m._about1) && shown(m._tos1));
    }

    @Test
    public void statusAndBio() throws Exception {
        String me = settings();
        // The bio is set on the server before Edit opens, so the edit panel must load it.
        call("bio.php", "username=" + me + "&password=pw&bio=old");
        click(m._edit);
        assertEquals("old", text(m._biotext));
        type(m._customstatus, "busy");
        click(m._confirmstatus);
        assertEquals("Status has been updated.", message());
        assertEquals("busy", stored("users/" + me + "/status"));
        type(m._biotext, "new");
        click(m._confirmbio);
        assertEquals("Successfully updated bio.", message());
        assertEquals("new", stored("users/" + me + "/bio"));
        // The status button closes the edit panel.
        click(m._statusbutton);
        assertFalse(shown(m._newim1111) || shown(m._customstatus));
    }

    @Test
    public void activityStatus() throws Exception {
        String me = settings();
        click(m._edit);
        // status4 sets Offline and status1 sets Online, each stored as solidstatus.
        click(m._status4);
        assertEquals("Activity status has been updated.", message());
        assertEquals("Offline", stored("users/" + me + "/solidstatus"));
        click(m._status1);
        assertEquals("Online", stored("users/" + me + "/solidstatus"));
    }

    @Test
    public void signOutClearsCredentialsAndFinishes() throws Exception {
        settings();
        answer(AlertDialog.BUTTON_POSITIVE);
        click(m._signout1);
        // The "?" defaults show that both keys remain but hold "": a missing key would add a "?".
        assertEquals("", saved().getString("username", "?") + saved().getString("password", "?"));
        assertTrue(m.isFinishing());
    }

    @Test
    public void signOutNoKeepsCredentials() throws Exception {
        String me = settings();
        answer(AlertDialog.BUTTON_NEGATIVE);
        click(m._signout1);
        assertEquals(me, saved().getString("username", ""));
        assertFalse(m.isFinishing());
    }

    @Test
    public void aboutShowsVersionName() throws Exception {
        settings();
        click(m._about1);
        String v = m.getPackageManager().getPackageInfo(m.getPackageName(), 0).versionName;
        // The version name must sit on a line of its own inside the About text.
        assertTrue(message().contains("\n" + v + "\n"));
    }

    @Test
    public void termsOfServiceShowsTosTxt() throws Exception {
        settings();
        click(m._tos1);
        // Read relative to the working directory, so the test must run from the project root.
        assertEquals(Files.readString(Path.of("src/main/assets/tos.txt")), message());
    }

    @Test
    public void editStatusRefusals() throws Exception {
        String me = settings();
        click(m._edit);
        click(m._confirmstatus);
        assertEquals("Please enter a status.", message());
        assertEquals("", stored("users/" + me + "/status"));
        // Changing the password on the server makes the app's stored password fail on the next
        // request.
        Files.writeString(data.resolve("users/" + me + "/password"), "changed");
        click(m._status4);
        assertEquals("Failed to change activity status.", message());
        // The failed change leaves the status as Online.
        assertEquals("Online", stored("users/" + me + "/solidstatus"));
        back();
        // Back closes the edit panel and returns to Settings.
        assertFalse(shown(m._newim1111) || shown(m._customstatus) || shown(m._statusbutton));
        assertTrue(shown(m._settingspanel));
    }
}
