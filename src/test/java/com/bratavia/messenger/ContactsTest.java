/*
 * Drives the Contacts screen: listing friends kept on the server, adding and deleting a contact,
 * and starting an IM from one. It also checks the refusals for an empty name, a duplicate contact
 * and an IM with oneself. Friends are seeded with add_cloudfriend.php before the tab opens, and
 * every check reads both the list and the user's friends or chats file.
 */
package com.bratavia.messenger;

import static org.junit.Assert.*;

import android.app.AlertDialog;

import org.junit.Test;

public class ContactsTest extends AppDriver {
    main m;

    /** Lists the friends on the server for the signed-in user and opens Contacts. */
    private void contacts(String me, String... friends) throws Exception {
        for (String f : friends)
            call("add_cloudfriend.php", "username=" + me + "&password=pw&friendtoadd=" + f);
        m = main.mostCurrent;
        click(m._imageview2);
    }

    @Test
    public void contactsListsCloudFriends() throws Exception {
        String a = account("x"), b = account("x");
        contacts(signIn(), a, b);
        assertTrue(shown(m._listview2) && shown(m._newim1));
        assertEquals(a + "\n" + b, rows(m._listview2));
    }

    @Test
    public void addContactStoresItAndClosesNewContact() throws Exception {
        String other = account("x"), me = signIn();
        contacts(me);
        click(m._newim1);
        assertTrue(shown(m._contactname));
        type(m._contactname, other);
        click(m._confirmname);
        assertEquals("This person has been added to your contacts list.", message());
        assertFalse(shown(m._newim11));
        assertEquals(other, stored("users/" + me + "/friends"));
    }

    @Test
    public void deleteContactRemovesItAndReloads() throws Exception {
        String b = account("x"), me = signIn();
        contacts(me, account("x"), b);
        // Confirms the delete prompt that the long click raises.
        answer(AlertDialog.BUTTON_POSITIVE);
        itemClick(m._listview2, 0, true);
        assertEquals(b, rows(m._listview2));
        assertEquals(b, stored("users/" + me + "/friends"));
    }

    @Test
    public void imFromContactCreatesChat() throws Exception {
        String other = account("x"), me = signIn();
        contacts(me, other);
        answer(AlertDialog.BUTTON_POSITIVE);
        // A plain tap asks whether to start an IM, and answer() accepts.
        itemClick(m._listview2, 0, false);
        assertEquals("Chat successfully created.", message());
        assertEquals(me + "\n" + other, stored("chats/" + stored("users/" + me + "/chats") + "/pair"));
    }

    @Test
    public void refusals() throws Exception {
        String me = signIn();
        // Lists me as my own friend so that a tap tries an IM with myself.
        contacts(me, me);
        answer(AlertDialog.BUTTON_POSITIVE);
        itemClick(m._listview2, 0, false);
        assertEquals("You cannot create an IM with yourself.", message());
        // The refused IM leaves me with no chats.
        assertEquals("", stored("users/" + me + "/chats"));
        click(m._newim1);
        click(m._confirmname);
        assertEquals("Please enter a name for the contact.", message());
        type(m._contactname, me);
        click(m._confirmname);
        assertEquals("This person is already in your contacts list.", message());
        // The duplicate refusal keeps the New Contact panel open.
        assertTrue(shown(m._newim11));
        back();
        assertFalse(shown(m._newim11) || shown(m._clabel) || shown(m._cback));
        assertTrue(shown(m._listview2));
    }
}
