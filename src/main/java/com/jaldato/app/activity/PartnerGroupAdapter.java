/*
 * Backs the partner-circle list: four fixed rows at positions 0 to 3 (notices, news, videos, guest
 * book), followed by one row per chat history entry, so chat entry n sits at position n + 4.
 * Fixed-row data is read live from fields on PartnerGroupActivity. Chat entries come from the list
 * given to setHistory, which also feeds the avatar cache helper. getView binds a reused ViewHolder
 * and stamps the position into two click targets, handled by HeaderClickListener and
 * ListItemClickListener. It shows times as today, yesterday or a month-day date.
 */
package com.jaldato.app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.ContactManager;
import com.jaldato.bdv8.im.manager.NoticeManager;
import com.jaldato.bdv8.im.model.ChartHisBean;
import com.jaldato.bdv8.im.model.InsuranceNews;
import com.jaldato.bdv8.im.model.Notice;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.im.model.VideoInfo;
import com.jaldato.bdv8.util.ContextAdapter;
import com.jaldato.bdv8.util2.AvatarCacheManager;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.ExpressionParser;
import com.jaldato.bdv8.util2.ImageUtils;
import com.jaldato.bdv8.util2.JidUtils;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 伙伴圈 adapter
 */
final class PartnerGroupAdapter extends ContextAdapter {
	/**
	 * Offset between list position and chat index. getCount uses the literal 4, so the two must
	 * change together.
	 */
	private final int listSize = 4; // 固定项:系统提醒,保险资讯,保险视频,客户留言
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Stays null until setHistory gets a non-null list. The reference itself is kept, so later
	 * changes to that list show after the next notifyDataSetChanged.
	 */
	private List<ChartHisBean> history;
	/**
	 * Rounded copy of a drawable resource, built once in the constructor. releaseBitmap recycles
	 * it and sets the field to null.
	 */
	private Bitmap defaultBitmap =null;
	private AvatarCacheManager helper = null;
	final PartnerGroupActivity activity;	
	private ImageLoadingListener imageListener;
	
	public PartnerGroupAdapter(PartnerGroupActivity partnergroupactivity, Context context2) {
		super(context2);
		imageListener = new ImageDisplayListener(this, (byte) 0);
		history = null;
		defaultBitmap = null;
		helper = null;
		activity = partnergroupactivity;
		this.context = context2;
		this.inflater = LayoutInflater.from(context2);
    	// The decoded source is recycled once toRoundBitmap has produced defaultBitmap from it.
    	Bitmap bitmap = BitmapFactory.decodeResource(context2.getResources(), 0x7f02002b);
    	defaultBitmap = ImageUtils.toRoundBitmap(bitmap, bitmap.getWidth());
    	if(!bitmap.isRecycled())
    		bitmap.recycle();
		helper = new AvatarCacheManager(context, this);
	}
	
    public final void releaseBitmap() {
        if (defaultBitmap != null && !defaultBitmap.isRecycled())
        {
            defaultBitmap.recycle();
            defaultBitmap = null;
        }
    }

    @Override
    public final int getCount()
    {
        // Four fixed rows plus one per chat entry: three entries give 7 rows, and no history gives
        // 4.
        if (history != null)
            return history.size() + 4;
        else
            return 4;
    }

    /**
     * Positions 0 to 2 return the last element of their activity list, position 3 returns the
     * guest-book title string, and higher positions return the chat entry at i - 4 (position 6
     * returns history.get(2)). An empty list gives null.
     */
    @Override
    public final Object getItem(int i)
    {
        Object item = null;        
        
        if(i == 0){
                if (activity.notices.size() > 0) {
                	item = (Notice)activity.notices.get(-1 + activity.notices.size());                	
                }else{
                	item = null;
                }
            }else if(i == 1){
                if (activity.insuranceNewsList.size() > 0)
			        item = (InsuranceNews)activity.insuranceNewsList.get(-1 + activity.insuranceNewsList.size());
		        else
		        	item = null;
            }else if(i == 2){
		        if (activity.videos.size() > 0)
			        item = (VideoInfo)activity.videos.get(-1 + activity.videos.size());
		        else
		        	item = null;
            }else if(i == 3){
            	item = activity.title;
            }else{            	 
            	 if (history.size() > 0)
            		 item = (ChartHisBean)history.get(i - listSize);
            	 else
            		 item = null;
            }	    
	        
    	return item;
    }

