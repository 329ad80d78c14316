/*
 * Backs the new-peer list of NewPeersActivity and reads rows straight from the activity's users
 * list, so code that replaces that list and calls notifyDataSetChanged refreshes the screen. Each
 * row shows a round default avatar, the nickname or name, and either an action button or a status
 * text chosen by the user's adding status. The button's tag holds the row position that
 * AddButtonClickListener reads.
 */
package com.jaldato.app.partnergroup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.util2.ImageUtils;

/**
 * <p>新伙伴列表适配器</p>
 * @description
 * <p>显示信息包括：联系人名字、图片、以及添加状态</p>
 * @see NewPeersActivity#users
 * @see User
 */
public final class PeerListAdapter extends BaseAdapter
{
	/** 外部类，对NewPeersActivity及其属性有依赖关系 */
	final NewPeersActivity activity;
	
    private LayoutInflater inflater;
    private Context context;
    
    /** 默认的图片 */
    private Bitmap defaultAvatar;
    
    /** 通过context（Activity）创建 */
    public PeerListAdapter(NewPeersActivity activity, Context context){
    	this.activity = activity;
    	
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The round avatar is built once and reused for every row instead of being decoded on each
        // bind; the source is recycled only if it is still live afterwards.
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_avatar_default);
        this.defaultAvatar = ImageUtils.toRoundBitmap(
            source, source.getWidth());
        if(source.isRecycled() == false){
        	source.recycle();
        }
    }
    
	@Override
	public final int getCount() {
		// A null list counts as empty, so the adapter can be attached before any contacts are
		// loaded.
		return activity.users == null ? 0 : activity.users.size();
	}

	@Override
	public final Object getItem(int pos) {
		return activity.users.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}
	
	@Override
	public final View getView(final int pos, View convertView, ViewGroup parent)
	{
		final User user = (User) activity.users.get(pos);
		final ViewHolder holder;
		if(convertView == null){
			convertView = this.inflater.inflate(R.layout.new_peer_list_item, null);
			holder = new ViewHolder(this, (byte) 0);
			holder.nickName = (TextView)convertView.findViewById(R.id.name_view);
			holder.avatar = (ImageView)convertView.findViewById(R.id.avatar_view);
			holder.statusText = (TextView)convertView.findViewById(R.id.status_text);
			holder.actionButton = (Button)convertView.findViewById(R.id.action_button);
			// The position is stored both when the view is created and when it is reused, because
			// a recycled view would otherwise keep the position of the row it showed before.
			holder.actionButton.setTag(new Integer(pos));
			// The listener is attached once per created view; since it reads the tag at click
			// time, it does not need replacing on reuse.
			holder.actionButton.setOnClickListener(new AddButtonClickListener(this));
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
			holder.actionButton.setTag(new Integer(pos));
		}
		
		holder.avatar.setImageBitmap(defaultAvatar);
		// A null or empty nickname falls back to the account name.
		if(user.getNickName() != null && user.getNickName().equals("") == false){
			holder.nickName.setText(user.getNickName());
        } else {
    		holder.nickName.setText(user.getName());
        }
		
		// 根据添加状态显示按钮或状态文字
		switch (user.getAddingStatus()) {
		// Statuses 0 and 3 show the button with add or accept text, while 1, 2 and 4 hide it and
		// show a status text. Each case sets both views' visibility because a recycled row may
		// carry the other state, and any other value leaves the row as it was last bound.
		case 0:
			holder.actionButton.setText(R.string.add_friend_action);
			holder.statusText.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.VISIBLE);
			break;
		case 1:
			holder.statusText.setText(R.string.request_sending);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.GONE);
			break;
		case 2:
			holder.statusText.setText(R.string.request_sent);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.GONE);
			break;
		case 3:
			holder.actionButton.setText(R.string.receive_request_action);
			holder.statusText.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.VISIBLE);
			break;
		case 4:
			holder.statusText.setText(R.string.request_sent);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		return convertView;
	}
}
