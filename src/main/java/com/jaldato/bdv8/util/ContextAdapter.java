/*
 * Abstract base for list adapters that creates the LayoutInflater once from the given context, so
 * subclasses inflate their rows through the shared inflater field. The context is kept as given
 * and returned by getContext.
 */
package com.jaldato.bdv8.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * 列表适配器的基类：保存创建它的Context和对应的LayoutInflater。
 * 图片加载器（util2.ImageLoader等）持有它，图片到达后调用notifyDataSetChanged刷新
 */
public abstract class ContextAdapter extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;

	public ContextAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public final Context getContext() {
		return context;
	}
}
