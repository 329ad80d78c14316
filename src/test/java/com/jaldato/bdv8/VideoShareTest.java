/*
 * Checks sharing a video by SMS from ShareVideoActivity to three sets of people: a typed number
 * with a required name, customers picked from the local list, and phone contacts. Each send opens
 * an SMS intent and posts one record per person to the backend's videoShares table. The record
 * count grows 1, 2, 6 across the three sends. A newly started screen then shows the totals and the
 * records loaded back from the server.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jaldato.app.partnergroup.ShareCustomerMultiSelActivity;
import com.jaldato.app.partnergroup.ShareVideoActivity;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.model.VideoInfo;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class VideoShareTest {

	/**
	 * Opened by the start's open step (nothing in the app opens it): a video goes by SMS to a typed-in customer
	 * (the name is required), to customers picked from the local list and to the phone's contacts (numbers as the
	 * phone keeps them, "+86" and spaces dropped); the server keeps one record a person, and the screen shows the
	 * records and the totals.
	 */
	@Test
	public void videoIsSharedBySmsAndCounted() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("video-share").toFile());
		backend.store().putUser(backend.store().newUser("13800000042", "pw"));
		Activity partners = Screens.tab(LoginTest.logIn("13800000042", "pw", false), "RadioButton01");
		ListView rows = (ListView) Screens.view(partners, "roster_listview");
		assertTrue(Screens.until(20000, () -> NewsTest.rowTitle(rows, 2).equals("保典视频")));
		// Inserted after login, so the multi-select list holds exactly this one customer.
		DataContainer.CustomerInfo customer = new DataContainer.CustomerInfo();
		customer.name = "赵六";
		customer.mobile = "13900000043";
		DataContainer.getInstance(partners).insertCustomer(customer);
		VideoInfo video = new VideoInfo();
		video.ID = "1";
		video.Title = "重疾险入门";

		// Started directly with a VideoInfo extra carrying only an ID and a title.
		Activity share = Screens.start(ShareVideoActivity.class, new Intent().putExtra("video", video));
		Screens.type(share, "smsnumber", "13900000042");
		Screens.click(share, "sendsms");
		// Sending with the name field empty shows only a toast and starts no SMS.
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		Screens.type(share, "smsmessage", "孙七");
		Screens.click(share, "sendsms");
		Intent sms = shadowOf(share).getNextStartedActivity();
		// The typed number becomes an sms: URI with no separator.
		assertEquals("sms:13900000042", sms.getDataString());
		List<Map<String, String>> records = backend.store().table("videoShares");
		assertTrue(Screens.until(20000, () -> records.size() == 1));
		assertEquals("孙七", records.get(0).get("Name"));

		Screens.click(share, "share");
		Activity pick = Screens.follow(share);
		assertTrue(pick instanceof ShareCustomerMultiSelActivity);
		ListView customers = (ListView) Screens.view(pick, "customerlist");
		assertTrue(Screens.until(20000, () -> customers.getAdapter().getCount() == 1));
		Screens.click(pick, "selectall");
		Screens.click(pick, "invite");
		// Numbers picked from the list are joined with a trailing ';' after each one.
		assertEquals("sms:13900000043;", shadowOf(pick).getNextStartedActivity().getDataString());
		assertTrue(Screens.until(20000, () -> records.size() == 2));
		assertEquals("13900000043", records.get(1).get("Mob"));

		Screens.click(share, "copy");
		Activity book = Screens.follow(share);
		// The contact list has four entries, and sending to all of them takes the total from 2 to
		// 6 records.
		assertEquals(4, ((ListView) Screens.view(book, "customerlist")).getAdapter().getCount());
		Screens.click(book, "selectall");
		Screens.click(book, "invite");
		// The number is matched between separators, so it appears without a country prefix or
		// spaces.
		assertTrue(shadowOf(book).getNextStartedActivity().getDataString().contains(";13911110002;"));
		assertTrue(Screens.until(20000, () -> records.size() == 6));

		Activity again = Screens.start(ShareVideoActivity.class, new Intent().putExtra("video", video));
		// A fresh screen reports the server's totals: six people and one video.
		assertTrue(Screens.until(20000, () -> Screens.text(again, "status").equals("累计发送6人1个视频")));
		ListView sent = (ListView) Screens.view(again, "videorecordlist");
		assertTrue(Screens.until(20000, () -> sent.getAdapter().getCount() == 6));
	}
}
