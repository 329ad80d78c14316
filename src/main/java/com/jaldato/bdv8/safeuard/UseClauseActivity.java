/*
 * Displays the terms of use, stored as five text assets, in five TextViews on one screen. onCreate
 * reads every asset, then binds the views and the back button, then sets the texts, all on the
 * main thread.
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

public class UseClauseActivity extends Activity {
	private String clauseText0 = "";
	private String clauseText1 = "";
	private String clauseText2 = "";
	private String clauseText3 = "";
	private String clauseText4 = "";
	private TextView clauseView0;
	private TextView clauseView1;
	private TextView clauseView2;
	private TextView clauseView3;
	private TextView clauseView4;
	private Button backButton;// 返回按钮
	private View.OnClickListener backClickListener = new UseClauseCloseListener(this);// 返回事件监听

	// onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clause);
		
		// Each part is read on its own; a missing or unreadable file gives an empty string, so
		// only that view is blank.
		this.clauseText0 = readAssetText("clause0.txt");//读取第0部分
		this.clauseText1 = readAssetText("clause1.txt");//读取第1部分
		this.clauseText2 = readAssetText("clause2.txt");//读取第2部分
		this.clauseText3 = readAssetText("clause3.txt");//读取第3部分
		this.clauseText4 = readAssetText("clause4.txt");//读取第4部分

		this.clauseView0 = (TextView) findViewById(R.id.clauseEdit0);// 获取元素
		this.clauseView1 = (TextView) findViewById(R.id.clauseEdit1);// 获取元素
		this.clauseView2 = (TextView) findViewById(R.id.clauseEdit2);// 获取元素
		this.clauseView3 = (TextView) findViewById(R.id.clauseEdit3);// 获取元素
		this.clauseView4 = (TextView) findViewById(R.id.clauseEdit4);// 获取元素
		
		this.backButton = (Button) findViewById(R.id.btnConfirm);// 返回按钮
		this.backButton.setOnClickListener(this.backClickListener);// 返回事件监听
		
		this.clauseView0.setText(this.clauseText0);// 显示文字
		this.clauseView1.setText(this.clauseText1);// 显示文字
		this.clauseView2.setText(this.clauseText2);// 显示文字
		this.clauseView3.setText(this.clauseText3);// 显示文字
		this.clauseView4.setText(this.clauseText4);// 显示文字
	}

	//读取assets中的文本内容
	private String readAssetText(String fileName) {
		// Sizes the buffer from available() and fills it with a single read, then decodes the
		// bytes as GB2312, so the files must be saved in that encoding to display correctly. Any
		// exception is printed and an empty string returned.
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
