package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.insurance.LoadProductDlg;
import com.jaldato.insurance.SelectedInsurProductAcitivity;
import com.jaldato.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import standin.backend.Backend;

/**
 * The native product catalogue (nothing on the tab opens it; the start's open step does), a product's details,
 * the premium illustration of a chosen product, and the combination kept on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogueTest {

	@Test
	public void catalogueIllustrationAndPlan() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("cat").toFile());
		Map<String, String> user = backend.store().newUser("13800000122", "pw122");
		user.put("remainDays", "30");
		backend.store().putUser(user);
		Activity main = LoginTest.logIn("13800000122", "pw122", false);
		Screens.tab(main, "RadioButton01");
		assertTrue(Screens.until(20000, () -> UserInfoStore.loadUserInfo().remainDays == 30));
		Activity catalogue = Screens.open("com.jaldato.insurance.InsuranceProductAcitvity", new HashMap<String, String>());
		GridView grid = (GridView) Screens.view(catalogue, "gridIconReadmore");
		assertTrue(Screens.until(10000, () -> grid.getAdapter().getCount() == 5));
		// Drawn after each step, as the start draws it: the laid-out grid loads its cells' icons, which the tap must
		// leave drawable.
		File drawn = File.createTempFile("catalogue", ".png");
		Screens.screenshot(catalogue, drawn);
		Screens.idle(1000);
		Screens.screenshot(catalogue, drawn);
		assertEquals("ATDQ01", ((DataContainer.SafeKind) grid.getAdapter().getItem(2)).productCode);
		Screens.item(catalogue, "gridIconReadmore", 2);
		Screens.screenshot(catalogue, drawn);
		assertEquals("安泰定期寿险（2024版）", Screens.text(catalogue, "txtView_productName"));
		assertEquals("18-60岁", Screens.text(catalogue, "txtView_insureAge"));
		// Away from the app and back, the open details still show a picture that draws.
		ShadowInstrumentation.getInstrumentation().callActivityOnStop(catalogue);
		ShadowInstrumentation.getInstrumentation().callActivityOnRestart(catalogue);
		ShadowInstrumentation.getInstrumentation().callActivityOnStart(catalogue);
		ImageView picture = (ImageView) Screens.windows(catalogue).get(0).findViewById(Screens.id("img_product"));
		assertFalse(((BitmapDrawable) picture.getDrawable()).getBitmap().isRecycled());
		Screens.click(catalogue, "btn_apply");
		Activity illustration = Screens.follow(catalogue);
		assertTrue(illustration instanceof LoadProductDlg);
		assertEquals("安泰人寿 - 安泰定期寿险", Screens.text(illustration, "title_text"));

		// The other insurer's critical-illness product for a 1-year-old boy: 10000 at 196.56 a year (hkzj01_fee,
		// 10年交), added to the illustration with its benefits and duties.
		Screens.click(catalogue, "title_header");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Screens.idle(1000);
		Screens.item(catalogue, "gridIconReadmore", 0);
		Screens.click(catalogue, "btn_apply");
		illustration = Screens.follow(catalogue);
		assertEquals("恒康人寿 - 恒康终身重疾", Screens.text(illustration, "title_text"));
		assertEquals("196.56", Screens.text(illustration, "caculate_total_edit"));
		Screens.click(illustration, "btn_ok");
		Activity selected = Screens.follow(illustration);
		assertTrue(selected instanceof SelectedInsurProductAcitivity);
		assertEquals("保费合计：￥196.56", Screens.text(selected, "tv_premium"));
		assertTrue(Screens.texts(selected).contains("TextView info_text_view: 确诊重大疾病按基本保额给付"));
		Screens.click(selected, "radio_button_five");
		assertTrue(Screens.texts(selected).contains("TextView instruction_general_edit: 客服电话95502。"));
		Screens.click(selected, "titlebar_right_button");
		Intent shared = shadowOf(selected).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		String link = shared.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(link.contains("/IPInstruction.aspx?UID="));
		// The order went up with the share: the customer's link opens its instruction page.
		String url = link.substring(link.indexOf("http")).split("\\s")[0];
		String wnid = url.substring(url.indexOf("WNID=") + 5);
		assertTrue(Screens.until(10000, () -> backend.store().table("orders").stream().anyMatch(o -> wnid.equals(o.get("WNID")))));
		assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("HKZJ01"));

		// The combination is kept on the server under the customer's name, and its page opens.
		Screens.click(selected, "bottom_bar_button_one");
		Activity group = Screens.follow(selected);
		Screens.type(group, "group_suggest_keyword", "王五");
		Screens.click(group, "group_suggest_input_finish");
		assertTrue(Screens.until(10000, () -> shadowOf(group).peekNextStartedActivity() != null));
		Map<String, String> plan = backend.store().table("plans").get(0);
		assertEquals("王五", plan.get("Name"));
		assertEquals("病", plan.get("Feature"));
		assertTrue(plan.get("products").contains("\"IPC\":\"HKZJ01\""));
		Intent page = shadowOf(group).getNextStartedActivity();
		assertEquals(plan.get("PID"), page.getStringExtra("PID"));
		ListView rows = ((PullToRefreshListView) Screens.view(group, "group_suggest_list")).getRefreshableView();
		assertTrue(Screens.until(10000, () -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 1));
	}
}
