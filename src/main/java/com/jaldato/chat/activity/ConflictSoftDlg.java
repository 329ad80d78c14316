/*
 * Dialog-style screen like ConflictLoginDlg, using its own layout and ConflictSoftClickListener.
 * It also sizes its window to the screen before filling in the title and body from the intent. It
 * keeps the which code, -1 when absent, and the sync_dblist list in package-visible fields.
 */
package com.jaldato.chat.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.DatabaseVersion;

import java.util.ArrayList;

public class ConflictSoftDlg extends ActivitySupport {
	private String body = "";
	private String title = "";
	int which = -1;
	ArrayList<DatabaseVersion> databaseVersions;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conflict_soft);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		
		// On a 1080 by 1920 screen this gives 972 by 768 pixels; the cast truncates any fraction.
		params.width = (int) (screenWidth * 0.9);
		params.height = (int) (screenHeight * 0.4);
		getWindow().setAttributes(params);
		
		title = this.getIntent().getStringExtra("title");
		body = this.getIntent().getStringExtra("body");
		which = this.getIntent().getIntExtra("which", -1);
		TextView titleText = (TextView) this.findViewById(R.id.title_text);
		TextView bodyText = (TextView) this.findViewById(R.id.body_text);
		Button btnOK = (Button) this.findViewById(R.id.button_ok);
		titleText.setText(title);
		bodyText.setText(body);
		btnOK.setOnClickListener(new ConflictSoftClickListener(this));
		// Unchecked cast of the serialized extra; the field is null when the extra is absent.
		databaseVersions = (ArrayList<DatabaseVersion>) this.getIntent()
				.getSerializableExtra("sync_dblist");
	}

	public void onDestroy() {
		super.onDestroy();
	}

}
