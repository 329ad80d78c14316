/*
 * Callback that reports a new item count together with the position the count belongs to.
 */
package com.jaldato.insurance;

public interface CountListener {
	 public void onCountChanged(int count,int position);
}
