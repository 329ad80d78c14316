/*
 * Static bitmap helpers: reading dimensions without decoding, decoding with a power-of-two sample
 * size, scaling, square cropping, drawing a round avatar, fetching over http and writing PNG
 * files. saveResourceImage and cacheIcon chain a decode or a download into saveToFile, which turns
 * a null bitmap or a write error into an empty path.
 */
package com.jaldato.bdv8.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.ThumbnailUtils;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具：按尺寸解码、缩放、圆形头像、下载与保存
 */
public final class ImageUtils {

	private ImageUtils() {
	}

	/** 图片的原始宽高（不解码像素） */
	public static IntPair getImageSize(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With only bounds decoded, decodeFile returns no bitmap and just fills outWidth and
		// outHeight.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		return new IntPair(opts.outWidth, opts.outHeight);
	}


	/** 按目标宽高取2的幂的采样率解码，省内存 */
	public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
		IntPair size = getImageSize(path);
		int sample = 1;
		// Doubles the sample while the halved size still covers both targets: a 4000x3000 file
		// asked for 1000x700 stops at 4 and decodes to 1000x750.
		while (size.first / (sample * 2) >= reqWidth && size.second / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}





	/** 缩放到给定宽度（保持宽高比）的副本 */
	public static Bitmap scale(Bitmap bitmap, int width) {
		// Height keeps the aspect ratio in integer arithmetic; the max calls keep a zero width
		// from dividing by zero and stop the height from dropping below 1. Example: 800x600 at
		// width 400 gives 300.
		int height = Math.max(1, bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		// a new bitmap also when the size stays (createScaledBitmap then hands back the source): the
		// callers recycle the source
		return scaled != bitmap ? scaled : bitmap.copy(bitmap.getConfig(), true);
	}



	/** 居中取正方形并缩放到size */
	public static Bitmap cropSquarePhoto(Bitmap bitmap, int size) {
		return ThumbnailUtils.extractThumbnail(bitmap, size, size);
	}


	/** 圆形头像：居中取正方形，缩放到size后裁成圆 */
	public static Bitmap toRoundBitmap(Bitmap bitmap, int size) {
		Bitmap square = cropSquarePhoto(bitmap, size);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// The clamped shader paints the square image inside a circle of radius size/2 centred in
		// the output, leaving the corners transparent.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}



	/** 从网络下载图片，失败时返回null */
	public static Bitmap download(String url) {
		InputStream in = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten-second limits on connecting and on reading keep a silent server from blocking
			// the caller indefinitely; any IOException gives null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			in = conn.getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 读取本地文件或网络地址（http开头）的图片 */
	public static Bitmap loadBitmap(String pathOrUrl) {
		// The "http" prefix also covers https addresses; anything else is decoded as a local file
		// path.
		if (pathOrUrl != null && pathOrUrl.startsWith("http")) {
			return download(pathOrUrl);
		}
		return BitmapFactory.decodeFile(pathOrUrl);
	}

	/**
	 * 保存为PNG。给的是文件名（不以/开头）时存到外部存储的baodian目录下
	 * @return 文件路径，失败时为空串（分享时即不带图片）
	 */
	public static String saveToFile(Bitmap bitmap, String pathOrName) {
		if (bitmap == null) {
			return "";
		}
		// A leading slash marks an absolute path; other names go under baodian on external
		// storage, and missing folders are created first.
		File file = pathOrName.startsWith("/") ? new File(pathOrName)
				: new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/baodian/", pathOrName);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}


	/** 把图片资源存成文件（分享时用作图标） */
	public static String saveResourceImage(Context context, int resId, String name) {
		return saveToFile(BitmapFactory.decodeResource(context.getResources(), resId), name);
	}


	/** 下载图片并存成文件 */
	public static String cacheIcon(String url, String name) {
		return saveToFile(download(url), name);
	}
}
