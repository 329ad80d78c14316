/*
 * Caches the four views of a new-peer row so PeerListAdapter looks them up once, when the row is
 * inflated, and reuses them through the view's tag on every later bind.
 */
package com.jaldato.app.partnergroup;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>内部类</p>
 * @description
 * <p>被{@link com.jaldato.app.partnergroup.PeerListAdapter PeerListAdapter}所调用</p>
 * <p>存放用来显示联系人信息的控件，包括头像、昵称、状态、按钮</p>
 *
 */
final class ViewHolder
{
	/** 指明外部类匹配的类 */
	final PeerListAdapter adapter;
	
	/** 是哪个adapter的ViewHolder */
	private ViewHolder(PeerListAdapter adapter){
		this.adapter = adapter;
	}
	
	ViewHolder(PeerListAdapter adapter, byte unused){
		this(adapter);
	}
	
	/** 头像 */
    public ImageView avatar;
    
    /** 昵称 */
    public TextView nickName;
    
    /** 状态 */
    public TextView statusText;
    
    /** 按钮 */
    public Button actionButton;
}
