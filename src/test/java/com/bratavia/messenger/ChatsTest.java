package com.bratavia.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;

public class ChatsTest extends AppDriver {
    @Test
    public void openChatShowsTranscriptAndSendAddsToIt() throws Exception {
        String other = account("x");
        String me = signIn();
        call("new_msg.php", "username=" + other + "&recipient=" + me);
        call("update_msg.php", "chatid=" + stored("users/" + me + "/chats") + "&username=" + other + "&message=hi");
        main m = main.mostCurrent;
        click(m._imageview1);
        assertEquals(other, rows(m._listview1));
        itemClick(m._listview1, 0, false);
        assertEquals(other, text(m._usernamelabel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(other + ": hi", text(m._msgtext).trim());
        type(m._chat, "hello");
        click(m._send);
        assertTrue(stored("chats/" + stored("users/" + me + "/chats") + "/messages").endsWith(me + ": hello"));
        back();
        assertFalse(shown(m._msg));
        answer(AlertDialog.BUTTON_POSITIVE);
        itemClick(m._listview1, 0, true);
        assertEquals("", rows(m._listview1));
        assertEquals("", stored("users/" + me + "/chats"));
    }
}
