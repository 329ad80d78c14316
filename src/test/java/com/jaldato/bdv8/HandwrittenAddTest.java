package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jaldato.app.partnergroup.HandwrittenAddActivity;

import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HandwrittenAddTest {

	/**
	 * No screen opens it (it is started as the start's open step does): a wrong mobile is refused; the mobile of a
	 * registered account is looked up and that account is asked to be a partner under the typed name; the back
	 * button closes it.
	 */
	@Test
	public void addByTypedMobile() throws Exception {
		Backend backend = FindPartnerTest.users("handwritten", "13800000041", "13800000042");
		XMPPConnection peer = FindPartnerTest.peer("13800000042");
		List<Packet> got = FindPartnerTest.received(peer);
		LoginTest.logIn("13800000041", "pw", false);
		Activity add = Screens.start(HandwrittenAddActivity.class, new Intent());

		Screens.type(add, "name_edit", "Li Si");
		Screens.type(add, "handwritten_mobile_edit", "12345");
		Screens.click(add, "cancel_btn");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertFalse(backend.xmpp().roster("13800000041").containsKey("13800000042"));

		Screens.type(add, "handwritten_mobile_edit", "13900000042");
		Screens.click(add, "cancel_btn");
		assertTrue(Screens.until(10000, () -> FindPartnerTest.has(got, Presence.Type.subscribe)));
		assertEquals("none", backend.xmpp().roster("13800000041").get("13800000042"));
		assertTrue(backend.store().table("roster").stream().anyMatch(r -> r.get("owner").equals("13800000041")
				&& r.get("contact").equals("13800000042@127.0.0.1") && r.get("name").equals("Li Si")));
		Screens.click(add, "back_btn");
		assertTrue(add.isFinishing());
		peer.disconnect();
	}
}
