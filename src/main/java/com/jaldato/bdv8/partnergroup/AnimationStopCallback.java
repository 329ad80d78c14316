/*
 * Stops a voice icon's frame animation once ImageCacheManager reports it finished, then restores a
 * still background chosen by the message type that MessageImageClickListener stored in the view's
 * tag.
 */
package com.jaldato.bdv8.partnergroup;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.jaldato.bdv8.net.ImageCacheManager;

/** 动画播放完毕的监听器。*/
final class AnimationStopCallback implements ImageCacheManager.AnimationCallback {
	/** 该监听器所属的图片监听器。*/
	final MessageImageClickListener listener;
	
	/**
	 * 构造一个动画播放监听器。
	 * 
	 * @param listener 该监听器所属的图片点击监听器。
	 */
	AnimationStopCallback(MessageImageClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onAnimationStop(ImageView iconImageView) {
		try {
			AnimationDrawable animationDrawable = (AnimationDrawable) iconImageView.getBackground();
			animationDrawable.stop();
			// Tag 0 picks the first still drawable and any other type the second; a null or
			// non-Integer tag, or a background that is not an AnimationDrawable, throws and is
			// only printed by the catch below.
			if ((Integer) iconImageView.getTag() == 0)
				iconImageView.setBackgroundResource(2130837684);
			else
				iconImageView.setBackgroundResource(2130837688);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
