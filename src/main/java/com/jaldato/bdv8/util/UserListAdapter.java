/*
 * Backs the address-book list with a list of users. getView draws each row with a letter header
 * where the spelling differs from the row above, the display name and an avatar fetched through
 * the shared ImageLoader. updateListView swaps the list and redraws, and findPositionByInitial
 * lets an index bar jump to a letter. While the list scrolls, stopLoadingImages pauses that shared
 * loader; loadVisibleImages resumes it and redraws, so rows get their avatars once the list
 * settles.
 */
package com.jaldato.bdv8.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Address-book rows: a letter header where the first spelling letter changes, the friend's
 * avatar and name. Avatars load only while the list is at rest.
 */
public class UserListAdapter extends ContextAdapter {

	private List<User> users = new ArrayList<User>();
	private final LayoutInflater inflater;
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	private final DisplayImageOptions options;

	public UserListAdapter(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		// The loader is a process-wide singleton, so the first adapter built sets it up once with
		// default settings for every later displayImage call.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
		this.options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
	}

	public final void setUsers(List<User> users) {
		// The given list is kept as is, not copied, and null becomes an empty list so getCount and
		// getView never see null.
		this.users = users != null ? users : new ArrayList<User>();
	}

	/** Shows the filtered list. */
	public final void updateListView(List<User> users) {
		setUsers(users);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= 0 && position < users.size() ? users.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The first row whose spelling starts with the letter, or -1. */
	public final int findPositionByInitial(char letter) {
		for (int i = 0; i < users.size(); i++) {
			String spell = users.get(i).getFirstspell();
			// Compares only the first character and ignores case, so 'a' and 'A' both find a row
			// whose spelling is "abc"; rows with no spelling are skipped.
			if (spell != null && spell.length() > 0
					&& Character.toUpperCase(spell.charAt(0)) == Character.toUpperCase(letter)) {
				return i;
			}
		}
		return -1;
	}

	/** Resumes avatar loading and redraws the rows on screen. */
	public final void loadVisibleImages(AbsListView view) {
		imageLoader.resume();
		notifyDataSetChanged();
	}

	/** Pauses avatar loading while the list scrolls. */
	public static void stopLoadingImages() {
		ImageLoader.getInstance().pause();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.addr_book_item, null);
		}
		TextView catalog = (TextView) convertView.findViewById(R.id.addr_book_item_catalog);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.addr_book_item_avatar);
		TextView name = (TextView) convertView.findViewById(R.id.addr_book_item_name);
		User user = users.get(position);
		String spell = user.getFirstspell() != null ? user.getFirstspell() : "#";
		String previous = position > 0 ? users.get(position - 1).getFirstspell() : null;
		// The header appears on the first row and wherever this row's spelling differs from the
		// one above, so a sorted list shows one header per letter group.
		if (position == 0 || !spell.equals(previous)) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(spell.toUpperCase());
		} else {
			catalog.setVisibility(View.GONE);
		}
		String nick = user.getNickName();
		name.setText(nick != null && !nick.equals("") ? nick : user.getName());
		if (user.headImgUrl != null && !user.headImgUrl.equals("")) {
			// The stored value is appended to the file_server string resource to form the address;
			// an empty or missing value shows the default avatar instead.
			imageLoader.displayImage(context.getString(R.string.file_server) + user.headImgUrl, avatar, options);
		} else {
			avatar.setImageResource(R.drawable.default_avatar);
		}
		return convertView;
	}
}
