package com.jaldato.bdv8.view;

/**
 * Listener type of CircleLayout's centre image.
 */
public interface OnCenterClickListener {
}
