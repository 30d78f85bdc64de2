/*
 * Drives the Messages screens: listing and opening chats, sending, deleting, new IMs and groups,
 * joining by code, the group manager, profiles and blocking. The happy paths come first, then the
 * refusals. Each test signs in a fresh user through messages(). It seeds chats or user files on
 * the server with call() and put(), acts through main's views, and checks both the screen and the
 * server's data files. id() reads the signed-in user's chat ids, one per line, in creation order.
 */
package com.bratavia.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 4-7 and 12-17 of SPEC.md: chats, new IMs and groups, the group manager, profiles and blocking. */
public class ChatsTest extends AppDriver {
    /**
     * The dialog button that answer() presses.
     */
    static final int YES = AlertDialog.BUTTON_POSITIVE, NO = AlertDialog.BUTTON_NEGATIVE;
    /**
     * The status light colour expected for a user whose solidstatus is Online, read through
     * light().
     */
    static final int ONLINE = Color.argb(255, 0, 100, 0);
    /**
     * Name of the user signed in by the current test's messages() call.
     */
    String me;

    @Test
    public void messagesListsTheChats() throws Exception {
        String a = account("x");
        // One IM opened by a, then a group named team, listed in that order.
        main m = messages(a, "team");
        assertTrue(shown(m._listview1));
        assertEquals(a + "\nteam", rows(m._listview1));
    }

    @Test
    public void openChatShowsNameStatusAndPollsUntilPrev() throws Exception {
        String a = account("x");
        // Written straight into the user's folder, so the app must read them back from the server
        // when the chat opens.
        put(a, "solidstatus", "Online");
        put(a, "status", "busy");
        main m = messages(a);
        say(a, "hi");
        itemClick(m._listview1, 0, false);
        assertTrue(shown(m._msg) && shown(m._userinfo) && !shown(m._managegroup));
        assertEquals(a, text(m._usernamelabel));
        assertEquals("busy", text(m._statustext));
        assertEquals(ONLINE, light(m));
        // The first text appears only after the clock moves on, which shows the messages are
        // fetched by polling, not on open.
        tick();
        assertEquals(a + ": hi\n", text(m._msgtext));
        say(a, "more");
        tick();
        assertEquals(a + ": hi\n" + a + ": more\n", text(m._msgtext));
        // After leaving the chat, a new message and another tick must not reach the text: polling
        // stops on Prev.
        click(m._prev);
        assertFalse(shown(m._msg));
        say(a, "late");
        tick();
        assertFalse(text(m._msgtext).contains("late"));
    }

    @Test
    public void sendAndEnterPostTheMessage() throws Exception {
        main m = messages(account("x"));
        itemClick(m._listview1, 0, false);
        type(m._chat, "hello");
        click(m._send);
        // Sending clears the input field.
        assertEquals("", text(m._chat));
        type(m._chat, "1+1=2 & more");
        // The IME done action sends just as the button does.
        enter(m);
        // The second message survives with "+" and "&" intact. This holds only if the app
        // form-encodes the text; otherwise "&" would split the field and "+" would become a space.
        assertEquals(me + ": hello\n" + me + ": 1+1=2 & more", stored("chats/" + id() + "/messages"));
        tick();
        assertEquals(me + ": hello\n" + me + ": 1+1=2 & more\n", text(m._msgtext));
    }

    @Test
    public void deleteChatOnlyAfterYes() throws Exception {
        String a = account("x"), b = account("x");
        main m = messages(a, b);
        String both = id();
        // NO is queued before the long click, so the chat list and ids must be unchanged
        // afterwards.
        answer(NO);
        itemClick(m._listview1, 1, true);
        assertEquals(a + "\n" + b, rows(m._listview1));
        assertEquals(both, id());
        answer(YES);
        itemClick(m._listview1, 1, true);
        assertEquals(a, rows(m._listview1));
        // Only my link to the deleted chat goes. The chat itself stays, with b as its sole member.
        assertEquals(both.split("\n")[0], id());
        assertEquals(b, stored("chats/" + both.split("\n")[1] + "/members"));
    }

