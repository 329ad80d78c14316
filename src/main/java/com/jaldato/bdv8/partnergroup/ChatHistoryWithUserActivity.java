/*
 * Shows the stored chat history with one partner as a list of text, image and voice bubbles, and
 * can prepend older pages. onCreate binds the pull-to-refresh list, builds MessageAdapter, fills
 * it from the base class's getMessages() and jumps to the last row. LoadMoreTask calls
 * loadMoreMessages(), re-reads the whole list and hands it to prependMessages, then restores the
 * scroll offset. MessageAdapter keeps the current list and passes the same list to a
 * ThumbnailLoader, which supplies image bitmaps for the visible range. The adapter owns the avatar
 * bitmaps, and onDestroy frees them.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldato.bdv8.R;
import com.jaldato.bdv8.adapter.BaseAdapter2;
import com.jaldato.bdv8.im.activity.AChatActivity;
import com.jaldato.bdv8.im.manager.ContactManager2;
import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.net.AvatarLoader;
import com.jaldato.bdv8.net.BitmapUtil;
import com.jaldato.bdv8.net.ChatUtil;
import com.jaldato.bdv8.net.DateUtil;
import com.jaldato.bdv8.net.EmojiUtil;
import com.jaldato.bdv8.net.ImageCacheManager;
import com.jaldato.bdv8.net.ThumbnailLoader;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 聊天记录界面
 */
public class ChatHistoryWithUserActivity extends AChatActivity {

	/* [对方] */
	User partnerUser;
	/**
	 * Created in onCreate, then read by LoadMoreTask and by the onMessagesLoaded callback.
	 */
	MessageAdapter adapter;
	/**
	 * Parsed from the inherited partnerKey; MessageAdapter's constructor reads it, so it must be
	 * set before the adapter is built.
	 */
	private String partnerId;
	
	private Button actionButton;
	TextView titleText;               // 标题
	private UserManager userManager;  // 用户管理者
	
	/* [配置] */
	private PullToRefreshListView pullListView = null;
	/**
	 * The inner list of pullListView; MessageAdapter copies this reference when it is constructed,
	 * so it must be assigned first.
	 */
	ListView listView = null;
	private final int pageSize = 10;
	
	// 注册界面控件的处理
    private View.OnClickListener buttonClickListener = new ChatWithUserFinishListener(this);
    private AbsListView.OnScrollListener scrollListener = new ChatWithUserScrollListener(this);
	/**
	 * Receives the delayed message 10 that onCreate posts once the list is filled.
	 */
	private Handler handler = new ScrollToBottomHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 加载布局设置
		this.setContentView(R.layout.activity_history_with_user);
		// Must run before the adapter is built, because the adapter constructor calls
		// userManager.getSelfInfo().
		userManager = UserManager.getInstance(context);
		
		partnerId = ChatUtil.parseUserId(partnerKey);
		
		// 绑定组件
		actionButton = (Button) findViewById(R.id.button_action);
		titleText = (TextView) findViewById(R.id.text_title);
		pullListView = (PullToRefreshListView) findViewById(R.id.message_list);
		// The scroll listener goes on the inner ListView, while the refresh listener goes on the
		// pull-to-refresh wrapper.
		listView = pullListView.getRefreshableView();
		listView.setOnScrollListener(scrollListener);
		pullListView.setOnRefreshListener(new HistoryRefreshListener(this));
		// 设置按钮监听事件
		actionButton.setOnClickListener(buttonClickListener);
		// Built only after listView, partnerId and userManager are set, since its field
		// initializer and constructor read all three.
		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
		
		// 加载聊天记录
		List<IMMessage> messages = getMessages();
		// First fill notifies the list and selects the last row, so the newest message is in view.
		adapter.setMessagesAndScrollToBottom(messages);
		
		// [异步二次加载显示信息]
		new LoadTitleThread(this).start();
		// Re-reads the list after the title thread has started, but setMessages does not notify
		// the list; the handler message posted 300 ms later follows it.
		adapter.setMessages(getMessages());
		handler.sendEmptyMessageDelayed(10, 300);
		
		ContactManager2.getInstance(context);
		// Clears the unread counter stored for this partnerKey to zero.
		ContactManager2.setUnreadCount(partnerKey, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the avatar bitmaps the adapter holds; the adapter is not used after this.
        adapter.recycleBitmaps();
    }

	/**
	 * An empty history needs no action here; the adapter keeps whatever list it already has.
	 */
	@Override
	protected final void onHistoryEmpty() {}

	@Override
	protected final void onMessagesLoaded(List<IMMessage> messages) {
		// Replaces the whole list and jumps to the last row, the same path onCreate uses.
		adapter.setMessagesAndScrollToBottom(messages);
	}
    
