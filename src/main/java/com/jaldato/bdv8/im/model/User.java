/*
 * Contact bean that can be cloned and passed in a parcel. Only part of it goes into the parcel:
 * writeToParcel sends the JID, nick name, sender, status, availability, user source, adding status
 * and mobile. Id, name, size, type, noticeId, firstspell and headImgUrl are therefore lost after a
 * parcel round trip. Every field except headImgUrl is package-private, so classes in this package
 * can set fields without the setters.
 */
package com.jaldato.bdv8.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.jivesoftware.smack.packet.RosterPacket;

/**
 * 联系人（好友）：来自花名册或本地联系人表 im_new_contacter
 */
public class User implements Parcelable, Cloneable {

	/**
	 * Kept as the raw type it is declared with. UserCreator must read the eight values in the
	 * order writeToParcel writes them.
	 */
	public static final Parcelable.Creator CREATOR = new UserCreator();

	String id;
	String name;
	String JID;
	String nickName;
	String from;
	String status;
	boolean available;
	int size;
	/**
	 * Smack roster item type. It is not written to the parcel, and a clone refers to the same enum
	 * constant.
	 */
	RosterPacket.ItemType type;
	int userFrom;
	int addingStatus;
	String mobile;
	String noticeId;
	String firstspell;
	/** 头像地址（来自服务器用户信息的HeadImgURL） */
	public String headImgUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJID() {
		return JID;
	}

	public void setJID(String JID) {
		this.JID = JID;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public RosterPacket.ItemType getType() {
		return type;
	}

	public void setType(RosterPacket.ItemType type) {
		this.type = type;
	}

	public int getUserFrom() {
		return userFrom;
	}

	public void setUserFrom(int userFrom) {
		this.userFrom = userFrom;
	}

	public int getAddingStatus() {
		return addingStatus;
	}

	public void setAddingStatus(int addingStatus) {
		this.addingStatus = addingStatus;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getFirstspell() {
		return firstspell;
	}

	public void setFirstspell(String firstspell) {
		this.firstspell = firstspell;
	}

	/**
	 * 浅拷贝（各字段都是不可变值）
	 */
	@Override
	public User clone() {
		try {
			// Object.clone copies every field, references included. The catch cannot run, because
			// this class implements Cloneable.
			return (User) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 写入顺序与UserCreator的读取顺序一致：四个字符串、三个整数、一个字符串
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(JID);
		dest.writeString(nickName);
		dest.writeString(from);
		dest.writeString(status);
		// No boolean is written here; availability is sent as the int 1 or 0.
		dest.writeInt(available ? 1 : 0);
		dest.writeInt(userFrom);
		dest.writeInt(addingStatus);
		dest.writeString(mobile);
	}
}
