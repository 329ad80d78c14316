/*
 * Displays the version detection layout and does nothing else.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.R;
import android.app.Activity;
import android.os.Bundle;

public class VersionDetectionActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.versiondetection);
	}

}
