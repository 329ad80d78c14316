/*
 * Puts an agent on the Backend with a name, a qualification number and a red 40 by 40 PNG avatar.
 * It then opens the personal centre and the card screen, checks the texts shown there, and checks
 * that the shared link serves a page with the agent's name. NATIVE graphics mode runs the real
 * Android graphics code for the bitmap encoding.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.jaldato.app.partnergroup.CompleteCardActivity;
import com.jaldato.app.partnergroup.EditSelfActivity;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessCardTest {

	/** The card shows the agent's details and shares its card.aspx link through the phone's share sheet. */
	@Test
	public void businessCardIsShownAndShared() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("profile").toFile());
		Map<String, String> me = backend.store().newUser("13800000015", "pw");
		me.put("name", "李四");
		me.put("qualificationCard", "Q-15");
		// This path matches the key the PNG is stored under below, apart from the leading slash.
		me.put("HeadImgURL", "/HeadImg/13800000015.png");
		backend.store().putUser(me);
		Bitmap avatar = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		avatar.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
		backend.files().put("HeadImg/13800000015.png", png.toByteArray());
		EditSelfActivity self = PersonalDetailsTest.openPersonalCentre(backend, "13800000015");

		Screens.click(self, "complete_card_btn");
		Activity card = Screens.follow(self);
		assertTrue(card instanceof CompleteCardActivity);
		assertEquals("李四", Screens.text(card, "name_view"));
		assertEquals("资格证号：Q-15", Screens.text(card, "qualification_card_view"));
		Screens.click(card, "edit_btn");
		// The share starts only after work that finishes later, so the test polls up to 20 seconds
		// for any started activity.
		assertTrue(Screens.until(20000, () -> shadowOf(card).peekNextStartedActivity() != null));
		// The started intent is a chooser, and the share intent it carries sits in EXTRA_INTENT.
		Intent share = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String url = share.getStringExtra(Intent.EXTRA_TEXT);
		// The expected link is the app's file_server string, then /card.aspx?UID=, then the UID
		// the Backend gave the user.
		assertEquals(card.getString(R.string.file_server) + "/card.aspx?UID=" + me.get("UID"), url);
		assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("李四"));
	}
}
