/*
 * Watches one outgoing file transfer on its own thread until it finishes, then records the outcome
 * on the chat message, saves it through ChatHistoryManager and broadcasts it. Nothing happens
 * until start() is called, and the IMMessage passed in is changed in place.
 */
package com.jaldato.im.service;

import android.content.Intent;
import android.os.Message;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.model.IMMessage;

final class MessageStatusThread extends Thread
{
	final IMChatService	 imMessageService;
	
	private org.jivesoftware.smackx.filetransfer.FileTransfer		 sendTask;
	
	private IMMessage	 message;

    public MessageStatusThread(IMChatService service, org.jivesoftware.smackx.filetransfer.FileTransfer sendTask, IMMessage message)
    {
        imMessageService = service;
        this.sendTask = sendTask;
        this.message = message;
    }

	@Override
	public final void run()
	{
		
		System.out.println(sendTask.getStatus());
		System.out.println(sendTask.getProgress()); 
		
		new Message().what = 3;
		
		// Poll once a second until the transfer has finished
		while (!sendTask.isDone())
		{
		    
		    System.out.println(sendTask.getStatus());
	        System.out.println(sendTask.getProgress());
			try
			{
				// An interrupt is only logged. Polling goes on until sendTask.isDone() returns true.
				Thread.sleep(1000L);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		// The final status maps to a message status: error gives 1, refused gives 2, and any other
		// finished state, such as complete or cancelled, gives 0.
		if (sendTask.getStatus().equals(org.jivesoftware.smackx.filetransfer.FileTransfer.Status.error))
		{
			message.setStatus(1);
		}
		else if (sendTask.getStatus().equals(org.jivesoftware.smackx.filetransfer.FileTransfer.Status.refused))
		{
			message.setStatus(2);
		}
		else
		{
			message.setStatus(0);
		}
		
		ChatHistoryManager.getInstance(imMessageService.context);
	    ChatHistoryManager.updateMessage(message);
		
		// Receivers of "roster.updatemessage" find the updated message under "immessage.key".
		Intent intent = new Intent("roster.updatemessage");
		intent.putExtra("immessage.key", message);
		imMessageService.sendBroadcast(intent);
	}
}
