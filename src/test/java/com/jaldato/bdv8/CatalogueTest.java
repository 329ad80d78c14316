package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.insurance.LoadProductDlg;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** F2: the native product catalogue (nothing on the tab opens it; the start's open step does), a product's details, and applying opens the illustration dialog. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	@Test
	public void catalogue() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("cat").toFile());
		Map<String, String> user = backend.store().newUser("13800000122", "pw122");
		user.put("remainDays", "30");
		backend.store().putUser(user);
		Activity main = LoginTest.logIn("13800000122", "pw122", false);
		Screens.tab(main, "RadioButton01");
		assertTrue(Screens.until(20000, () -> UserInfoStore.loadUserInfo().remainDays == 30));
		Activity catalogue = Screens.open("com.jaldato.insurance.InsuranceProductAcitvity", new HashMap<String, String>());
		Screens.idle(1000);
		GridView grid = (GridView) Screens.view(catalogue, "gridIconReadmore");
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals("ATDQ01", ((DataContainer.SafeKind) grid.getAdapter().getItem(2)).productCode);
		Screens.item(catalogue, "gridIconReadmore", 2);
		assertEquals("安泰定期寿险（2024版）", Screens.text(catalogue, "txtView_productName"));
		assertEquals("18-60岁", Screens.text(catalogue, "txtView_insureAge"));
		Screens.click(catalogue, "btn_apply");
		Activity illustration = Screens.follow(catalogue);
		assertTrue(illustration instanceof LoadProductDlg);
		assertEquals("安泰人寿 - 安泰定期寿险", Screens.text(illustration, "title_text"));
	}
}
