/*
 * Screen listing the eleven suggestion types as a title-less list. Each row comes from
 * suggestItems through a ProposaItemAdapter, and taps go to a ProposaSuggestItemClickListener. The
 * close button and the usage-notice button each get their own listener, and every listener is
 * built with this activity.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import com.jaldato.bdv8.R;

public class ProposaClassicActivity extends Activity {

	
	private ListView listView;
	private Button backButton;
	private Button nextButton;
	private ProposaItemAdapter adapter;
	/**
	 * Created during field initialization with this activity, so it already exists when onCreate
	 * attaches it to the list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ProposaSuggestItemClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once the
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903108);
		listView = (ListView)findViewById(R.id.classicSuggestListView);
		backButton = (Button)findViewById(R.id.closeButton);
		nextButton = (Button)findViewById(R.id.useNoticeButton);
		
		adapter = new ProposaItemAdapter(this, (byte) 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(new ProposaCloseListener(this));
		nextButton.setOnClickListener(new ProposaUseNoticeClickListener(this));
		
	}
	
	/**
	 * Eleven entries at positions 0 to 10, each holding an icon resource, a title and a one-line
	 * note on the intended customers. The array is filled when the activity object is constructed,
	 * before onCreate runs.
	 */
	final ProposaItem[] suggestItems = {
			new ProposaItem(this, 2130838367,"综合保障建议","适合无产品选择偏好的中高端客户"),
			new ProposaItem(this, 2130838439,"身价保障建议","适合注重承担家庭责任的各类客户"),
			new ProposaItem(this, 2130838433,"按揭保障建议","适合各类按揭购房者尤其年轻夫妇"),
			new ProposaItem(this, 2130838160,"意外保障建议","适合注重意外保障的各类客户"),
			new ProposaItem(this, 2130838158,"大病保障建议","适合注重大病保障的各类客户"),
			new ProposaItem(this, 2130838400,"医疗保障建议","适合注重医疗保障的各类客户"),
			new ProposaItem(this, 2130838387,"养老保障建议","适合关注养老保障的中高端客户"),
			new ProposaItem(this, 2130838082,"资产保全建议","适合注重资产安全管理的中高端客户"),
			new ProposaItem(this, 2130838362,"资产转移建议","适合注重遗产规划的中高端客户"),
			new ProposaItem(this, 2130838430,"少儿保障建议","适合0-17岁的未成年保险人"),
			new ProposaItem(this, 2130838083,"需求定制建议","根据客户需要定制的主附险组合方案"),
			};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
