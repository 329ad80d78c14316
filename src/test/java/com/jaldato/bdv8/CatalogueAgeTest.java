/*
 * Logs in with an account given 30 remaining days and starts the product catalogue directly. It
 * then works the illustrations of the third and fourth grid items. On the third, an age typed on a
 * pop-up keypad must update the field, DataContainer's stored age and the premium. The fourth
 * opens the universal-life dialog, whose submit must lead to the selected-product screen with its
 * subject line and premium.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.insurance.LoadUlflDlg;
import com.jaldato.insurance.SelectedInsurProductAcitivity;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CatalogueAgeTest {

	/** The illustration's age keypad and the universal life, both opened from the catalogue. */
	@Test
	public void ageKeypadAndUniversalLife() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("cat").toFile());
		Map<String, String> user = backend.store().newUser("13800000123", "pw123");
		user.put("remainDays", "30");
		backend.store().putUser(user);
		Activity main = LoginTest.logIn("13800000123", "pw123", false);
		Screens.tab(main, "RadioButton01");
		// Waiting until the client's user info reads 30 ensures the value set on the Backend
		// arrived before the catalogue opens.
		assertTrue(Screens.until(20000, () -> UserInfoStore.loadUserInfo().remainDays == 30));
		Activity catalogue = Screens.open("com.jaldato.insurance.InsuranceProductAcitvity", new HashMap<String, String>());
		Screens.idle(1000);
		Screens.item(catalogue, "gridIconReadmore", 2);
		Screens.click(catalogue, "btn_apply");
		Activity dialog = Screens.follow(catalogue);
		Screens.click(dialog, "age_radio");
		// The keypad is not in the dialog's own view tree, so its keys are looked up in the first
		// window that Screens lists.
		View keypad = Screens.windows(dialog).get(0);
		// The keys are delete, 3, 5 and then btn_popup_key, after which the field, the stored age
		// and the premium are checked.
		for (String key : new String[] { "btn_del", "btn_num_3", "btn_num_5", "btn_popup_key" })
			keypad.findViewById(Screens.id(key)).performClick();
		assertEquals("35", Screens.text(dialog, "age_radio"));
		assertEquals(35, DataContainer.getAgeResult());
		assertEquals("74.01", Screens.text(dialog, "caculate_total_edit"));
		// The dialog is finished by hand so that the catalogue is on top again for the next
		// product.
		dialog.finish();

		Screens.item(catalogue, "gridIconReadmore", 3);
		Screens.click(catalogue, "btn_apply");
		Activity ulfl = Screens.follow(catalogue);
		assertTrue(ulfl instanceof LoadUlflDlg);
		Screens.click(ulfl, "btn_submit");
		Activity selected = Screens.follow(ulfl);
		assertTrue(selected instanceof SelectedInsurProductAcitivity);
		assertEquals("男 35岁", Screens.text(selected, "entry_item_title"));
		assertEquals("保费合计：￥6000.00", Screens.text(selected, "tv_premium"));
	}
}
