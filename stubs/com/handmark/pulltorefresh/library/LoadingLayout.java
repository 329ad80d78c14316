// Stand-in for PullToRefresh's loading layout: the header row that shows the pull state and the last-updated label.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingLayout extends LinearLayout {
	// "Pull to refresh", "Release to refresh", "Loading..."
	private static final String PULL = "\u4e0b\u62c9\u5237\u65b0";
	private static final String RELEASE = "\u677e\u5f00\u5237\u65b0";
	private static final String REFRESHING = "\u6b63\u5728\u52a0\u8f7d...";

	private final LinearLayout content;
	private final TextView stateText;
	private final TextView labelText;

	public LoadingLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		content = new LinearLayout(context);
		content.setOrientation(VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		content.setPadding(0, pad, 0, pad);
		stateText = new TextView(context);
		labelText = new TextView(context);
		labelText.setVisibility(View.GONE);
		content.addView(stateText);
		content.addView(labelText);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		reset();
	}

	/** Sets the last-updated label (setLastUpdatedLabel). */
	public void a(CharSequence label) {
		labelText.setText(label);
		// Only null hides the label in this stub; PullToRefresh hides it for an empty label too.
		labelText.setVisibility(label == null ? View.GONE : View.VISIBLE);
	}

	void pull(int distance, boolean releaseToRefresh) {
		content.setVisibility(View.VISIBLE);
		stateText.setText(releaseToRefresh ? RELEASE : PULL);
		setPadding(0, distance / 2, 0, 0);
	}

	void refreshing() {
		content.setVisibility(View.VISIBLE);
		stateText.setText(REFRESHING);
		setPadding(0, 0, 0, 0);
	}

	void reset() {
		content.setVisibility(View.GONE);
		stateText.setText(PULL);
		setPadding(0, 0, 0, 0);
	}
}
