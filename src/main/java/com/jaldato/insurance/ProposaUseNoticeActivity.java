/*
 * Shows usage notes for a suggestion and colours key phrases in the layout's own text. Three
 * headings in the purchase-reason text and four phrases in the benefit text are each found with
 * indexOf. Each one gets a colour span of #ff6633, and the styled copy is written back to its
 * view. The close button gets its own listener.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import com.jaldato.bdv8.R;

/** 使用注意事项 */
public class ProposaUseNoticeActivity extends Activity {

	private int suggestIndex = 0;
	private TextView reasonView;
	private TextView benefitView;
	private Button closeButton;
	
	private View.OnClickListener closeClickListener = new ProposaUseNoticeCloseListener(this);
	private View.OnClickListener altClickListener = new ProposaUseNoticeNoopListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903217);
		
		suggestIndex = getIntent().getIntExtra("which_suggest", 0);
		reasonView = (TextView)findViewById(R.id.buyReasonMemo);
		benefitView = (TextView)findViewById(R.id.buyBenefitMemo);
		closeButton = (Button)findViewById(R.id.closeButton);
		
		closeButton.setOnClickListener(closeClickListener);
		
		SpannableStringBuilder tmpBuilder;
		String tmpStr;
		String matchStr;
		int idx,len ;
		// 购买理由
		tmpStr = reasonView.getText().toString();
		tmpBuilder = new SpannableStringBuilder(tmpStr);
		matchStr = "为什么要买？";
		idx = tmpStr.indexOf(matchStr);
		len = matchStr.length();
		// Only the first occurrence is coloured. For example, 买什么？ is four characters long, so a
		// match at index 12 is coloured from 12 to 16. The exclusive bounds keep text later
		// inserted at either edge uncoloured.
		tmpBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6633")), idx, idx+len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		matchStr = "买什么？";
		idx = tmpStr.indexOf(matchStr);
		len = matchStr.length();
		tmpBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6633")), idx, idx+len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		matchStr = "买多少？";
		idx = tmpStr.indexOf(matchStr);
		len = matchStr.length();
		tmpBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6633")), idx, idx+len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The spans live only on the builder, so they appear on screen only once the builder
		// replaces the plain text.
		reasonView.setText(tmpBuilder);
		
		// 购买益处
		tmpStr = benefitView.getText().toString();
		// A fresh builder over the benefit text; the same find-and-colour step runs for four
		// phrases.
		tmpBuilder = new SpannableStringBuilder(tmpStr);
		matchStr = "保障全面";
		idx = tmpStr.indexOf(matchStr);
		len = matchStr.length();
		tmpBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6633")), idx, idx+len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		matchStr = "保额适当";
		idx = tmpStr.indexOf(matchStr);
		len = matchStr.length();
		tmpBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6633")), idx, idx+len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		matchStr = "科学配比";
		idx = tmpStr.indexOf(matchStr);
		len = matchStr.length();
		tmpBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6633")), idx, idx+len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		matchStr = "动态规划";
		idx = tmpStr.indexOf(matchStr);
		len = matchStr.length();
		tmpBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6633")), idx, idx+len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		benefitView.setText(tmpBuilder);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
