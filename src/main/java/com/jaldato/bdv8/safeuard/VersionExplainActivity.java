/*
 * Shows version notes, read from the version_explain.txt asset, in one TextView with a back button
 * wired to VersionExplainCloseListener.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class VersionExplainActivity extends Activity {
	private String explainText = "";
	private TextView explainView;
	private Button backButton;// 返回按钮
	private View.OnClickListener backClickListener = new VersionExplainCloseListener(this);

	// onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_explain);

		// Read before the views are bound; if the asset cannot be read, the view shows an empty
		// string.
		this.explainText = readAssetText("version_explain.txt");// 读取版本说明

		this.explainView = (TextView) findViewById(R.id.explainEdit);// 获取元素
		this.backButton = (Button) findViewById(R.id.btnConfirm);// 返回按钮
		this.backButton.setOnClickListener(this.backClickListener);// 返回事件监听
		
		this.explainView.setText(this.explainText);// 显示文字
	}

	//读取assets中的文本内容
	private String readAssetText(String fileName) {
		// Buffer sized from available(), filled by one read and decoded as GB2312; any exception
		// leaves the result empty.
		String result = "";
		try {
			InputStream is = getResources().getAssets().open(fileName);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);

			result = EncodingUtils.getString(buffer, "GB2312");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	
}
