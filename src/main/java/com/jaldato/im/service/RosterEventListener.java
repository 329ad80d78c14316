/*
 * Keeps the shared FriendListManager.userMap in step with the roster of the IMContactService
 * connection and turns each roster event into a broadcast. Presence and update events rebuild a
 * cached user only when the JID is already in the map. Deletions drop the JID, and additions
 * always insert it and advance the contact's stored adding status. Where a cached user existed,
 * the broadcast carries the old user object under "lovesong_user", read before the map is changed.
 */
package com.jaldato.im.service;

import android.content.Intent;

import com.jaldato.bdv8.im.manager.ContactManager;
import com.jaldato.bdv8.im.manager.ContactManager2;
import com.jaldato.bdv8.im.manager.FriendListManager;
import com.jaldato.bdv8.im.model.SimpAndroidContact;
import com.jaldato.bdv8.im.model.User;

import java.util.Collection;
import java.util.Iterator;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;

final class RosterEventListener
    implements RosterListener
{

    RosterEventListener(IMContactService imcontactservice)
    {
        contactService = imcontactservice;
    }

    @Override
    public final void presenceChanged(Presence presence)
    {
        Intent intent = new Intent();
        intent.setAction("roster.presence.changed");
        // Bare JID without the resource part
        int slash = presence.getFrom().indexOf("/");
        String s = slash < 0 ? presence.getFrom() : presence.getFrom().substring(0, slash);
        // Without a "/" in the sender address, the whole address is already the bare JID.
        intent.putExtra("roster.subscribe.from", s);
        RosterEntry rosterentry = contactService.connection.getEntry(s);
        // Users not yet in the map are not added here, so the broadcast is sent without a
        // "lovesong_user" extra.
        if(FriendListManager.userMap.containsKey(s))
        {
            intent.putExtra("lovesong_user", FriendListManager.userMap.get(s));
            FriendListManager.userMap.remove(s);
            FriendListManager.userMap.put(s, FriendListManager.buildUser(rosterentry, contactService.connection, contactService.context));
        }
        contactService.sendBroadcast(intent);
    }

    @Override
    public final void entriesUpdated(Collection<String> collection)
    {
        for(String s : collection)
        {
            Intent intent = new Intent();
            intent.setAction("roster.updated");
            RosterEntry rosterentry = contactService.connection.getEntry(s);
            User user = FriendListManager.buildUser(rosterentry, contactService.connection, contactService.context);
            // Unlike presenceChanged, this checks get(s) != null, so a JID mapped to null counts
            // as not cached and the freshly built user is discarded.
            if(FriendListManager.userMap.get(s) != null)
            {
                intent.putExtra("lovesong_user", FriendListManager.userMap.get(s));
                FriendListManager.userMap.remove(s);
                FriendListManager.userMap.put(s, user);
            }
            contactService.sendBroadcast(intent);
        }
    }

    @Override
    public final void entriesDeleted(Collection<String> collection)
    {
        Intent intent;
        User user;
        // The loop's update step sends the broadcast after each pass, so every deleted JID yields
        // one "roster.deleted" intent. Its "lovesong_user" is null when the JID was not cached.
        for(Iterator<String> iterator = collection.iterator(); iterator.hasNext(); contactService.sendBroadcast(intent))
        {
            String s = iterator.next();
            intent = new Intent();
            intent.setAction("roster.deleted");
            user = null;
            if(FriendListManager.userMap.containsKey(s))
            {
                user = FriendListManager.userMap.get(s);
                FriendListManager.userMap.remove(s);
            }
            intent.putExtra("lovesong_user", user);
        }

    }

    @Override
    public final void entriesAdded(Collection<String> collection)
    {
        for(String s : collection)
        {
            Intent intent = new Intent();
            intent.setAction("roster.added");
            RosterEntry rosterentry = contactService.connection.getEntry(s);
            User user = FriendListManager.buildUser(rosterentry, contactService.connection, contactService.context);
            // New entries are always cached, replacing any earlier value for the JID.
            FriendListManager.userMap.put(s, user);
            User user1 = ContactManager.getInstance(contactService.context).findByJid(user.getJID());
            if(user1 != null)
            {
                // The adding status advances one step per added entry: 0 becomes 1, 1 becomes 2,
                // and 3 becomes 4. Any other value is left unchanged.
                if(user1.getAddingStatus() == 0)
                {
                    ContactManager.getInstance(contactService.context);
                    ContactManager.updateAddingStatus(user1.getId(), Integer.valueOf(1));
                } else
                if(user1.getAddingStatus() == 1)
                {
                    ContactManager.getInstance(contactService.context);
                    ContactManager.updateAddingStatus(user1.getId(), Integer.valueOf(2));
                    // When the status moves from 1 to 2, the phone contact matched by the user's
                    // mobile number, if one is found, also gets status 2 through ContactManager2.
                    SimpAndroidContact simpandroidcontact = ContactManager2.getInstance(contactService.context).findContactByMobile(user1.getMobile());
                    if(simpandroidcontact != null)
                    {
                        ContactManager2.getInstance(contactService.context);
                        ContactManager2.updateStatus(simpandroidcontact.getId(), Integer.valueOf(2));
                    }
                } else
                if(user1.getAddingStatus() == 3)
                {
                    ContactManager.getInstance(contactService.context);
                    ContactManager.updateAddingStatus(user1.getId(), Integer.valueOf(4));
                }
            }
            // Here "lovesong_user" carries the newly built user rather than an earlier cached one.
            intent.putExtra("lovesong_user", user);
            contactService.sendBroadcast(intent);
        }
    }

    private IMContactService contactService;
}
