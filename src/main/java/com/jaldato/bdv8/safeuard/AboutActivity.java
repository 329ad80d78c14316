/*
 * Shows the about screen: onCreate inflates the layout, finds a close button and three clickable
 * rows, and attaches one listener to each. Every listener is built with this activity when the
 * instance is constructed, so what each tap does is decided in those listener classes.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * 关于页面
 * 
 */
public class AboutActivity extends Activity
{
	private Button closeButton;
	private RelativeLayout useClauseLayout;
	private RelativeLayout introduceLayout;
	private RelativeLayout feedbackLayout;

	/**
	 * These listeners exist before onCreate has set the content view. They are attached only at
	 * the end of onCreate, once the views have been found.
	 */
	private View.OnClickListener closeListener = new AboutCloseListener(this);
	private View.OnClickListener useClauseListener = new AboutUseClauseListener(this);
	private View.OnClickListener introduceListener = new AboutIntroduceListener(this);
	private View.OnClickListener feedbackListener = new AboutFeedbackListener(this);

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_layout);

		this.closeButton = (Button) findViewById(R.id.closeButton);
		this.useClauseLayout = (RelativeLayout) findViewById(R.id.useClauseLayout);
		this.introduceLayout = (RelativeLayout) findViewById(R.id.introduceLayout);
		this.feedbackLayout = (RelativeLayout) findViewById(R.id.feedbackLayout);

		this.closeButton.setOnClickListener(this.closeListener);
		this.useClauseLayout.setOnClickListener(this.useClauseListener);
		this.introduceLayout.setOnClickListener(this.introduceListener);
		this.feedbackLayout.setOnClickListener(this.feedbackListener);
	}
}
