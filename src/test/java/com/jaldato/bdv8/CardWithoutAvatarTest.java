/*
 * Follows the same card-sharing path for a user given no avatar. The shared text must still be the
 * card link with that user's UID.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jaldato.app.partnergroup.EditSelfActivity;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CardWithoutAvatarTest {

	/** For a new agent: there is no avatar to download as the icon, and the card is shared without one. */
	@Test
	public void aNewAgentSharesTheCard() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("profile").toFile());
		EditSelfActivity self = PersonalDetailsTest.openPersonalCentre(backend, "13800000016");
		Screens.click(self, "complete_card_btn");
		Activity card = Screens.follow(self);
		Screens.click(card, "edit_btn");
		// The same 20-second wait is used, because sharing must still start when there is no
		// picture to fetch.
		assertTrue(Screens.until(20000, () -> shadowOf(card).peekNextStartedActivity() != null));
		Intent share = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(card.getString(R.string.file_server) + "/card.aspx?UID=" + backend.user("13800000016").get("UID"),
				share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
