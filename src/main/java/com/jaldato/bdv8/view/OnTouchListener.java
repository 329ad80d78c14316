package com.jaldato.bdv8.view;

/**
 * Listener type of touches on CircleLayout.
 */
public interface OnTouchListener {
}
