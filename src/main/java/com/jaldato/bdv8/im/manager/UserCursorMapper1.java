/*
 * Turns the current row of a user-table cursor into a User, copying _id, name, JID, nickname,
 * userFrom, addingStatus and mobile, for use wherever a RowMapper is expected.
 */
package com.jaldato.bdv8.im.manager;

import android.database.Cursor;

import com.jaldato.bdv8.im.database.RowMapper;
import com.jaldato.bdv8.im.model.User;

final class UserCursorMapper1 implements RowMapper {
    final ContactManager owner;
    UserCursorMapper1(ContactManager owner) {
        this.owner = owner;
    }

    @Override
    public Object mapRow(Cursor cursor) {
        User user = new User();
        user.setId(cursor.getString(cursor.getColumnIndex("_id")));
        user.setName(cursor.getString(cursor.getColumnIndex("name")));
        user.setJID(cursor.getString(cursor.getColumnIndex("JID")));
        user.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
        user.setUserFrom(cursor.getInt(cursor.getColumnIndex("userFrom")));
        user.setAddingStatus(cursor.getInt(cursor.getColumnIndex("addingStatus")));
        user.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
        return user;
    }
}
