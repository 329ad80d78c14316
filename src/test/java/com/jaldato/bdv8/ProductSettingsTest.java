/*
 * Exercises the settings screen the insurance tab opens, and the screens reached from it. The
 * screens share one database: a change made on one screen is checked by re-reading the counts on
 * the settings screen, by reading the database directly, or on another screen such as the policy
 * form. settings() starts a fresh backend and the app's first start, then waits for the screen's
 * own startup check to finish. That is why the counts it shows are final. policyForm opens the
 * form that the insurer tests compare against.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jaldato.bdv8.custom.InsureActivity;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.insurance.CompanySettingAcitvity;
import com.jaldato.insurance.ProductListFragment2;
import com.jaldato.insurance.ProductSettingAcitvity;
import com.jaldato.insurance.ProductStockAcitvity;
import com.jaldato.insurance.SysParamActivity;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/** The insurance tab's settings screen (ProductSettingAcitvity) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProductSettingsTest {

	/**
	 * An insurer switched off leaves the counts and the product screens' insurer lists (the policy form's); all
	 * switched off and on again.
	 */
	@Test
	public void insurersShown() throws Exception {
		Activity settings = settings();
		// Two insurers exist, and both start open.
		assertEquals("共2家    开放2家", Screens.text(settings, "text_openorclose"));
		Screens.click(settings, "rl_openorclose");
		Activity companies = Screens.follow(settings);
		assertTrue(companies instanceof CompanySettingAcitvity);
		ListView list = (ListView) Screens.view(companies, "company_list");
		assertEquals("安泰人寿", Screens.text(companies, "title"));
		assertEquals("开放", Screens.text(companies, "button"));
		Screens.click(companies, "button");
		assertEquals("关闭", Screens.text(companies, "button"));
		Screens.click(companies, "back");
		// onResume is called by reflection so the settings screen recounts without a real return
		// to it.
		ReflectionHelpers.callInstanceMethod(settings, "onResume");
		assertEquals("共2家    开放1家", Screens.text(settings, "text_openorclose"));
		// With the first insurer closed, the policy form defaults to the second one.
		assertEquals("恒康人寿", Screens.text(policyForm(), "company_text"));

		// Switching all insurers off and on runs in the background, so the test waits for the
		// open-insurer query to empty and then to hold 2 again. The button's label also changes to
		// the one for opening all.
		Screens.click(companies, "company_turnall");
		assertTrue(Screens.until(5000, () -> DataContainer.getInstance(companies).queryCompanies(0).isEmpty()));
		assertEquals("全开", Screens.text(companies, "company_turnall"));
		Screens.click(companies, "company_turnall");
		assertTrue(Screens.until(5000, () -> DataContainer.getInstance(companies).queryCompanies(0).size() == 2));
		// The list still shows both insurers whatever their state, because only their switches
		// change.
		assertEquals(2, list.getAdapter().getCount());
	}

	/**
	 * The catalogue lists an insurer's products, by category; one marked no longer sold and hot-selling, the
	 * list, the counts and the online products follow.
	 */
	@Test
	public void catalogueFiltersAndMarks() throws Exception {
		Activity settings = settings();
		Screens.click(settings, "rl_guanli");
		Activity stock = Screens.follow(settings);
		assertTrue(stock instanceof ProductStockAcitvity);
		List<ProductListFragment2> pages = ReflectionHelpers.getField(stock, "fragments");
		// The first page starts with 5 products and then narrows to 3 after menu entry 2 picks an
		// insurer.
		assertTrue(Screens.until(5000, () -> pages.get(0).getProducts().size() == 5));

		Screens.click(stock, "rl_companyMenu");
		Screens.menu(stock, 2);
		assertTrue(Screens.until(5000, () -> pages.get(0).getProducts().size() == 3));
		((RadioGroup) Screens.view(stock, "radioGroup")).getChildAt(4).performClick();
		// Category page 4 holds a single product for that insurer.
		assertTrue(Screens.until(5000, () -> pages.get(4).getProducts().size() == 1));
		assertEquals("恒康终身重疾", ((DataContainer.SafeKind) pages.get(4).getProducts().get(0)).shortName);

		ListView list = (ListView) pages.get(4).getView().findViewById(Screens.id("listView"));
		assertTrue(Screens.until(5000, () -> list.getChildAt(0) != null));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Screens.idle(0);
		assertEquals("设为停售", Screens.text(stock, "stopBtn"));
		Screens.click(stock, "stopBtn");
		// The stop button's label flips once the product is marked, which shows the button acts on
		// the selected row.
		assertEquals("取消停售", Screens.text(stock, "stopBtn"));
		Screens.click(stock, "hotSellingBtn");
		Screens.click(stock, "hideWindowBtn");
		ReflectionHelpers.callInstanceMethod(settings, "onResume");
		// The count now reads 8 products with 1 no longer sold, matching the stored isSelling of
		// 0.
		assertEquals("共8个    停售1个", Screens.text(settings, "product_version"));
		DataContainer.SafeKind marked = DataContainer.getInstance(stock).getSafeKind("HKZJ01", false, false, false);
		assertEquals(0, marked.isSelling);
		assertEquals(0, marked.isHotSelling);
	}

	/**
	 * The proposal parameters are refused out of range and saved in range, with the region picked; the two
	 * product switches are saved; the proposal screens read them (getSysParams).
	 */
	@Test
	public void proposalParametersAndSwitches() throws Exception {
		Activity settings = settings();
		assertEquals("开", Screens.text(settings, "ib_lvjing"));
		Screens.click(settings, "ib_lvjing");
		// The first switch flips its label on press. This is what later reads back as
		// insertProtectDiagram false, while the switch left alone reads true.
		assertEquals("关", Screens.text(settings, "ib_lvjing"));
		Screens.click(settings, "rl_zhinengdingzhi");
		Activity params = Screens.follow(settings);
		assertTrue(params instanceof SysParamActivity);
		Screens.type(params, "depositRateField", "8");
		Screens.click(params, "closeButton");
		// 8 is above the 1.0 to 7.0 range, so the close is refused and the screen stays open.
		assertEquals("长期平均存储利率参数取值范围为1.0~7.0！", ShadowToast.getTextOfLatestToast());
		assertFalse(params.isFinishing());
		Screens.type(params, "depositRateField", "3.5");
		Screens.type(params, "illnessPremiumField", "20");
		Screens.click(params, "remarkField");
		// Menu entry 2 of the region list is the city that the saved region is checked against.
		Screens.menu(params, 2);
		assertEquals("广州市", Screens.text(params, "remarkField"));
		Screens.click(params, "closeButton");
		assertTrue(params.isFinishing());

		DataContainer.SysParams saved = DataContainer.getInstance(params).getSysParams();
		assertEquals(3.5f, saved.saveRate, 0);
		assertEquals(20f, saved.illCoverage, 0);
		assertEquals("广州市", saved.region);
		assertFalse(saved.insertProtectDiagram);
		assertTrue(saved.insertDigitalCard);
	}

	/** The settings screen, as the insurance tab's settings button opens it after the app's first start. */
	static Activity settings() throws Exception {
		// Each call starts a backend on a new temporary directory, so no test sees another's data.
		Backend.start(Files.createTempDirectory("settings").toFile());
		Screens.launch();
		Activity settings = Screens.start(ProductSettingAcitvity.class,
				new Intent(RuntimeEnvironment.getApplication(), ProductSettingAcitvity.class));
		// checkTask becomes null once the screen's startup check has ended; reading counts earlier
		// could catch them half built.
		assertTrue(Screens.until(10000, () -> ReflectionHelpers.getField(settings, "checkTask") == null));
		return settings;
	}

	/** The policy form for a 30-year-old man. */
	static Activity policyForm() {
		// The form needs only a name, a gender and a birthday to choose a product and price it.
		DataContainer.CustomerInfo man = new DataContainer.CustomerInfo();
		man.name = "张三";
		man.gender = "男";
		man.birthday = "1990-01-01";
		return Screens.start(InsureActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), InsureActivity.class).putExtra("insurant_obj", man));
	}
}