    @Override
    public final long getItemId(int i)
    {
    	return i;
    }

    /**
     * Reuses the ViewHolder kept in a recycled view's tag, or else inflates and wires a new one,
     * then fills it according to the position.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder viewHolder = null;        
          
        if (view == null)
        {
            view = activity.getLayoutInflater().inflate(0x7f030065, viewgroup, false);
            viewHolder = new ViewHolder(this, (byte) 0);
            viewHolder.titleView = (TextView)view.findViewById(0x7f090107);
            viewHolder.timeView = (TextView)view.findViewById(0x7f0902d1);
            viewHolder.contentView = (TextView)view.findViewById(0x7f0902d2);
            viewHolder.avatarView = (ImageView)view.findViewById(0x7f090238);
            viewHolder.unreadBadge = (TextView)view.findViewById(0x7f0902cf);
            viewHolder.rootLayout = (RelativeLayout)view.findViewById(0x7f0902ce);
            viewHolder.footerLayout = (LinearLayout)view.findViewById(0x7f0902d0);
            // Click listeners are attached only when a view is inflated. On reuse only the
            // position tag changes, so both branches must refresh it before any click reads it.
            viewHolder.rootLayout.setTag(Integer.valueOf(i));
            viewHolder.rootLayout.setOnClickListener(new HeaderClickListener(this));
            viewHolder.footerLayout.setTag(Integer.valueOf(i));
            viewHolder.footerLayout.setOnClickListener(new ListItemClickListener(this));
            view.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder)view.getTag();
            // A recycled view may have shown another position, so both tags are overwritten with
            // i.
            viewHolder.rootLayout.setTag(Integer.valueOf(i));
            viewHolder.footerLayout.setTag(Integer.valueOf(i));
        }
        Notice notice;
        if (i == 0)
        {                      
        	// Each fixed row decodes its icon resource, rounds it, sets the rounded copy and then
        	// recycles the source.
        	Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), 0x7f0202d7);
        	viewHolder.avatarView.setImageBitmap(ImageUtils.toRoundBitmap(bitmap, bitmap.getWidth()));
        	if(!bitmap.isRecycled())
        		bitmap.recycle();
                        
            if (activity.notices.size() > 0)
            {
            	// Counts notices whose status is 1 to drive the unread badge. Three such notices
            	// show 3, and none hides the badge.
            	int status1_num = 0;
            	for(Iterator iterator = activity.notices.iterator(); iterator.hasNext(); ){
            		Notice not = (Notice)iterator.next();   
            		if(1 == not.getStatus().intValue()){
            			status1_num++;
            		}
            	}
                // Title and time come from the first notice, while getItem(0) returns the last
                // one.
                notice = (Notice)activity.notices.get(0);
                viewHolder.titleView.setText(notice.getTitle());
                String datetime = notice.getNoticeTime();
				Calendar cals = Calendar.getInstance();
				// The notice and chat timestamps include milliseconds; the news and video
				// timestamps don't.
				Calendar cal = DateUtil.parseCalendar(datetime, "yyyy-MM-dd HH:mm:ss SSS");
		        String prettyTime = "";
				if (DateUtil.isToday(cal)) {  // 今天
					// For the yyyy-MM-dd HH:mm:ss layout, substring(10, 16) takes the space plus
					// HH:mm, so the label is the today prefix followed by the clock time. Dates
					// older than yesterday show as month and day instead.
					prettyTime = "今天" + datetime.substring(10, 16);
				}else if(DateUtil.isYesterday(cal)){  // 昨天
					prettyTime = "昨天" + datetime.substring(10, 16);
				}else{
					prettyTime = DateUtil.format(cal, "M月d日") ;
				}	
				viewHolder.timeView.setText(prettyTime);
				
				String strBody = notice.getTitle();
                try {
					String repbody = notice.getContent();
					// The pattern matches the codes f000 through f099 and f100 through f107. The
					// SpannableString that replaceExpressions returns is what gets shown as the
					// content.
					SpannableString spString = ExpressionParser.replaceExpressions(
							activity, repbody, "f0[0-9]{2}|f10[0-7]");
					viewHolder.contentView.setText(spString);                	
                } catch (Exception e) {
                    e.printStackTrace();
                }                
                if(status1_num == 0){
                	viewHolder.unreadBadge.setVisibility(View.GONE);
                }else{
                	viewHolder.unreadBadge.setVisibility(View.VISIBLE);
                	viewHolder.unreadBadge.setText(String.valueOf(status1_num));
                }
            } else
            {
                viewHolder.titleView.setText("保典消息");
                viewHolder.timeView.setText("");
                viewHolder.contentView.setText("");
                viewHolder.unreadBadge.setVisibility(View.GONE);
            }
        }
        else if(i == 1){
        	Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), 0x7f0202d0);
        	viewHolder.avatarView.setImageBitmap(ImageUtils.toRoundBitmap(bitmap, bitmap.getWidth()));
        	if(!bitmap.isRecycled())
        		bitmap.recycle();
            viewHolder.unreadBadge.setVisibility(View.GONE);
            String prettyTime = "";                                
	        // Until the news list has an entry, only the title is set, to a loading message.
	        if (activity.insuranceNewsList != null && activity.insuranceNewsList.size() > 0)
	        {	        	
	        	InsuranceNews insnews = (InsuranceNews)activity.insuranceNewsList.get(0);
                viewHolder.titleView.setText(insnews.getTitle());
                String datetime = insnews.getCreateTime();
				Calendar cal = DateUtil.parseCalendar(datetime, "yyyy-MM-dd HH:mm:ss");		       
				if (DateUtil.isToday(cal)) {  // 今天
					prettyTime = "今天" + datetime.substring(10, 16);
				}else if(DateUtil.isYesterday(cal)){  // 昨天
					prettyTime = "昨天" + datetime.substring(10, 16);
				}else{
					prettyTime = DateUtil.format(cal, "M月d日") ;
				}	  
				viewHolder.timeView.setText(prettyTime);
				viewHolder.contentView.setText(insnews.getContent());	      
	        }else{
	        	viewHolder.titleView.setText("正在加载...");
	        }                
        }else if(i == 2){
        	if (activity.videos != null && activity.videos.size() > 0){
        		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), 0x7f0202ad);
            	viewHolder.avatarView.setImageBitmap(ImageUtils.toRoundBitmap(bitmap, bitmap.getWidth()));
            	if(!bitmap.isRecycled())
            		bitmap.recycle();
        		// The video row shows the list's last element, matching getItem(2), whereas the
        		// news row shows its first.
        		VideoInfo video = (VideoInfo)activity.videos.get(activity.videos.size()-1);
        		viewHolder.unreadBadge.setVisibility(View.GONE);
	        	viewHolder.titleView.setText("保典视频");
	        	viewHolder.contentView.setText(video.Title);
	        	String videoDate = video.CreateTime;
	        	String videoTime = "";
				Calendar cal = DateUtil.parseCalendar(videoDate , "yyyy-MM-dd HH:mm:ss");		       
				if (DateUtil.isToday(cal)) {  // 今天
					videoTime = "今天" + videoDate.substring(10, 16);
				}else if(DateUtil.isYesterday(cal)){  // 昨天
					videoTime = "昨天" + videoDate.substring(10, 16);
				}else{
					videoTime = DateUtil.format(cal, "M月d日") ;
				}	
				viewHolder.timeView.setText(videoTime);
            }
        }else if(i == 3){
        	Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), 0x7f0202ca);
        	viewHolder.unreadBadge.setVisibility(View.GONE);
        	viewHolder.avatarView.setImageBitmap(ImageUtils.toRoundBitmap(bitmap, bitmap.getWidth()));
        	if(!bitmap.isRecycled())
        		bitmap.recycle();
            viewHolder.titleView.setText("客户留言");  
            // title is read as content##time. For example "hello##10:30" sets "hello" as content
            // and "10:30" as time. A string with nothing after ## splits into one piece, so
            // reading [1] throws and is caught, after content has already been set.
            if(activity.title != null && activity.title.contains("##")){
                try {
                	String[] guestbook = activity.title.split("##");                	
                	viewHolder.contentView.setText(guestbook[0]);
                	viewHolder.timeView.setText(guestbook[1]);                	
                } catch (Exception e) {
                    e.printStackTrace();
                }	        	
	        }else{
	        	viewHolder.contentView.setText("");
	        	viewHolder.timeView.setText("");
	        }   
        }else{
        	final ChartHisBean chat = (ChartHisBean)getItem(i);
    		// The title falls back from nickname to name. With no contact match, the user name
    		// taken from the JID stays.
    		final User user = ContactManager.getInstance(context).findByJid(chat.getFrom());		
            String title = JidUtils.getUserName(chat.getFrom());
            if (user != null){
            	title = user.getNickName();
            	if(title == null || title.equals(""))
            		title = user.getName();
            	}
            viewHolder.titleView.setText(title);
            
            String content = chat.getContent();
            // Type 2 keeps text up to and including the first '' pair. With no pair, indexOf gives
            // -1, so only the first character remains; empty content throws and keeps the
            // original. Type 1 is replaced by a fixed label.
            if(chat.getContentType() == 2){
            	try{
            		content = content.substring(0, content.indexOf("''")+2);
            	}catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(chat.getContentType() == 1){
            	content = "图片";
            }
            try {
            	SpannableString spString = ExpressionParser.replaceExpressions(activity, content, "f0[0-9]{2}|f10[0-7]");
				viewHolder.contentView.setText(spString);
            } catch (Exception e) {
                 e.printStackTrace();
            }
            String prettyTime = "";          
            Calendar cals = Calendar.getInstance();
            String dtime = chat.getNoticeTime();
            // Same today, yesterday or date formatting as the notice row, applied to the message
            // time with milliseconds.
            Calendar cal = DateUtil.parseCalendar(dtime, "yyyy-MM-dd HH:mm:ss SSS");
	        if (DateUtil.isToday(cal)) {  // 今天
	        	prettyTime = "今天" + dtime.substring(10, 16);
			}else if(DateUtil.isYesterday(cal)){  // 昨天
				prettyTime = "昨天" + dtime.substring(10, 16);
			}else{
				prettyTime = DateUtil.format(cal, "M月d日") ;
			}            
            viewHolder.timeView.setText(prettyTime);               
            // headImgUrl is a path appended to the file server. imageListener receives the result
            // once loading finishes.
            String imgUrl = activity.getString(R.string.file_server) + chat.headImgUrl;
    		activity.imageLoader.displayImage(imgUrl, viewHolder.avatarView, activity.displayOptions, imageListener);
    		
    		NoticeManager.getInstance(context);
    		// Unread count is looked up per sender JID. A positive count shows the badge with that
    		// number.
    		int unRead_msg_num = NoticeManager.getUnreadCount(chat.getFrom());     		
            if (unRead_msg_num > 0)
            {
                viewHolder.unreadBadge.setVisibility(View.VISIBLE);
                viewHolder.unreadBadge.setText(String.valueOf(unRead_msg_num));
            } else
            {
                viewHolder.unreadBadge.setVisibility(View.GONE);
            }
        }
    	return view;		
    }
    
    /**
     * A null list is ignored and the previous history is kept. The list is cast to ArrayList for
     * the helper, so callers must pass an ArrayList.
     */
    public final void setHistory(List<ChartHisBean> list) {
        if (list != null) {
            this.history = list;
            helper.setItems((ArrayList) list);
            notifyDataSetChanged();
        }
    }

    public static void noop() {}
    
    /**
     * Loads the visible range through the cache helper. With no child views getLastVisiblePosition
     * returns -1, and the call is skipped.
     */
    public final void prefetchVisible(AbsListView abslistview) {
        int j = abslistview.getFirstVisiblePosition();
        int k = abslistview.getLastVisiblePosition();
        if (j >= 0 && k >= 0) {
            helper.loadRange(j, k);
        }
    }

    /**
     * PartnerGroupReceiver calls this with the same index as start and end, to refresh one chat
     * entry.
     */
    public final void prefetchRange(int j, int k)
    {
    	helper.refreshRange(j, k);
    }
}