    @Test
    public void newImByNameCreatesTheChat() throws Exception {
        String a = account("x");
        main m = messages();
        click(m._newcontact1);
        assertTrue(shown(m._newim111));
        type(m._imname, a);
        click(m._confirmname2);
        assertEquals("Chat successfully created.", message());
        assertFalse(shown(m._newim111));
        // The pair file lists the creator first, then the other person.
        assertEquals(me + "\n" + a, stored("chats/" + id() + "/pair"));
        // The other user gets the same chat id, so both sides share one chat.
        assertEquals(id(), stored("users/" + a + "/chats"));
    }

    @Test
    public void newGroupIsCreatedAndListed() throws Exception {
        main m = messages();
        click(m._newgroup);
        type(m._imname, "team");
        click(m._confirmgroup);
        assertTrue(message().startsWith("Your group has been created."));
        assertEquals("team", rows(m._listview1));
        assertEquals("team", stored("chats/" + id() + "/group"));
        // The creator is the group's first and only member.
        assertEquals(me, stored("chats/" + id() + "/members"));
        itemClick(m._listview1, 0, false);
        assertEquals("Group", text(m._statustext));
    }

    @Test
    public void joinGroupWithItsCode() throws Exception {
        String owner = account("x");
        call("new_group.php", "username=" + owner + "&groupname=club");
        // The owner has one chat, so their chats file is exactly the group's code.
        String code = stored("users/" + owner + "/chats");
        main m = messages();
        click(m._newgroup);
        type(m._joincode, code);
        click(m._confirmjoin);
        assertEquals("You have successfully joined the group.", message());
        assertEquals(code, id());
        // Joiners are appended after the owner.
        assertEquals(owner + "\n" + me, stored("chats/" + code + "/members"));
    }

