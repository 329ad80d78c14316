/*
 * Runs the app's first start and waits until the bundled product file has been copied into the
 * app's database. It then opens the policy form for a new 30-year-old man. The form's defaults and
 * its computed premium and sum can only come from that copied catalogue, so they show that the
 * copy worked. The form must stay open, because it found a product to price.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jaldato.bdv8.custom.InsureActivity;
import com.jaldato.bdv8.data.DataContainer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductDatabaseTest {

	/**
	 * The first start copies the product database the phone installed (libipdb.so) to ipdb.db, and a policy form
	 * for a 30-year-old man works out its premium and sum from it: the first insurer's term life, 20 years, paid
	 * over 10 years, one unit of 10 000.
	 */
	@Test
	public void firstStartInstallsTheCatalogueThePolicyFormPricesFrom() throws Exception {
		Screens.launch();
		File lib = new File(RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir, "libipdb.so");
		// The bundled file is gone once the copy is done, so the test waits up to 20000 for it to
		// disappear.
		assertTrue(Screens.until(20000, () -> !lib.exists()));
		// A non-empty ipdb.db shows that the copy wrote data, not just an empty file.
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("ipdb.db").length() > 0);

		DataContainer.CustomerInfo man = new DataContainer.CustomerInfo();
		man.name = "张三";
		man.gender = "男";
		Calendar born = Calendar.getInstance();
		born.add(Calendar.YEAR, -30);
		// Ten days beyond 30 years make the age exactly 30 on any run date.
		born.add(Calendar.DAY_OF_MONTH, -10);
		man.birthday = new SimpleDateFormat("yyyy-MM-dd").format(born.getTime());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsureActivity.class).putExtra("insurant_obj", man);
		Activity form = Screens.start(InsureActivity.class, intent);

		assertEquals("安泰人寿", Screens.text(form, "company_text"));
		assertEquals("安泰定期寿险", Screens.text(form, "product_text"));
		assertEquals("20年", Screens.text(form, "period_text"));
		assertEquals("10年交", Screens.text(form, "paymode_text"));
		// One unit of 10,000 for a 30-year-old man costs 51.55 on these terms.
		assertEquals("51.55", Screens.text(form, "premium_text"));
		assertEquals("10000", Screens.text(form, "amount_text"));
		assertFalse(form.isFinishing());
	}
}
