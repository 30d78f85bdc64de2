package com.bratavia.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppDriver {
    @Test
    public void startShowsLoginWithSavedCredentials() {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("OMAppData", Context.MODE_PRIVATE);
        sp.edit().putString("username", "saved").putString("password", "secret").commit();
        main m = start();
        assertTrue(shown(m._edittext1) && shown(m._edittext2) && shown(m._button1));
        assertEquals("saved", text(m._edittext1));
        assertEquals("secret", text(m._edittext2));
    }

    @Test
    public void signInOpensMainWindowAndSavesCredentials() throws Exception {
        String name = signIn();
        main m = main.mostCurrent;
        assertFalse(shown(m._button1));
        assertTrue(shown(m._imageview1) && shown(m._imageview2) && shown(m._imageview3));
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("OMAppData", Context.MODE_PRIVATE);
        assertEquals(name, sp.getString("username", ""));
        assertEquals("Online", stored("users/" + name + "/solidstatus"));
    }
}
