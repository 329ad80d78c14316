/*
 * Selects subscription requests: accept returns true only for Presence packets whose type is
 * subscribe, and false for every other packet, including other presence types.
 */
package com.jaldato.im.service;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

final class SubscribePacketFilter implements PacketFilter
{

    SubscribePacketFilter(IMContactService imcontactservice)
    {
        contactService = imcontactservice;
    }

    @Override
    public final boolean accept(Packet packet)
    {
        return (packet instanceof Presence) && ((Presence)packet).getType().equals(Presence.Type.subscribe);
    }

    private IMContactService contactService;
}
