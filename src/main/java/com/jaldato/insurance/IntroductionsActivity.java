/*
 * Shows one text page chosen by the "title" extra. One title reads a text asset. The other two
 * show the exclusions or the terms of the product named by the "IPC" extra. The company named by
 * "ICC" is also queried. Any other title leaves the content empty.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 显示投保须知、责任免除、保险条款等页面
 */
public class IntroductionsActivity extends Activity {

	private TextView titleView;
	private TextView contentView;
	private Button closeButton;
	private String content = "";
	private DataContainer dataContainer = null;

	// 查询条件
	private DataContainer.Policy query = null;
	// 安全项目详细信息
	private DataContainer.SafeKind detail = null;
	// 公司
	private DataContainer.Company company = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introductions);
		dataContainer = DataContainer.getInstance(IntroductionsActivity.this);
		titleView = (TextView) findViewById(R.id.title_view);
		contentView = (TextView) findViewById(R.id.id_selected_consult_dialog_content);
		closeButton = (Button) findViewById(R.id.btn_return);
		query = new DataContainer.Policy();
		Intent dataIntent = this.getIntent();
		// The product and company codes from the intent fill a Policy used for the lookups below.
		query.productCode = dataIntent.getStringExtra("IPC");
		query.companyCode = dataIntent.getStringExtra("ICC");
		detail = dataContainer.getSafeKind(query.productCode, false, true, false);
		company = (DataContainer.Company) dataContainer.queryCompany("where ICC="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(query.companyCode)));
		String title = dataIntent.getStringExtra("title");
		titleView.setText(title);

		// title must be non-null here, because equals is called on it.
		if (title.equals("投保须知")) {
			// 投保前需知
			content = readAssetText("zhongguorenshou_xuzhi.txt");
		} else if (title.equals("责任免除")) {
			if (detail != null && detail.ide != null) {
				// The stored text holds line breaks as a backslash followed by n. These are turned
				// into real newlines, so "a\\nb" shows as two lines.
				content = detail.ide.replace("\\n", "\n");
			}
		} else if (title.equals("保险条款")) {
			if (detail != null && detail.isc != null) {
				// Carriage returns are removed, so CRLF line ends become plain LF.
				content = detail.isc.replace("\r", "");
			}
		}
		closeButton.setOnClickListener(closeClick);
		contentView.setText(content);
	}

	/**
	 * The whole asset is read into a buffer sized by available() and decoded as GB2312. Any
	 * exception is printed and an empty string is returned.
	 */
	private String readAssetText(String assetName) {
		String content = "";
		try {
			InputStream is = getResources().getAssets().open(assetName);
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			content = EncodingUtils.getString(buffer, "GB2312");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	private View.OnClickListener closeClick = new CloseIntroductionListener(this);
}