    @Test
    public void groupChatShowsGroupAndItsManagerCopiesTheCode() throws Exception {
        main m = messages("team");
        itemClick(m._listview1, 0, false);
        assertEquals("Group", text(m._statustext));
        // A group shows the manager button in place of the user-info button.
        assertTrue(shown(m._managegroup) && !shown(m._userinfo));
        click(m._managegroup);
        assertTrue(shown(m._userinfopanel));
        assertEquals(id(), text(m._code));
        click(m._copy);
        ClipboardManager clip = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // Copy puts the group code on the system clipboard.
        assertEquals(id(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        click(m._exitgroupmanager);
        assertFalse(shown(m._userinfopanel));
        assertTrue(shown(m._msg));
        back();
        assertFalse(shown(m._msg));
    }

    @Test
    public void profileShowsStatusBioAndSong() throws Exception {
        String a = account("x");
        put(a, "solidstatus", "Online");
        put(a, "status", "busy");
        put(a, "bio", "likes tea");
        put(a, "song", "Song A");
        main m = messages(a);
        itemClick(m._listview1, 0, false);
        click(m._userinfo);
        assertTrue(shown(m._userinfopanel));
        assertEquals(a, text(m._profilename));
        assertEquals("busy", text(m._statustext));
        assertEquals(ONLINE, light(m));
        assertEquals("likes tea", text(m._biotext));
        // The music icon and text are shown only when the user has a song file.
        assertTrue(shown(m._musicicon) && shown(m._musictext));
        assertEquals("Song A", text(m._musictext));
        click(m._previousscreen);
        assertFalse(shown(m._userinfopanel) || shown(m._profilename));
        assertTrue(shown(m._msg));
    }

    @Test
    public void blockStopsTheirNewChats() throws Exception {
        String a = account("x");
        main m = messages(a);
        itemClick(m._listview1, 0, false);
        click(m._userinfo);
        answer(YES);
        click(m._block1);
        assertEquals("This user has been added to your block list.", message());
        assertEquals(a, stored("users/" + me + "/blocked"));
        // The server now refuses a's new IMs to me with the plain reply "Blocked".
        assertEquals("Blocked", call("new_msg.php", "username=" + a + "&recipient=" + me));
    }

    // ---- error paths ----

    @Test
    public void newImRefusesEmptyNameAndReportsEachAnswer() throws Exception {
        String blocker = account("x"), friend = account("x");
        main m = messages(friend);
        // The blocker's account password is x, so this call blocks me on the server.
        call("block.php", "username=" + blocker + "&password=x&block=" + me);
        String chats = id();
        click(m._newcontact1);
        click(m._confirmname2);
        assertEquals("Please enter a username.", message());
        assertTrue(shown(m._newim111));
        String[][] answers = {{blocker, "This person has blocked you."},
                {"nobody", "This person is not on Brightleaf Messenger."},
                {friend, "You already have a conversation with this person."}};
        for (String[] a : answers) {
            // Each refusal closes the panel, so every attempt reopens it first.
            click(m._newcontact1);
            type(m._imname, a[0]);
            click(m._confirmname2);
            assertEquals(a[1], message());
        }
        // None of the refused attempts added a chat.
        assertEquals(chats, id());
        click(m._newcontact1);
        back();
        assertFalse(shown(m._newim111));
    }

    @Test
    public void newGroupRefusesEmptyOrListedNameAndBadCode() throws Exception {
        String a = account("x");
        main m = messages(a);
        String chats = id();
        click(m._newgroup);
        click(m._confirmgroup);
        assertEquals("Please enter a group name.", message());
        type(m._imname, a);
        click(m._confirmgroup);
        // A group may not take the name of an existing chat, here user a's IM.
        assertTrue(message().startsWith("You cannot name a group the same name"));
        // The refused group is not added to the list.
        assertEquals(a, rows(m._listview1));
        type(m._joincode, "nosuch");
        click(m._confirmjoin);
        assertTrue(message().contains("isn't valid"));
        assertEquals(chats, id());
        back();
        assertFalse(shown(m._newgroup111));
        assertTrue(shown(m._listview1));
    }

    @Test
    public void emptySendSendsNothingAndBackKeysCloseEachScreen() throws Exception {
        main m = messages(account("x"), "team");
        itemClick(m._listview1, 0, false);
        click(m._send);
        enter(m);
        // Row 0 is a's chat. An empty message is not sent, so no messages file exists and stored()
        // gives "".
        assertEquals("", stored("chats/" + id().split("\n")[0] + "/messages"));
        click(m._userinfo);
        // Default text shown when the user has no bio file.
        assertEquals("This user has not set a bio.", text(m._biotext));
        assertFalse(shown(m._musictext));
        back();
        assertFalse(shown(m._userinfopanel));
        assertTrue(shown(m._msg));
        back();
        assertFalse(shown(m._msg));
        // Row 1 is the group team, whose screen has the manager button.
        itemClick(m._listview1, 1, false);
        click(m._managegroup);
        back();
        assertFalse(shown(m._userinfopanel));
        assertTrue(shown(m._msg));
        back();
        assertFalse(shown(m._msg));
    }

    /** Signs in a new user with a chat from each account given (another name: a group of theirs); opens Messages. */
    private main messages(String... chats) throws Exception {
        me = signIn();
        for (String c : chats)
            if (c.startsWith("user"))
                call("new_msg.php", "username=" + c + "&recipient=" + me);
            else
                call("new_group.php", "username=" + me + "&groupname=" + c);
        click(main.mostCurrent._imageview1);
        return main.mostCurrent;
    }

    /** My chat ids, one a line. */
    private String id() throws Exception {
        return stored("users/" + me + "/chats");
    }

    private void say(String who, String text) throws Exception {
        call("update_msg.php", "chatid=" + id() + "&username=" + who + "&message=" + text);
    }

    private static void put(String user, String file, String value) throws Exception {
        Files.writeString(data.resolve("users/" + user + "/" + file), value);
    }

    private static int light(main m) {
        // Throws ClassCastException if the light's background is not a plain colour.
        return ((ColorDrawable) m._statuslight.getObject().getBackground()).getColor();
    }

    private static void enter(main m) {
        m._chat.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
    }

    private static void tick() {
        // Moves the main looper's clock one second so timed work due by then, such as the chat
        // poll, runs, then waits for its replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }
}
