/*
 * Shows the design principle of one suggestion. The suggestion's list index arrives in the
 * which_suggest extra and the screen title in the title extra. The principle is read from the
 * suggest_advice2 table through the shared ProdDatabaseManager database.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jaldato.bdv8.data.ProdDatabaseManager;
import com.jaldato.bdv8.R;

/** 保障建议说明 */
public class ProposaExplainActivity extends Activity {

	private TextView titleView;
	private Button backButton;
	private TextView principleView;	//方案设计理念
	private Button actionButton;
	
	private int suggestIndex = 0;
	private String title;
	
	private View.OnClickListener backClickListener = new ProposaExplainCloseListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903216);
	
		// If the extra is missing the index defaults to 0, which reads database id 1.
		suggestIndex = getIntent().getIntExtra("which_suggest", 0);
		title = getIntent().getStringExtra("title");
		
		titleView = (TextView)findViewById(R.id.proposaExplainTitle);
		principleView = (TextView)findViewById(R.id.contentMemo);
		backButton = (Button)findViewById(R.id.closeButton);
		actionButton = (Button)findViewById(R.id.useConfirmButton);
	
		backButton.setOnClickListener(backClickListener);
		
		titleView.setText(title);
		String principle = "";
		// Database ids start at 1, so position 0 becomes id 1 and position 9 becomes id 10.
		int which = suggestIndex + 1;
		getSystemService(LAYOUT_INFLATER_SERVICE);
		SQLiteDatabase db = ProdDatabaseManager.getInstance(ProposaExplainActivity.this).getDatabase();
		// 第11项与第10项共用同一条建议
		if(which == 11){
			which = 10;
		}
		String sql = "select * from suggest_advice2 where  id="+which;
		Cursor cur = null;
		try{
			// Only the first row's principle column is read. If no row matches, principle stays
			// empty and the view's text is cleared.
			cur = db.rawQuery(sql, null);
			if(cur != null ){
				if(cur.moveToFirst()){
					principle = cur.getString(cur.getColumnIndex("principle"));
				}
			}
			principleView.setText(principle);
		}catch(Exception e){
			// On a failure the error is printed, setText is skipped and the view keeps its layout
			// text.
			e.printStackTrace();
		}finally{
			// The cursor is handed to closeCursor in finally, whether or not the query succeeded.
			ProdDatabaseManager.closeCursor(cur);
		}
		
		
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
