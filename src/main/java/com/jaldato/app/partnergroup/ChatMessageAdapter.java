/*
 * Binds a list of IMMessage entries to chat rows, choosing the sent or received layout by message
 * type. It fills the avatar, the time label, one of text, image or voice content, and the status
 * indicators. setMessages and updateMessages hand the same list to the ImageLoader, so
 * getBitmap(position) and preload(begin, end) index the same messages as getView. Row clicks go to
 * AvatarClickListener, ImageClickListener and VoicePlayClickListener, which read the tag each row
 * sets and reach back into this adapter's fields.
 */
package com.jaldato.app.partnergroup;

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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util.ContextAdapter;
import com.jaldato.bdv8.util2.AvatarDownloadTask;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.ExpressionParser;
import com.jaldato.bdv8.util2.ImageLoader;
import com.jaldato.bdv8.util2.ImageUtils;
import com.jaldato.bdv8.util2.SoundPlayer;

import java.util.Calendar;
import java.util.List;

final class ChatMessageAdapter extends ContextAdapter {
	Context mContext;
	private LayoutInflater inflater;
	/**
	 * Default avatar, decoded and scaled once in the constructor and reused for every row without
	 * its own avatar.
	 */
	private Bitmap placeholderBitmap;
	private ImageLoader imageLoader;
	private ListView listView;
	/**
	 * getView, getCount and VoicePlayClickListener all index this list by row position; while it
	 * is null the adapter reports zero rows.
	 */
	List<IMMessage> messages;
	final BroadcastActivity activity;
    
    SoundPlayer voicePlayer ;
    
    /**
     * Loaded once from disk for the stored user's UID; getView falls back to the placeholder when
     * it is null.
     */
    private Bitmap selfAvatar;
	

	public static void initStatic() {
	}

	public ChatMessageAdapter(BroadcastActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
		// The activity's listView is read only once, here, so it must already be set when the
		// adapter is built.
		this.listView = activity.listView;
		
		this.voicePlayer = SoundPlayer.getInstance();
		
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
        Bitmap bm = BitmapFactory .decodeResource(context.getResources (), R.drawable.default_avatar);
        placeholderBitmap = ImageUtils.scale(bm, bm.getWidth());
		this.imageLoader = new ImageLoader(context, this);
		
		selfAvatar = AvatarDownloadTask.loadFromDisk(UserInfoStore.loadUserInfo().UID);
	}

	public final void setMessages(List<IMMessage> ayp_messages) {
		this.messages = ayp_messages;
		this.imageLoader.setMessages(ayp_messages);
	}

	/**
	 * Unlike setMessages, this also preloads images for the rows currently visible, refreshes, and
	 * scrolls to the last message. A null or empty list skips the scroll.
	 */
	public final void updateMessages(List<IMMessage> ayp_messages) {
		this.messages = ayp_messages;
		this.imageLoader.setMessages(ayp_messages);
		this.preloadVisibleItems(this.listView);
		this.notifyDataSetChanged();
		if ((ayp_messages != null) && (ayp_messages.size() > 0))
			this.listView.setSelection(ayp_messages.size() - 1);
	}

	public final int getCount() {
		return messages == null ? 0 : messages.size();
	}

	public final Object getItem(int id) {
		return this.messages.get(id);
	}

	public final long getItemId(int id) {
		return id;
	}

