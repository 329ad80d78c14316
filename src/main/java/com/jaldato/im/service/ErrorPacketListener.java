/*
 * Shows the body of each incoming error-type message as a long toast on the main thread and writes
 * it to the debug log, ignoring every other message type. The service passed in supplies the
 * context for the toast.
 */
package com.jaldato.im.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

final class ErrorPacketListener
    implements PacketListener
{

    ErrorPacketListener(IMSystemMsgService imsystemmsgservice)
    {
        systemMsgService = imsystemmsgservice;
    }

    public final void processPacket(Packet packet)
    {
        // The cast throws ClassCastException for any packet that is not a Message, so this
        // listener must only be given Message packets.
        Message incomingmessage = (Message)packet;
        if(incomingmessage.getType() == Message.Type.error)
        {
            final String body = incomingmessage.getBody();
            // This runs on the connection's packet thread, so the toast is made on the main one.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    // A duration of 1 is Toast.LENGTH_LONG.
                    Toast toast = Toast.makeText(systemMsgService.context, body, 1);
                    toast.show();
                }
            });
            Log.d(IMSystemMsgService.TAG, incomingmessage.getBody());
        }
    }

    private IMSystemMsgService systemMsgService;
}
