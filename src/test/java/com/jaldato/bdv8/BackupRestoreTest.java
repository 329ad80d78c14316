/*
 * Drives the account tab's restore and backup screens end to end against a backend kept in a fresh
 * temporary folder, with one logged-in user and one customer inserted straight into the database.
 * Each step presses a screen button, confirms the dialog through ok(), then polls with
 * Screens.until. Restore is tried first with no file and then with an empty one, both before any
 * backup exists. The backup then writes the file, so the restore that follows has real data. The
 * last backup runs with storage stats that report no free blocks, and the file already on the card
 * must keep its size.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.safeuard.DataBackupsActivity;
import com.jaldato.bdv8.safeuard.DataRecoverActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

	/**
	 * With no backup the restore row says where the file must be; the backup row copies the customer
	 * database to the SD card and shows its date; a customer deleted afterwards is back after the restore. An empty
	 * backup file is refused as a format error and the customers are kept. A backup without room on the SD
	 * card keeps the last one.
	 */
	@Test
	public void aDeletedCustomerIsBackAfterTheRestore() throws Exception {
		// The store lives in a new temporary directory, so the user put below is the only one it
		// holds.
		Backend backend = Backend.start(Files.createTempDirectory("backup").toFile());
		backend.store().putUser(backend.store().newUser("13800000141", "pw"));
		// Logs in, then switches to the tab whose radio button is named RadioButton04, where the
		// backup and restore rows are.
		Activity account = Screens.tab(LoginTest.logIn("13800000141", "pw", false), "RadioButton04");
		DataContainer data = DataContainer.getInstance(RuntimeEnvironment.getApplication());
		DataContainer.CustomerInfo customer = new DataContainer.CustomerInfo();
		customer.name = "张三";
		customer.mobile = "13900000001";
		// The id returned by the insert is kept so the same customer can be deleted by id later in
		// the test.
		customer.id = data.insertCustomerAutoId(customer);
		Screens.click(account, "data_recover_layout");
		Activity recover = Screens.follow(account);
		assertTrue(recover instanceof DataRecoverActivity);
		Screens.click(recover, "recover");
		ok();
		// The restore's outcome is polled for up to 10000 ms instead of being read right after the
		// click.
		assertTrue(Screens.until(10000, () -> "恢复失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("/sdcard/baodian/export/"));
		File empty = new File(Environment.getExternalStorageDirectory(), "baodian/export/baodian_data.db");
		// createNewFile returns true only if no file was there, so this also proves no backup
		// existed before this point.
		assertTrue(empty.createNewFile());
		Screens.click(recover, "recover");
		ok();
		// The wait itself is not asserted; the assert two lines down checks the same toast, after
		// the customer count has been read.
		Screens.until(10000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("恢复数据格式错误"));
		assertEquals(1, data.queryCustomers2("WHERE name='张三'").size());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("恢复数据格式错误"));

		Screens.click(account, "data_backup_layout");
		Activity backup = Screens.follow(account);
		assertTrue(backup instanceof DataBackupsActivity);
		Screens.click(backup, "Backups_Btn");
		ok();
		// A non-empty last-backup date is the sign that the backup has finished.
		Screens.until(10000, () -> !DataContainer.getLastBackupsDate().isEmpty());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "baodian/export/baodian_data.db").isFile());
		assertTrue(Screens.text(backup, "LastBackupTxt").contains(DataContainer.getLastBackupsDate()));

		data.deleteCustomerById(customer.id);
		assertEquals(0, data.queryCustomers2("WHERE name='张三'").size());
		Screens.click(recover, "recover");
		ok();
		assertTrue(Screens.until(10000, () -> !DataContainer.getLastRecoverDate().isEmpty()));
		assertEquals("恢复成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("13900000001", data.queryCustomers2("WHERE name='张三'").get(0).mobile);
		assertTrue(Screens.text(recover, "dataRecoverDate").contains(DataContainer.getLastRecoverDate()));

		File kept = new File(Environment.getExternalStorageDirectory(), "baodian/export/baodian_data.db");
		long size = kept.length();
		// Reports the external storage as 100 blocks with 0 free and 0 available, so the backup
		// finds no room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
		Screens.click(backup, "Backups_Btn");
		ok();
		assertTrue(Screens.until(10000, () -> "SD卡上没有足够的空间来保存要备份的数据！".equals(ShadowToast.getTextOfLatestToast())));
		// Same length as before the click, so the failed backup left the earlier file untouched.
		assertEquals(size, kept.length());
	}

	/**
	 * Asserts the newest alert is showing, presses its positive button, then calls Screens.idle(0)
	 * before the caller goes on.
	 */
	private static void ok() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
	}
}
