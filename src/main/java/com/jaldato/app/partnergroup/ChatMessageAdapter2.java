/*
 * Backs the chat ListView. It holds the message list, builds one row per message, and fills in
 * avatar, timestamp, send state and text, voice or image content. Avatars are fetched by the
 * universal image loader with default_avatar as the placeholder. Message pictures come from a
 * separate app ImageLoader that also receives the message list and is read by row position.
 * Callers replace the list through setMessages, setMessagesAndScroll (jump to the newest row) or
 * updateMessages (older rows inserted at an index), and each passes the new list to that loader as
 * well. recycleBitmaps frees the avatar bitmaps the adapter holds.
 */
package com.jaldato.app.partnergroup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util.ContextAdapter;
import com.jaldato.bdv8.util2.AvatarDownloadTask;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.ExpressionParser;
import com.jaldato.bdv8.util2.FadeInImageListener;
import com.jaldato.bdv8.util2.ImageUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class ChatMessageAdapter2 extends ContextAdapter
{
	private LayoutInflater inflater;
	/**
	 * Loaded from disk in the constructor and only recycled afterwards; getView draws avatars
	 * through imageLoader instead.
	 */
	private Bitmap peerAvatar;
	private Bitmap selfAvatar;
	/**
	 * A square crop of the default_avatar drawable, using the decoded width as the side length.
	 */
	private Bitmap defaultAvatar;
	
	/**
	 * The construction context; ImageClickListener2 uses it as the source of the picture-viewer
	 * intent.
	 */
	Context context5;
	
	/**
	 * Package-visible so VoicePlayListener can look messages up by row position; it stays null
	 * until one of the set methods runs, and getCount reports 0 while it is null.
	 */
	List<IMMessage> messages;
	
	/**
	 * Taken from chatActivity when the adapter is built. It is used to preload visible pictures
	 * and to scroll to the last row.
	 */
	private ListView listView;
	
	final ChatActivity chatActivity;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * App-specific loader for message pictures, built with this adapter. getView reads its bitmaps
	 * by row position, so its message list must match this adapter's.
	 */
	private com.jaldato.bdv8.util2.ImageLoader messageImageLoader;
	
	public static void noop()
	{
	}
	
	public ChatMessageAdapter2(ChatActivity chatActivity, Context context)
	{
		super(context);
		this.chatActivity = chatActivity;
		this.listView = chatActivity.listView;
		this.imageLoadListener = new FadeInImageListener();
		this.imageLoader = ImageLoader.getInstance();
		
		
		this.context5 = context;
		
		this.inflater = LayoutInflater.from(context);
		Bitmap img = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar);
		// Cropped while the decoded source is still valid; the source is recycled only at the end
		// of the constructor.
		this.defaultAvatar = ImageUtils.cropSquarePhoto(img, img.getWidth());
		
		this.messageImageLoader = new com.jaldato.bdv8.util2.ImageLoader(context, this);
		
		// Sets up the shared singleton with the default configuration before any displayImage call
		// made from getView.
		this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
		// All three states (loading, empty URI, failure) show default_avatar. Images are cached on
		// disk but not in memory.
		displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_avatar)
			.showImageForEmptyUri(R.drawable.default_avatar)
			.showImageOnFail(R.drawable.default_avatar)
			.cacheInMemory(false)
			.cacheOnDisc(true)
			.displayer(new SimpleBitmapDisplayer())
			.build();
		// The self avatar is keyed by chatActivity.chatKey, and the peer avatar by the UID from
		// chatManager's stored user info.
		selfAvatar = AvatarDownloadTask.loadFromDisk(chatActivity.chatKey);
		peerAvatar = AvatarDownloadTask.loadFromDisk(chatActivity.chatManager.loadUserInfo().UID);
		
		// The source bitmap is needed only for the crop; the isRecycled check stops a second
		// recycle.
		if (!img.isRecycled())
		{
			img.recycle();
		}
	}
	
	/**
	 * Each bitmap is recycled only if it is non-null and not already recycled, and is then set to
	 * null, so calling this twice is harmless.
	 */
	public void recycleBitmaps()
	{
		if (this.defaultAvatar != null
				&& !this.defaultAvatar.isRecycled())
		{
			this.defaultAvatar.recycle();
			this.defaultAvatar = null;
		}
		
		if (this.selfAvatar != null
				&& !this.selfAvatar.isRecycled())
		{	
			this.selfAvatar.recycle();
			this.selfAvatar = null;
		}
		
		if (this.peerAvatar != null
				&& !this.peerAvatar.isRecycled())
		{	
			this.peerAvatar.recycle();
			this.peerAvatar = null;
		}
	}
	
	/**
	 * Does not refresh the list; a caller that needs the rows redrawn must call
	 * notifyDataSetChanged itself.
	 */
	public void setMessages(List<IMMessage> messages)
	{
		this.messages = messages;
		messageImageLoader.setMessages(messages);
	}
	
	public void setMessagesAndScroll(List<IMMessage> messages)
	{
		this.messages = messages;
		messageImageLoader.setMessages(messages);
		
		// Preloads pictures for the rows on screen before the refresh so getView can find their
		// bitmaps.
		loadVisibleImages(listView);
		
		notifyDataSetChanged(); 
		
		// A null or empty list skips the scroll. Otherwise the last index, e.g. 9 for 10 messages,
		// is selected so the newest message is shown.
		if (messages != null)
		{
			if (messages.size() > 0)
			{
				listView.setSelection(messages.size() - 1);
			}
		}
	}
	
	public void updateMessages(List<IMMessage> messages, int insertIndex)
	{
		this.messages = messages;
		
		// Unlike the set methods, the loader gets the insert index through shiftCache, because
		// getView looks up its bitmaps by row position and inserted rows move those positions.
		messageImageLoader.shiftCache(messages, insertIndex);
		
		loadVisibleImages(listView);
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return messages.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row position is used as the id, so ids are not stable when rows are inserted.
		return position;
	}

	/**
	 * FadeInImageListener, passed to every avatar displayImage call.
	 */
	private ImageLoadingListener imageLoadListener;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is never reused: every call inflates a fresh row and a fresh holder. Type 0
		// uses the incoming-row layout and any other type uses the outgoing one.
		IMMessage curMsg = messages.get(position);
		IMMessage preMsg = null;
		if (position > 0)
		{
			preMsg = messages.get(position - 1);
		}
		
		View rowView = null;
		if (curMsg.getMsgType() == 0)
		{
			rowView = inflater.inflate(R.layout.chat_msg_item_row_from, null);
		}
		else
		{
			rowView = inflater.inflate(R.layout.chat_msg_item_row_to, null);
		}
		
		MessageViewHolder2 holder = new MessageViewHolder2(this);
		holder.nameView = (TextView)rowView.findViewById(R.id.name_label);
		holder.avatarView = (ImageView)rowView.findViewById(R.id.avatar_view);
		holder.contentView = (TextView)rowView.findViewById(R.id.msg_content);
		holder.sendProgress = (ProgressBar)rowView.findViewById(R.id.chat_item_progress);
		holder.failIcon = (ImageView)rowView.findViewById(R.id.chat_item_fail);
		holder.voiceLayout = (LinearLayout)rowView.findViewById(R.id.voice_layout);
		holder.voiceIcon = (ImageView)rowView.findViewById(R.id.voice_icon);
		holder.voiceLengthView = (TextView)rowView.findViewById(R.id.voice_length);
		holder.imageLayout = (RelativeLayout)rowView.findViewById(R.id.image_layout);
		holder.imageView = (ImageView)rowView.findViewById(R.id.image_view);
		holder.timeView = (TextView) rowView.findViewById(R.id.send_time);
		// AvatarClickListener2 reads this tag to choose which profile screen to open.
		holder.avatarView.setTag(curMsg.getMsgType());
		holder.avatarView.setOnClickListener(new AvatarClickListener2(this));
		if (curMsg.getMsgType() == 0)
		{
			// The peer avatar is requested only when headImgUrl is non-empty; otherwise the
			// layout's own image stays. The URL is the file_server string followed by the relative
			// path.
			if (chatActivity.headImgUrl!=null && !"".equals(chatActivity.headImgUrl)) {
				Log.i("111", "聊天对象的头像地址不为空 ");
				String path = chatActivity.getString(R.string.file_server)+chatActivity.headImgUrl;
				imageLoader.displayImage(path, holder.avatarView, displayOptions, imageLoadListener);
			}
		}
		else if (curMsg.getMsgType() == 1)
		{
			// Type 1 rows show the user's own HeadImgURL from UserInfoStore. Types other than 0
			// and 1 start no avatar load.
			String path = chatActivity.getString(R.string.file_server)+UserInfoStore.getInstance(chatActivity).loadUserInfo().HeadImgURL;       
			imageLoader.displayImage(path, holder.avatarView, displayOptions, imageLoadListener);
		}
		
		Date last = null;
		if (preMsg != null)
		{
			// Both timestamps use the pattern "yyyy-MM-dd HH:mm:ss SSS". The first row has no
			// previous message, so it always shows its time.
			last = DateUtil.parseDate(preMsg.getTime(), "yyyy-MM-dd HH:mm:ss SSS");
		}
		
		Date now = DateUtil.parseDate(curMsg.getTime(), "yyyy-MM-dd HH:mm:ss SSS");
		// the time label is only shown when the previous message is not close in time
		if (preMsg != null
				&& DateUtil.getInterval(last, now) <= 3)
		{
			holder.timeView.setVisibility(View.GONE);
		}
		else
		{
			Calendar currCalendar = Calendar.getInstance();
			String time = curMsg.getTime();
			// Under that pattern, substring(10, 16) is the space after the date plus HH:mm.
			// Today's and yesterday's messages therefore show 今天 or 昨天 followed by " HH:mm", and
			// older ones show only month and day as M月d日.
			Calendar msgCalendar = DateUtil.parseCalendar(time, "yyyy-MM-dd HH:mm:ss SSS");
			String dateStr;
			if (DateUtil.isToday(msgCalendar))
			{
				dateStr = "今天" + time.substring(10, 16);
			}
			else if (DateUtil.isYesterday(msgCalendar))
			{
				dateStr = "昨天" + time.substring(10, 16);
			}
			else
			{
				dateStr = DateUtil.format(msgCalendar, "M月d日");
			}
			
			holder.timeView.setText(dateStr);
		}
		
		// Status 3 or 4 shows the spinner and status 1 or 2 shows the fail icon. Any other status
		// hides both.
		if (curMsg.getStatus() != 3
				&& curMsg.getStatus() != 4)
		{
			holder.sendProgress.setVisibility(View.GONE);
		}
		else
		{
			holder.sendProgress.setVisibility(View.VISIBLE);
		}
		
		if (curMsg.getStatus() == 1
				|| curMsg.getStatus() == 2)
		{
			holder.failIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.failIcon.setVisibility(View.GONE);
		}
		
		// Content type 2 is drawn as voice, 1 as a picture and 0 as text. Any other type leaves
		// every content view as inflated.
		if (curMsg.getContentType() == 2)
		{
			holder.imageLayout.setVisibility(View.GONE);
			holder.voiceLayout.setVisibility(View.VISIBLE);
			holder.contentView.setVisibility(View.GONE);
			String content = curMsg.getContent();
			// Keeps the text up to and including the first '' marker, e.g. 12''abc gives 12''.
			// With no marker, indexOf returns -1, so only the first character is kept.
			content = content.substring(0, content.indexOf("''") + 2);
			holder.voiceLengthView.setText(content);
			
			// Carries the icon and row position to VoicePlayListener, which looks the message up
			// in messages by that position.
			VoiceViewTag tag = new VoiceViewTag(this);
			tag.voiceIcon = holder.voiceIcon;
			tag.position = position;
			holder.voiceLayout.setTag(tag);
			
			holder.voiceLayout.setOnClickListener(new VoicePlayListener(this));
		}
		else if (curMsg.getContentType() == 1)
		{
			holder.imageLayout.setVisibility(View.VISIBLE);
			holder.voiceLayout.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.GONE);
			// ImageClickListener2 reads this path to open the viewer. The bitmap is set only when
			// the path is non-empty.
			holder.imageLayout.setTag(curMsg.getFilePath());
			
			if (curMsg.getFilePath() != null && !curMsg.getFilePath().equals(""))
			{
				Bitmap bp = this.messageImageLoader.getBitmap(position);
				
				holder.imageView.setImageBitmap(bp);
			}
			
			holder.imageLayout.setOnClickListener(new ImageClickListener2(this));
		}
		else if (curMsg.getContentType() == 0)
		{			
			holder.imageLayout.setVisibility(View.GONE);
			holder.voiceLayout.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.VISIBLE);
			//查找聊天输入框的表情，进行替换
			try {
	            // The pattern matches the codes f000 to f099 and f100 to f107, which
	            // ExpressionParser replaces with images. On any exception the row keeps the
	            // layout's text.
	            SpannableString ss = ExpressionParser.replaceExpressions(chatActivity, curMsg.getContent(), "f0[0-9]{2}|f10[0-7]");
	            holder.contentView.setText(ss);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("ChatActivity",String.valueOf(e.getMessage()));
			}

		}
		
		return rowView;
	}
	
	public void loadVisibleImages(AbsListView view)
	{
		int firstVisible = view.getFirstVisiblePosition();
		int lastVisible = view.getLastVisiblePosition();
		
		// Preloading is skipped when either position is negative.
		if (firstVisible >= 0 && lastVisible >=0)
		{
			messageImageLoader.preload(firstVisible, lastVisible);
		}
	}
}
