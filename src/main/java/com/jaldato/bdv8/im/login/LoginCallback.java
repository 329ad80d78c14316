/*
 * Defines the single hook that LoginTask, and the register forwarders built on it, call after a
 * login succeeds.
 */
package com.jaldato.bdv8.im.login;

/**
 * 登陆回调接口
 * 
 */
public interface LoginCallback {
   void onComplete();
}
