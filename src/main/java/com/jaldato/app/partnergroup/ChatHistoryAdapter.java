/*
 * Turns a list of IMMessage records into chat-history rows for ChatHistoryWithUserActivity's list,
 * one row per message in list order. Callers replace the list through setMessages,
 * setMessagesAndScroll or setMessagesAt, and each also hands the list to the ImageLoader so image
 * bitmaps line up by position. loadVisibleImages then asks that loader to preload the rows on
 * screen. getView picks the layout and avatar from the message direction, adds a time header where
 * messages are far apart, and fills a voice, image or text body by content type.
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
import com.jaldato.bdv8.util.ContextAdapter;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util2.AvatarDownloadTask;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.ExpressionParser;
import com.jaldato.bdv8.util2.ImageLoader;
import com.jaldato.bdv8.util2.ImageUtils;
import com.jaldato.bdv8.util2.SoundPlayer;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class ChatHistoryAdapter extends ContextAdapter {
    private LayoutInflater inflater;
    /**
     * Package-visible so VoiceClickListener can look up the message behind a tapped voice row;
     * getCount treats null as an empty list.
     */
    List<IMMessage> messages;
    /**
     * Default avatar shown when the matching per-side bitmap is null; recycleBitmaps also frees
     * it.
     */
    private Bitmap placeholderBitmap;

    /**
     * Built with this adapter and kept in step with messages; it supplies bitmaps for image
     * messages by row position.
     */
    private ImageLoader avatarLoader;
    private Bitmap ownAvatar;
    private Bitmap peerAvatar;
    private ListView listView;
    
    /**
     * Source of listView, chatKey, chatManager and peerJid, and the activity the click listeners
     * use to start screens.
     */
    final ChatHistoryWithUserActivity activity;
    Context context6;
    /**
     * SoundPlayer singleton that VoiceClickListener calls play on for voice rows.
     */
    SoundPlayer imageCache;

    public ChatHistoryAdapter(ChatHistoryWithUserActivity activity, Context context) {
        super(context);
        
        this.activity = activity;
        listView = activity.listView;
        imageCache = SoundPlayer.getInstance();
        context6 = context;
        inflater = LayoutInflater.from(context);
        // The decoded resource is passed through ImageUtils.scale at its own width for the
        // placeholder, and the source is recycled only after both avatars are loaded.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.man);
        placeholderBitmap = ImageUtils.scale(bitmap, bitmap.getWidth());
        avatarLoader = new ImageLoader(context, this);
        // Avatars are read from disk only: type-0 rows use the one keyed by chatKey, and other
        // rows use the one keyed by the UID from chatManager.loadUserInfo(). Either may be null.
        ownAvatar = AvatarDownloadTask.loadFromDisk(activity.chatKey);
        peerAvatar = AvatarDownloadTask.loadFromDisk(activity.chatManager.loadUserInfo().UID);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Each field is set to null after it is recycled, so a second call skips it; after this,
     * getView passes null to setImageBitmap.
     */
    public final void recycleBitmaps() {
        if ((placeholderBitmap != null) && (!placeholderBitmap.isRecycled())) {
            placeholderBitmap.recycle();
            placeholderBitmap = null;
        }
        if ((ownAvatar != null) && (!ownAvatar.isRecycled())) {
            ownAvatar.recycle();
            ownAvatar = null;
        }
        if ((peerAvatar != null) && (!peerAvatar.isRecycled())) {
            peerAvatar.recycle();
            peerAvatar = null;
        }
    }

    /**
     * Swaps the list without notifying or preloading, so no rows are redrawn until
     * notifyDataSetChanged is called elsewhere.
     */
    public final void setMessages(List<IMMessage> messages) {
        this.messages = messages;
        avatarLoader.setMessages(messages);
    }

    /**
     * For a full list change: preloads images for the rows now visible, redraws, then jumps to the
     * newest message at the end.
     */
    public final void setMessagesAndScroll(List<IMMessage> messages) {
        this.messages = messages;
        avatarLoader.setMessages(messages);
        
        loadVisibleImages(listView);
        
        notifyDataSetChanged();
        
        // This guard keeps setSelection from getting -1 when the list is null or empty.
        if ((messages != null) && (messages.size() > 0)) {
            listView.setSelection(messages.size() - 1);
        }
    }

    /**
     * Used after older messages are prepended. position is the count just loaded, as
     * LoadHistoryTask2 passes it, and goes to avatarLoader.shiftCache. The selection is left for
     * the caller to restore.
     */
    public final void setMessagesAt(List<IMMessage> messages, int position) {
        this.messages = messages;
        avatarLoader.shiftCache(messages, position);
        
        loadVisibleImages(listView);
        
        notifyDataSetChanged();
    }

    public final int getCount() {
        return (messages == null) ? 0 : messages.size();
    }

    public final Object getItem(int position) {
        return messages.get(position);
    }

    /**
     * Row ids are just positions, so they shift when messages are prepended.
     */
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Each call inflates a new row from one of two layouts; convertView is not reused.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        IMMessage msg = messages.get(position);
        IMMessage lastMsg;
        // The previous message decides whether this row shows a time header; the first row has no
        // previous message and always shows one.
        if (position > 0) {
            lastMsg = messages.get(position - 1);
        } else {
            lastMsg = null;
        }

        View rowView;
        // Type 0 uses chat_history_to with ownAvatar; every other type uses chat_history_from with
        // peerAvatar.
        if (msg.getMsgType() == 0) {  
            rowView = inflater.inflate(R.layout.chat_history_to, null);
        } else {
            rowView = inflater.inflate(R.layout.chat_history_from, null);
        }

        MessageViewHolder3 holder = new MessageViewHolder3(this);
        holder.name = (TextView) rowView.findViewById(R.id.name);
        holder.avatar = (ImageView) rowView.findViewById(R.id.avatar_chatting);
        holder.content = (TextView) rowView.findViewById(R.id.text_chatting);
        holder.progressBar = (ProgressBar) rowView.findViewById(R.id.progressBar1);
        holder.sendFailIcon = (ImageView) rowView.findViewById(R.id.msg_status);
        holder.voiceLayout = (LinearLayout) rowView.findViewById(R.id.chatting_voice);
        holder.voiceIcon = (ImageView) rowView.findViewById(R.id.voiceImage
        );
        holder.voiceDuration = (TextView) rowView.findViewById(R.id.voice_duration);
        holder.imageLayout = (RelativeLayout) rowView.findViewById(R.id.chatting_image);
        holder.imageView = (ImageView) rowView.findViewById(R.id.chatting_image_view);
        holder.time = (TextView) rowView.findViewById(R.id.time);
        
        // The tag passes the message type to AvatarClickListener3, which chooses the screen to
        // open.
        holder.avatar.setTag(Integer.valueOf(msg.getMsgType()));
        holder.avatar.setOnClickListener(new AvatarClickListener3(this));
        
        Bitmap avatarBitmap;
        if (msg.getMsgType() == 0) {
            avatarBitmap = ownAvatar;
        } else {
            avatarBitmap = peerAvatar;
        }
        if (avatarBitmap != null) {
            Bitmap scaledBitmap = ImageUtils.scale(avatarBitmap,
                    avatarBitmap.getWidth());
            holder.avatar.setImageBitmap(scaledBitmap);
        } else {
            holder.avatar.setImageBitmap(placeholderBitmap);
        }
        
        Date lastDate = null;
        if (lastMsg != null) {
            lastDate = DateUtil.parseDate(lastMsg.getTime(), "yyyy-MM-dd HH:mm:ss SSS");
        }
        Date currentDate = DateUtil.parseDate(msg.getTime(), "yyyy-MM-dd HH:mm:ss SSS");
        // The time header shows on the first message and whenever DateUtil.getInterval between the
        // previous message and this one exceeds 3; otherwise it is set to GONE.
        if ((lastMsg == null) || (DateUtil.getInterval(lastDate, currentDate) > 3L)) {
            Calendar instance = Calendar.getInstance();
            String timeStr = msg.getTime();
            Calendar timeCal = DateUtil.parseCalendar(timeStr, "yyyy-MM-dd HH:mm:ss SSS");
            String showTimeStr;
            if (DateUtil.isToday(timeCal)) {
                // In a time of the form yyyy-MM-dd HH:mm:ss SSS, characters 10 to 15 are the space
                // and HH:mm, giving a label like 今天 HH:mm. Days before yesterday show only the
                // month and day.
                showTimeStr = "今天" + timeStr.substring(10, 16); 
            } else if (DateUtil.isYesterday(timeCal)) {
                showTimeStr = "昨天" + timeStr.substring(10, 16); 
            } else {
                showTimeStr = DateUtil.format(timeCal, "M月d日");
            }
            holder.time.setText(showTimeStr);
        } else {
            holder.time.setVisibility(View.GONE);
        }
        
        // Statuses 3 and 4 show the progress bar, and statuses 1 and 2 show the msg_status icon;
        // any other status hides both.
        if ((msg.getStatus() == 3) || (msg.getStatus() == 4)) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
        
        if ((msg.getStatus() == 1) || (msg.getStatus() == 2)) {
            holder.sendFailIcon.setVisibility(View.VISIBLE);
        } else {
            holder.sendFailIcon.setVisibility(View.GONE);
        }
        
        // Content type 2 is voice, 1 is image and 0 is text. Each branch shows one body view and
        // hides the other two; any other type keeps the layout defaults.
        if (msg.getContentType() == 2) {
            holder.imageLayout.setVisibility(View.GONE);
            holder.voiceLayout.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
            String content = msg.getContent();
            // The duration is the text up to and including the first '' marker, so 12''... shows
            // 12''. With no marker, indexOf is -1 and only the first character is kept.
            String time = content.substring(0, content.indexOf("''") + 2);
            holder.voiceDuration.setText(time);
            // The tag gives VoiceClickListener the row position and the icon to animate.
            VoiceTag2 tag = new VoiceTag2(this);
            tag.voiceIcon = holder.voiceIcon;
            tag.position = position;
            holder.voiceLayout.setTag(tag);
            holder.voiceLayout.setOnClickListener(new VoiceClickListener(this));
        } else if (msg.getContentType() == 1) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.voiceLayout.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
            // ImageClickListener3 opens the file path stored in this tag. The bitmap comes from
            // avatarLoader by position and is skipped when the path is null or empty.
            holder.imageLayout.setTag(msg.getFilePath());
            if ((msg.getFilePath() != null) && (!msg.getFilePath().equals(""))) {
                Bitmap bitmap = avatarLoader.getBitmap(position);
                holder.imageView.setImageBitmap(bitmap);
            }
            holder.imageLayout.setOnClickListener(new ImageClickListener3(this));
        } else if (msg.getContentType() == 0) {
            holder.imageLayout.setVisibility(View.GONE);
            holder.voiceLayout.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            try {
                // Codes f000 to f099 and f100 to f107 in the text are replaced by expression
                // images; if this fails, the error is printed and the text view keeps its inflated
                // content.
                SpannableString spannableString = ExpressionParser.replaceExpressions(activity,
                        msg.getContent(), "f0[0-9]{2}|f10[0-7]");
                holder.content.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rowView;
    }

    /**
     * Has an empty body; ChatHistoryScrollListener calls it when a fling or touch scroll starts.
     */
    public static void release() {
    }

    /**
     * The preload range is the list's visible rows; when the list has no child rows the last
     * position is -1, so nothing is preloaded.
     */
    public final void loadVisibleImages(AbsListView absListView) {
        int firstVisibleIndex = absListView.getFirstVisiblePosition();
        int lastVisibleIndex = absListView.getLastVisiblePosition();
        if ((firstVisibleIndex >= 0) && (lastVisibleIndex >= 0))
            avatarLoader.preload(firstVisibleIndex, lastVisibleIndex);
    }
}