	/**
	 * 异步加载更多
	 */
    final class LoadMoreTask extends AsyncTask {
	        
        /**
         * Position and pixel offset of the first visible row, captured before loading so the view
         * can be put back in place afterwards.
         */
        private int savedPosition = 0;
        private int savedTop = 0;
        
        /* 在后台加载更多记录 */
        @Override
        protected final Object doInBackground(Object... params) {
            savedPosition = pullListView.getRefreshableView().getFirstVisiblePosition();
            View firstItemView = pullListView.getRefreshableView().getChildAt(0);
            // With no child laid out there is no row to measure, so the offset defaults to 0.
            savedTop = (firstItemView == null) ? 0 : firstItemView.getTop();
            // 加载记录
            return loadMoreMessages();
        }

        /* 显示记录 */
        @Override
        protected final void onPostExecute(Object result) {
            // loadMoreMessages() must return a non-null Integer, because this cast and the
            // comparison below unbox it.
            Integer loadCount = (Integer) result;
            super.onPostExecute(result);
            // 完成上、下拉刷新
            pullListView.onRefreshComplete();
            // A negative count leaves the list untouched.
            if (loadCount >= 0) {
            	List<IMMessage> messages = getMessages();
            	// 通知页面更新
            	adapter.prependMessages(messages, loadCount);
                // 刷新显示
                pullListView.getRefreshableView().setSelectionFromTop(savedPosition + loadCount + 1, savedTop);
            }
        }
    }

    /**
     * 聊天记录适配器
     */
    final class MessageAdapter extends BaseAdapter2 {

    	/**
    	 * The current rows; the same list is passed to imageLoader, so both index messages by the
    	 * same position.
    	 */
    	List<IMMessage> messages;
        Context context;
        
        /**
         * Copied once at construction, so the adapter must be created after the activity's
         * listView is assigned.
         */
        private ListView listView = ChatHistoryWithUserActivity.this.listView;
        ImageCacheManager cacheManager = ImageCacheManager.getInstance();
        private LayoutInflater inflater;
        
        private ThumbnailLoader imageLoader;
    	/**
    	 * Avatar bitmaps owned by this adapter and released only through recycleBitmaps.
    	 */
    	private Bitmap defaultAvatar;
    	private Bitmap selfAvatar;
    	private Bitmap partnerAvatar;
    	
    	/**
    	 * Each avatar that is non-null and not yet recycled is freed and nulled, so a second call
    	 * does nothing.
    	 */
    	public final void recycleBitmaps() {
            if ((defaultAvatar != null) && (!defaultAvatar.isRecycled())) {
        		defaultAvatar.recycle();
        		defaultAvatar = null;
        	}
        	if ((selfAvatar != null) && (!selfAvatar.isRecycled())) {
        		selfAvatar.recycle();
        		selfAvatar = null;
        	}
        	if ((partnerAvatar != null) && (!partnerAvatar.isRecycled())) {
        		partnerAvatar.recycle();
        		partnerAvatar = null;
        	}
        }

		public void reserved() {}

		/**
         *    Constructor
         */
        public MessageAdapter(Context context) {
            super(context);
            this.context = context;
            inflater = LayoutInflater.from(context);
            
            // 1) 默认头像
    		Bitmap defaultSrc = BitmapFactory.decodeResource(context.getResources(), R.drawable.avater_blue);
    		// The rounded copy is made before defaultSrc is recycled below, because it reads from
    		// the source bitmap; the source width is passed as the size.
    		defaultAvatar = BitmapUtil.toRoundBitmap(defaultSrc, defaultSrc.getWidth());
            
            // 2) Image加载器
    		imageLoader = new ThumbnailLoader(context, this);
    		
    		// 3) Self & Partner
    		selfAvatar = AvatarLoader.loadAvatar(partnerId);
    		partnerAvatar = AvatarLoader.loadAvatar(userManager.getSelfInfo().UID);
    		
    		// 收尾处理
    		if (!defaultSrc.isRecycled()) {
    			// Only the rounded copy is kept, so the decoded source is freed here.
    			defaultSrc.recycle();
    	    }
        }

        /**
         *  设置消息
         */
        public final void setMessages(List<IMMessage> messages) {
            // No notifyDataSetChanged here, so the list keeps its old rows until something else
            // refreshes it.
            this.messages = messages;
            imageLoader.setMessages(messages);
        }
        
