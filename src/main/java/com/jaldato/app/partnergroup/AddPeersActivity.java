/*
 * Builds a screen offering several ways to add peers and shows a 600×600 QR code of a string
 * resource with the app logo drawn at its centre. onCreate inflates the layout and wires four
 * click listeners, each holding this activity. It then calls createQrCode and paints the logo onto
 * the returned bitmap. If either the QR bitmap or the decoded logo is null, the image view is left
 * unset and only a log line is written.
 */
package com.jaldato.app.partnergroup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.jaldato.bdv8.R;

import java.util.Hashtable;

public class AddPeersActivity extends Activity {
	/**
	 * Each listener is built during field initialisation with a reference to this activity, so
	 * they exist before onCreate attaches them to views.
	 */
	private View.OnClickListener buttonClickListener = new AddPeersCloseListener(this);
	private View.OnClickListener boxClickListener = new SearchPeerClickListener(this);
	private View.OnClickListener textClickListener = new ShareAppListener(this);
	private View.OnClickListener rowClickListener = new OpenAddressBookClickListener(this);
	
	private Button shareButton;
	private ImageView qrImage;
	private TextView hintText;
	private RelativeLayout shareLayout;
	private RelativeLayout boxLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.group_add_peers_view);
		shareLayout = (RelativeLayout) this.findViewById(R.id.contacter_new_view_address_add_list);
		boxLayout = (RelativeLayout) this.findViewById(R.id.contacter_new_address_search_box);
		qrImage = (ImageView) this.findViewById(R.id.add_peers_qr_image);
		shareButton = (Button) this.findViewById(R.id.add_peers_share_button);
		hintText = (TextView) this.findViewById(R.id.add_peers_find_instruction);
		shareButton.setOnClickListener(buttonClickListener);
		shareLayout.setOnClickListener(rowClickListener);
		boxLayout.setOnClickListener(boxClickListener);
		hintText.setOnClickListener(textClickListener);
		
		//拿到原始图像、二维码、画布
		Bitmap logoBmp = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
		Bitmap qrBmp = createQrCode();
		//相加
		if (qrBmp == null || logoBmp == null) {
			//bmp is null error
			Log.i("111","-----------------------AddPeersActivity refreshData方法中对象为null");
		} else {
			int iconWidth = logoBmp.getWidth();
			int iconHeight = logoBmp.getHeight();
			// Centring assumes the QR bitmap is 600 pixels square, the size requested in
			// createQrCode; for a 120×120 logo startX and startY are 240, giving a destination
			// rect from 240 to 360 on both axes.
			int startX = (600 - iconWidth) / 2;
			int startY =(600 - iconHeight) / 2;
			Rect ortRect = new Rect(0, 0, iconWidth, iconHeight);
			Rect desRect = new Rect(startX, startY, startX + iconWidth, startY + iconHeight);
			// The canvas draws straight into qrBmp, so the logo replaces the centre modules in the
			// same bitmap that is then shown.
			Canvas canvas = new Canvas(qrBmp);
			canvas.drawBitmap(logoBmp, ortRect, desRect, null);
			qrImage.setImageBitmap(qrBmp);
		}
	}
	
	/**
	 * Encodes the string resource as a QR matrix with medium error correction and UTF-8, then
	 * converts it to an ARGB_8888 bitmap; returns null when ZXing throws WriterException.
	 */
	private Bitmap createQrCode(){
		Bitmap bitmap = null;
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType,Object>();
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		String username = this.getString(R.string.qrcode_content_header);
		try {
			BitMatrix matrix = new MultiFormatWriter().encode(username,
					BarcodeFormat.QR_CODE, 600, 600,hints);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						// Set modules become opaque black and clear ones opaque white, stored
						// row-major so pixel (x, y) sits at y * width + x.
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}
			bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
