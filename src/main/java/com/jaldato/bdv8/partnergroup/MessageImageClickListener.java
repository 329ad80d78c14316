/*
 * Starts the voice icon animation for a tapped chat message row. The view's tag is a VoiceTag
 * holding the row position and the icon. The message at that position chooses one of two animation
 * drawables by its msg type. For content type 2 its file path goes to the cache manager together
 * with the stop callback.
 */
package com.jaldato.bdv8.partnergroup;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.net.ImageCacheManager;

/** 消息图标的点击事件监听器。*/
final class MessageImageClickListener implements View.OnClickListener {
	/** 监听器所属的列表适配器。*/
	final ChatHistoryWithUserActivity.MessageAdapter adapter;
	/** 动画结束的回调函数。*/
	private ImageCacheManager.AnimationCallback imageCallback;
	
	/**
	 * 创建一个与指定的列表适配器相对应的点击事件监听器。
	 * 
	 * @param adapter 监听器要为之服务的列表适配器。
	 */
	MessageImageClickListener(ChatHistoryWithUserActivity.MessageAdapter adapter) {
		// One AnimationStopCallback is made per listener and reused for every click.
		this.adapter = adapter;
		// 回调时停止动画并恢复图标
		imageCallback = new AnimationStopCallback(this);
	}
	
	@Override
	public final void onClick(View v) {
		ChatHistoryWithUserActivity.MessageAdapter.VoiceTag tag =
				(ChatHistoryWithUserActivity.MessageAdapter.VoiceTag) v.getTag();
		IMMessage msg = adapter.messages.get(tag.position);
		//播放声音信息
		if (msg.getMsgType() == 0)
			tag.icon.setBackgroundResource(2130838445);
		else
			tag.icon.setBackgroundResource(2130838446);
	
		// AnimationStopCallback reads this tag back as an Integer to pick the still image, so it
		// is set before the animation starts.
		tag.icon.setTag(msg.getMsgType());
		// 使用开始动画
		AnimationDrawable animationDrawable = (AnimationDrawable) tag.icon.getBackground();
		animationDrawable.start();
		if (msg.getContentType() == 2) {
			adapter.cacheManager.loadImage(msg.getFilePath(), tag.icon, imageCallback);
		}
	}
}
