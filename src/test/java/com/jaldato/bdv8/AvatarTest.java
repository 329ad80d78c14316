/*
 * Robolectric test of changing the avatar from the personal centre, run with native graphics so
 * bitmaps hold real pixels. photo writes a one-colour PNG, cropAndSave runs the crop screen on the
 * intent the personal centre started and returns its result, and centre reads the middle pixel of
 * a stored file. The album path is checked through the backend's HeadImgURL and the local user
 * info. The camera path is checked by the same stored file turning red.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.jaldato.app.partnergroup.EditSelfActivity;
import com.jaldato.bdv8.custom.CropImageActivity;
import com.jaldato.bdv8.im.manager.UserInfoStore;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest {

	/**
	 * A photo from the album, cropped, goes up as the new avatar; the server keeps it, and the partner tab, told
	 * of it, takes it up; then a photo from the camera replaces it.
	 */
	@Test
	public void newAvatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("profile").toFile());
		EditSelfActivity self = PersonalDetailsTest.openPersonalCentre(backend, "13800000011");
		Screens.click(self, "touch_avatar_view");
		// Item 1 of the avatar dialog must start an ACTION_PICK for a result.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent pick = shadowOf(self).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = photo(new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png"), Color.BLUE);
		// The blue photo is returned as a file URI, which leads the personal centre to start the
		// crop screen.
		shadowOf(self).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		cropAndSave(self);

		// The upload sets HeadImgURL on the server; after its leading slash, the path names the
		// stored file.
		assertTrue(Screens.until(20000, () -> !backend.user("13800000011").get("HeadImgURL").isEmpty()));
		String url = backend.user("13800000011").get("HeadImgURL");
		File stored = backend.files().file(url.substring(1));
		assertTrue(stored.length() > 0);
		// The local user info must reach the same URL once the partner tab has been told of it.
		assertTrue(Screens.until(20000, () -> url.equals(UserInfoStore.loadUserInfo().HeadImgURL)));

		// then one the camera takes (written where the personal centre asked, through the media store)
		shadowOf(self).clearNextStartedActivities();
		Screens.click(self, "touch_avatar_view");
		Screens.menu(self, 0);
		// No activity is started directly; the capture request is read through Screens.request
		// instead.
		assertNull(Screens.follow(self));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Screens.request().getAction());
		Screens.pick(photo(new File(Environment.getExternalStorageDirectory(), "shot.png"), Color.RED).getPath());
		cropAndSave(self);
		// The same stored file is overwritten, so its centre must move from blue to red: red above
		// 200 and blue below 50, with room left for compression.
		assertTrue(Screens.until(20000, () -> Color.red(centre(stored)) > 200 && Color.blue(centre(stored)) < 50));
	}

	/** The colour at the middle of the stored picture. */
	private static int centre(File picture) {
		Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(picture.getPath());
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Writes a plain photo of one colour. */
	private static File photo(File file, int color) throws Exception {
		file.getParentFile().mkdirs();
		// 120 by 90 pixels, filled with one colour and saved as a lossless PNG.
		Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Crops the photo the personal centre hands to the crop screen, and hands the result back. */
	private static void cropAndSave(EditSelfActivity self) {
		Intent cropIntent = shadowOf(self).getNextStartedActivityForResult().intent;
		Activity crop = Screens.start(CropImageActivity.class, cropIntent);
		Screens.click(crop, "im_btn_crop_save");
		// The crop screen finishes on save, and its result code and intent are passed back to the
		// personal centre by hand.
		assertTrue(crop.isFinishing());
		shadowOf(self).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}
}
