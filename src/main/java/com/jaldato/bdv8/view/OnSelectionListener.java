package com.jaldato.bdv8.view;

/**
 * Listener type of CircleLayout's snapped child.
 */
public interface OnSelectionListener {
}
