package com.jaldato.bdv8.view;

/**
 * Listener type of CircleLayout's rotation.
 */
public interface OnRotationListener {
}
