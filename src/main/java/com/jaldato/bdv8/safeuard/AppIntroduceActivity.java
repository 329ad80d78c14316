/*
 * Shows a static introduction layout whose only control is a close button, wired in onCreate to a
 * listener created with this activity.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * 应用介绍
 * 
 */
public class AppIntroduceActivity extends Activity
{
	private Button closeButton;
	private View.OnClickListener closeListener = new AppIntroduceCloseListener(this);

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.appintroduce_layout);

		this.closeButton = ((Button) findViewById(R.id.closeButton));
		this.closeButton.setOnClickListener(this.closeListener);
	}
}
