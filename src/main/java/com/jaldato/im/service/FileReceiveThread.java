/*
 * Accepts one incoming XMPP file transfer on its own thread, writes it into the sender's
 * attachment directory and links it to the chat message that announced it. The target is that
 * directory plus the offered file name, and isInsideDir checks it before any data is received. The
 * stored message is looked up by file name. When it is found, it gets the local path and a
 * MessageStatusThread follows the transfer; otherwise only an error is logged.
 */
package com.jaldato.im.service;

import android.util.Log;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util2.JidUtils;

import java.io.File;
import java.io.IOException;

import org.jivesoftware.smack.XMPPException;

final class FileReceiveThread extends Thread {
	private final org.jivesoftware.smackx.filetransfer.FileTransferRequest incomingFile;
	final FileReceiveListener listener;
	
	FileReceiveThread(FileReceiveListener filereceivelistener, org.jivesoftware.smackx.filetransfer.FileTransferRequest filetransferrequest)
    {
        super();
        listener = filereceivelistener;
        incomingFile = filetransferrequest;
    }

    public final void run()
    {
        ChatHistoryManager messagemanager = ChatHistoryManager.getInstance(listener.chatService.context);
        org.jivesoftware.smackx.filetransfer.IncomingFileTransfer incomingfiletransfer = incomingFile.accept();
        try
        {
            String username = JidUtils.getUserName(incomingfiletransfer.getPeer());
            String downloadDir = String.valueOf(ChatHistoryManager.getAttachmentPath(username));
            String path = new StringBuilder(downloadDir).append("/").append(incomingFile.getFileName()).toString();
            System.out.println(incomingFile.getFileName());
            File file = new File(path);
            // A name such as "../x" resolves outside the directory, and the IOException is caught
            // by the generic handler below, so nothing is written.
            if (!isInsideDir(downloadDir, file))
            {
                throw new IOException("file name outside download dir: " + incomingFile.getFileName());
            }
            incomingfiletransfer.recieveFile(file);
            IMMessage immessage = messagemanager.findByFileName(file.getName());
            if(immessage != null)
            {
                immessage.setFilePath(file.getPath());
                (new MessageStatusThread(listener.chatService, incomingfiletransfer, immessage)).start();
            } else
            {
                Log.e(listener.chatService.TAG,
                        new StringBuilder(String.valueOf(file.getName()))
                        .append("not found\uFF01\uFF01\uFF01\uFF01\uFF01").toString());
            }
        }
        catch(XMPPException exception)
        {
            exception.printStackTrace();
        }
        catch(Exception exception1)
        {
            exception1.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, which resolves ".", ".." and symbolic links. The trailing
     * separator keeps a sibling such as "/a/bc" from passing as inside "/a/b".
     */
    private static boolean isInsideDir(String dir, File file) throws IOException
    {
        String base = new File(dir + "/").getCanonicalPath();
        if (!base.endsWith(File.separator))
        {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }
}
