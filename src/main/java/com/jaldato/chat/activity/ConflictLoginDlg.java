/*
 * Dialog-style screen that shows the title and body passed in the intent and hands the OK button
 * to ConflictLoginClickListener. It keeps the which code, -1 when absent, and the sync_dblist list
 * from the intent in package-visible fields.
 */
package com.jaldato.chat.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.DatabaseVersion;

import java.util.ArrayList;

public class ConflictLoginDlg extends ActivitySupport {
	private String body = "";
	private String title = "";
	int which = -1;
	ArrayList<DatabaseVersion> databaseVersions;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conflict_login);
		title = this.getIntent().getStringExtra("title");
		body = this.getIntent().getStringExtra("body");
		which = this.getIntent().getIntExtra("which", -1);
		TextView titleText = (TextView) this.findViewById(R.id.title_text);
		TextView bodyText = (TextView) this.findViewById(R.id.body_text);
		Button btnOK = (Button) this.findViewById(R.id.button_ok);
		titleText.setText(title);
		bodyText.setText(body);
		btnOK.setOnClickListener(new ConflictLoginClickListener(this));
		// Unchecked cast of the serialized extra; the field is null when the extra is absent.
		databaseVersions = (ArrayList<DatabaseVersion>) this.getIntent()
				.getSerializableExtra("sync_dblist");
	}

	public void onDestroy() {
		super.onDestroy();
	}

}