        /**
         * 初始设置数据
         */
        public final void setMessagesAndScrollToBottom(List<IMMessage> messages) {
            this.messages = messages;
            imageLoader.setMessages(messages);
            // Image loading uses the positions visible before the list is notified of the new
            // data.
            loadVisibleImages(listView);
            
            notifyDataSetChanged();
            if ((messages != null) && (messages.size() > 0)) {
                // For 25 messages this selects index 24; a null or empty list leaves the selection
                // alone.
                listView.setSelection(messages.size() - 1);
            }
        }
        
        /**
         * 下拉加载更多
         */
        public final void prependMessages(List<IMMessage> messages, int loadCount) {
            this.messages = messages;
            // Gets the full new list and the number of rows added at its head.
            imageLoader.insertMessages(messages, loadCount);
            loadVisibleImages(listView);
            
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            // A null list counts as zero rows, so the ListView asks for no views before
            // setMessages runs.
            return (messages == null) ? 0 : messages.size();
        }

        @Override
        public final Object getItem(int position) {
            // Not null-checked; the list only calls this for positions below getCount().
            return messages.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        /* 获取每条消息 */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View target = null;
            MessageViewHolder holder = null;
            Date date = null;

            IMMessage message = this.messages.get(position);
            IMMessage pre = null;
            // The previous message decides whether a time header is shown; the first row has none,
            // so it always gets a header.
            if (position > 0) pre = this.messages.get(position - 1);
            
            // Inflate 布局 
            if (message.getMsgType() == 0) {
    			// A new row is inflated on every call: message type 0 gets the left layout, every
    			// other type the right one.
    			target = inflater.inflate(R.layout.chatting_item_msg_text_left, null);
    		} else {
    			target = inflater.inflate(R.layout.chatting_item_msg_text_right, null);
    		}
            holder = new MessageViewHolder();
            
            // 绑定组件
            holder.nameView = (TextView) target.findViewById(R.id.tv_user_name);
            holder.avatarView = (ImageView) target.findViewById(R.id.iv_userhead);
            holder.contentView = (TextView) target.findViewById(R.id.tv_chatcontent);
			
			holder.sendingProgress = (ProgressBar) target.findViewById(R.id.pb_sending);
			holder.failedIcon = (ImageView) target.findViewById(R.id.msg_status);
			
			holder.voiceLayout = (LinearLayout) target.findViewById(R.id.ll_voice);
			holder.voiceIcon = (ImageView) target.findViewById(R.id.iv_voice);
			holder.voiceDuration = (TextView) target.findViewById(R.id.tv_length);
			
			holder.imageLayout = (RelativeLayout) target.findViewById(R.id.rl_picture);
			holder.imageView = (ImageView) target.findViewById(R.id.chatting_content_iv);
			
			holder.timeView = (TextView) target.findViewById(R.id.tv_sendtime);

            // 配置View
            // 1) 头像
            holder.avatarView.setTag(message.getMsgType());
            // The avatar's tag holds the message type so the click listener can tell the two sides
            // apart.
            holder.avatarView.setOnClickListener(new ProfileClickListener(this));
            
            Bitmap avatarRaw;
            if (message.getMsgType() == 0) {
            	avatarRaw = selfAvatar;
            } else {
            	avatarRaw = partnerAvatar;
            }
            
            if (avatarRaw != null) {
            	// A rounded copy is made on each call from the stored avatar.
            	avatarRaw = BitmapUtil.toRoundBitmap(avatarRaw, avatarRaw.getWidth());
            	holder.avatarView.setImageBitmap(avatarRaw);
            } else {
            	// Falls back to the pre-rounded default when that side has no avatar loaded.
            	holder.avatarView.setImageBitmap(defaultAvatar);
            }
            
            // 2) 时间
            Date preDate, d;
            if (pre != null) {
            	preDate = DateUtil.parseDate(pre.getTime(), "yyyy-MM-dd HH:mm:ss SSS");
            } else {
            	preDate = date;
            }
            d = DateUtil.parseDate(message.getTime(), "yyyy-MM-dd HH:mm:ss SSS");
            // The header is hidden only when the previous message exists and
            // DateUtil.getTimeDifference reports 3 or less between the two times.
            if ((pre != null) && (DateUtil.getTimeDifference(preDate, d) <= 3)) {
            	holder.timeView.setVisibility(View.GONE);
            } else {
            	Calendar.getInstance();
            	String time = message.getTime();
            	String temp = message.getTime();
            	
            	Calendar c = DateUtil.parseCalendar(time, "yyyy-MM-dd HH:mm:ss SSS");
            	if (DateUtil.isToday(c)) {
            		// Characters 10 to 15 of the time string are the space plus HH:mm, so today's
            		// header reads 今天 followed by a space and the hour and minute.
            		temp = "今天" + temp.substring(10, 16);
            	} else if (DateUtil.isYesterday(c)) {
            		temp = "昨天" + temp.substring(10, 16);
            	} else {
            		// Older messages show month and day only, without leading zeros.
            		temp = DateUtil.format(c, "M月d日");
            	}
            	holder.timeView.setText(temp);
            }
            
            // 3) 处理progress failed
            if ((message.getStatus() == 3) || (message.getStatus() == 4)) {
            	// Status 3 or 4 shows the sending spinner; every other status hides it.
            	holder.sendingProgress.setVisibility(View.VISIBLE);
            } else {
            	holder.sendingProgress.setVisibility(View.GONE);
            }
            
            if ((message.getStatus() == 1) || (message.getStatus() == 2)) {
            	// Status 1 or 2 shows the failed icon; every other status hides it.
            	holder.failedIcon.setVisibility(View.VISIBLE);
            } else {
            	holder.failedIcon.setVisibility(View.GONE);
            }
            
            // 4）处理消息内容
            if (message.getContentType() == 2) {
            	// 语音
            	holder.imageLayout.setVisibility(View.GONE);
            	holder.voiceLayout.setVisibility(View.VISIBLE);
            	holder.contentView.setVisibility(View.GONE);
            	
            	// 获取语音的时长
            	String strVoice = message.getContent();
            	// Takes the text up to and including the first '' pair; for example, content
            	// 5''abc gives 5''. Without that pair indexOf gives -1, so only the first
            	// character is kept.
            	String strVoiceLength = strVoice.substring(0, strVoice.indexOf("''") + 2);
            	// 显示语音时长
            	holder.voiceDuration.setText(strVoiceLength);
            	
            	// 处理语音播放
            	VoiceTag voiceTag = new VoiceTag();
            	voiceTag.icon = holder.voiceIcon;
            	voiceTag.position = position;
            	// The tag carries the icon and row position to MessageImageClickListener.
            	holder.voiceLayout.setTag(voiceTag);
            	holder.voiceLayout.setOnClickListener(new MessageImageClickListener(this));
            } else if (message.getContentType() == 1) {
            	// 图片
            	holder.imageLayout.setVisibility(View.VISIBLE);
            	holder.voiceLayout.setVisibility(View.GONE);
            	holder.contentView.setVisibility(View.GONE);
            	
            	// The file path is stored as the tag for ViewImageClickListener.
            	holder.imageLayout.setTag(message.getFilePath());
            	if ((message.getFilePath() != null) && (!message.getFilePath().equals(""))) {
            		// A bitmap is requested only for a non-empty path, so image rows without a
            		// path keep the layout's default image.
            		Bitmap bitmap = imageLoader.getBitmap(position);
                    holder.imageView.setImageBitmap(bitmap);
            	}
            	
            	// 点击查看图片
            	holder.imageLayout.setOnClickListener(new ViewImageClickListener(this));
            } else if (message.getContentType() == 0) {
            	// 文本
            	holder.imageLayout.setVisibility(View.GONE);
            	holder.voiceLayout.setVisibility(View.GONE);
            	holder.contentView.setVisibility(View.VISIBLE);
            	
            	try {
                    // Matches expression codes f000 through f099 and f100 through f107.
                    String reg = "f0[0-9]{2}|f10[0-7]";
                    SpannableString spannableString = EmojiUtil.getExpressionString(
                    		ChatHistoryWithUserActivity.this, message.getContent(), reg);
                    
                    holder.contentView.setText(spannableString);
                } catch (Exception e) {
                    // If emoji parsing throws, the error is printed and the text view is left with
                    // the layout's default text.
                    e.printStackTrace();
                }
            }

            return target;
        }
        
        /**
         * Click payload for voice rows: the icon view and the row index.
         */
        final class VoiceTag {
    		public ImageView icon;
    		public int position;
    	}
        
        /**
         * Groups one row's views; a fresh holder is built per getView call and is not stored on
         * the view.
         */
        private final class MessageViewHolder {
        	public TextView nameView;
        	public ImageView avatarView;
        	public TextView contentView;
        	
        	public ProgressBar sendingProgress;
        	public ImageView failedIcon;
        	
        	public LinearLayout voiceLayout;
        	public ImageView voiceIcon;
        	public TextView voiceDuration;
        	
        	public RelativeLayout imageLayout;
        	public ImageView imageView;
        	
        	public TextView timeView;
        }
        
        /* 加载可见区域图片 */
        public final void loadVisibleImages(AbsListView listView) {
            int start = listView.getFirstVisiblePosition();
            int end = listView.getLastVisiblePosition();
            // Skips loading when either position is negative, for example when no rows are laid
            // out yet.
            if ((start >= 0) && (end >= 0)) {
            	imageLoader.loadRange(start, end);
            }
        }
    }
}
