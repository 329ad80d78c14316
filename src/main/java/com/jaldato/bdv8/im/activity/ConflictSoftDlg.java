/*
 * Shows a dialog-styled screen whose title and body text come from the launching intent, sized to
 * a fixed share of the display and closed through one dismiss button. It also keeps the intent's
 * "which" code and its serialized "sync_dblist" list in fields.
 */
package com.jaldato.bdv8.im.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.DatabaseVersion;

import java.util.ArrayList;

/**
 * 显示标题和正文的对话框
 */
public class ConflictSoftDlg extends ActivitySupport {

	private String body = "";
	private String title = "";
	int which = -1;
	@SuppressWarnings("unused")
	ArrayList<DatabaseVersion> syncDbList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conflictsoft_dlg);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		WindowManager.LayoutParams wl = getWindow().getAttributes();
		// The window takes 90% of the display width and 40% of its height, truncated to whole
		// pixels; on a 1080×1920 display that is 972×768.
		wl.width  = (int) (width* 0.9);  
		wl.height = (int) (height* 0.4);  
		this.getWindow().setAttributes(wl);  

		title = this.getIntent().getStringExtra("title");
		body = this.getIntent().getStringExtra("body");
		which = this.getIntent().getIntExtra("which", -1);

		TextView title_tv = (TextView) this.findViewById(R.id.title_tv);
		TextView connect_tv = (TextView) this.findViewById(R.id.connect_tv);
		Button btn_dismiss = (Button) this.findViewById(R.id.btn_dismiss);
		
		title_tv.setText(title);
		connect_tv.setText(body);

		btn_dismiss.setOnClickListener(
				new DismissClickListener(this));
		// The extra is cast without checking element types, so a list holding other types fails
		// only when an element is read as DatabaseVersion.
		@SuppressWarnings("unchecked")
		ArrayList<DatabaseVersion> tmpList = 
			(ArrayList<DatabaseVersion>) getIntent().getSerializableExtra("sync_dblist");
		syncDbList = tmpList;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
