/*
 * Runnable that ChatLoadNicknameThread posts to the UI thread; it writes the resolved partner name
 * into the chat activity's title view.
 */
package com.jaldato.bdv8.partnergroup;

final class ChatNicknameUpdater
  implements Runnable
{
  ChatNicknameUpdater(ChatLoadNicknameThread paramChatLoadNicknameThread, String paramString)
  {
    this.outer = paramChatLoadNicknameThread;
    this.text = paramString;
  }

  @Override
  public final void run()
  {
    this.outer.activity.titleView.setText(this.text);
  }

  private final String text;
  final ChatLoadNicknameThread outer;
}
