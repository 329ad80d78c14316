/*
 * RowMapper that turns the cursor's current row into a SimpAndroidContact. It reads the row but
 * never moves the cursor, so the caller steps through the rows.
 */
package com.jaldato.bdv8.im.manager;

import android.database.Cursor;

import com.jaldato.bdv8.im.database.RowMapper;
import com.jaldato.bdv8.im.model.SimpAndroidContact;

/**
 * Maps the current android_contacter row (_id, name, mobile, status) of ContactManager2's query.
 */
final class ContactListMapper implements RowMapper<SimpAndroidContact> {
    final ContactManager2 owner;
    ContactListMapper(ContactManager2 owner) {
        this.owner = owner;
    }

    @Override
    public SimpAndroidContact mapRow(Cursor cursor) {
        SimpAndroidContact contact = new SimpAndroidContact();
        // Each column is looked up by name, so the query must select _id, name, mobile and status.
        // The _id is read and kept as text.
        contact.setId(cursor.getString(cursor.getColumnIndex("_id")));
        contact.setName(cursor.getString(cursor.getColumnIndex("name")));
        contact.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
        contact.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        return contact;
    }
}