	/**
	 * Inflates a new row on every call instead of reusing contentView, and attaches fresh click
	 * listeners to it.
	 */
	public final View getView(int position, View contentView, ViewGroup parent) {
		View view = null;
		IMMessage msg = messages.get(position);
		if (msg.getMsgType() == 0)
			view = inflater.inflate(R.layout.send_message, null);
		else
			view = inflater.inflate(R.layout.recv_message, null);
		MessageViewHolder holder = new MessageViewHolder(this, (byte) 0);
		holder.nameView = (TextView) view
				.findViewById(R.id.chat_detail_item_header_text);
		holder.avatarView = (ImageView) view
				.findViewById(R.id.chat_detail_item_header);
		holder.contentView = (TextView) view
				.findViewById(R.id.chat_detail_item_message_text);
		holder.sendingProgress = (ProgressBar) view
				.findViewById(R.id.chat_detail_item_progress);
		holder.failedIcon = (ImageView) view
				.findViewById(R.id.chat_detail_item_fail_indicator);
		holder.voiceLayout = (LinearLayout) view
				.findViewById(R.id.chat_detail_item_voice_layout);
		holder.voiceIcon = (ImageView) view
				.findViewById(R.id.chat_detail_item_voice_icon);
		holder.voiceDuration = (TextView) view
				.findViewById(R.id.chat_detail_item_voice_length);
		holder.imageLayout = (RelativeLayout) view
				.findViewById(R.id.chat_detail_item_image_layout);
		holder.imageView = (ImageView) view
				.findViewById(R.id.chat_detail_item_image);
		holder.timeView = (TextView) view
				.findViewById(R.id.chat_detail_item_send_time);
		// AvatarClickListener reads this Integer tag to decide whether tapping the avatar opens
		// EditSelfActivity.
		holder.avatarView.setTag(msg.getMsgType());
		holder.avatarView.setOnClickListener(new AvatarClickListener(this));
		Bitmap bitmap = null;
		// Only rows whose message type is not 0 show selfAvatar; rows of type 0 always show the
		// placeholder.
		if (msg.getMsgType() != 0) {
			bitmap = selfAvatar;
		}
		if (bitmap != null) {
			holder.avatarView.setImageBitmap(ImageUtils.scale(bitmap,
					bitmap.getWidth()));
		} else {
			holder.avatarView.setImageBitmap(placeholderBitmap);
		}
		Calendar calendar = Calendar.getInstance();
		String mess_time = msg.getTime();
		// In the "yyyy-MM-dd HH:mm:ss SSS" layout, characters 10 to 15 are " HH:mm", so a message
		// from today at 14:05 reads 今天 14:05. Messages older than yesterday show only the month
		// and day.
		Calendar msg_time = DateUtil.parseCalendar(mess_time,"yyyy-MM-dd HH:mm:ss SSS");
		if (DateUtil.isToday(msg_time))
			mess_time = "今天" + mess_time.substring(10, 16);
		else {
			if (DateUtil.isYesterday(msg_time)) {
				mess_time = "昨天"+mess_time.substring(10, 16);
			} else {
				mess_time = DateUtil.format(msg_time, "M月d日");
			}
		}
		holder.timeView.setText(mess_time);
		
		if (msg.getContentType() == 2) {
			holder.imageLayout.setVisibility(View.GONE);
			holder.voiceLayout.setVisibility(View.VISIBLE);
			holder.contentView.setVisibility(View.GONE);
			String content = msg.getContent();
			// The duration is the text up to and including the first "''", so "12''" stays "12''".
			// Without "''" the end index is -1 + 2 = 1 and only the first character shows; empty
			// content throws.
			String voiceLength = content.substring(0,
					content.indexOf("''") + 2);
			holder.voiceDuration.setText(voiceLength);
			VoiceTag voiceTag = new VoiceTag(this, (byte) 0);
			voiceTag.voiceIcon = holder.voiceIcon;
			voiceTag.position = position;
			holder.voiceLayout.setTag(voiceTag);
			holder.voiceLayout.setOnClickListener(new VoicePlayClickListener(this));
		} else if (msg.getContentType() == 1) {
			holder.imageLayout.setVisibility(View.VISIBLE);
			holder.voiceLayout.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.GONE);
			// ImageClickListener reads this path tag. The listener is attached even when the path
			// is null or empty, and no bitmap is set in that case.
			holder.imageLayout.setTag(msg.getFilePath());
			if (msg.getFilePath() != null && !msg.getFilePath().equals("")) {
				Bitmap contentbitmap = imageLoader.getBitmap(position);
				holder.imageView.setImageBitmap(contentbitmap);
			}
			holder.imageLayout.setOnClickListener(new ImageClickListener(this));
		} else if (msg.getContentType() == 0) {
			holder.imageLayout.setVisibility(View.GONE);
			holder.voiceLayout.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.VISIBLE);

			try {
				// The pattern matches codes f000 to f099 and f100 to f107. A failure is printed
				// and leaves the text unset.
				SpannableString spannableString = ExpressionParser
						.replaceExpressions(this.activity, msg.getContent(),"f0[0-9]{2}|f10[0-7]");
				holder.contentView.setText(spannableString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Status 3 or 4 shows the progress spinner, and status 1 or 2 shows the failure icon. Any
		// other status, such as the 0 that SendMessageThread saves on success, shows neither.
		if ((msg.getStatus() == 3) || (msg.getStatus() == 4))
			holder.sendingProgress.setVisibility(View.VISIBLE);
		else
			holder.sendingProgress.setVisibility(View.GONE);
		if ((msg.getStatus() == 1) || (msg.getStatus() == 2))
			holder.failedIcon.setVisibility(View.VISIBLE);
		else
			holder.failedIcon.setVisibility(View.GONE);
		
		return view;
	}

	/**
	 * getLastVisiblePosition can be -1 while the list has no child rows, so preloading waits until
	 * rows are laid out.
	 */
	public final void preloadVisibleItems(AbsListView absListView) {
		int begin = absListView.getFirstVisiblePosition();
		int endItem = absListView.getLastVisiblePosition();
		if (begin < 0 || endItem < 0)
			return;
		this.imageLoader.preload(begin, endItem);
	}
}
