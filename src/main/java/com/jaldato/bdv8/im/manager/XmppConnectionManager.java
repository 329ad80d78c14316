/*
 * Holds the app's single Smack XMPPConnection and the steps to build, log in and drop it. connect
 * registers packet providers and builds a configuration and a fresh connection object without
 * touching the network, arranging for setUp to attach the listener and disco features once that
 * object first connects. getConnection only builds on demand, while loginAndGetConnection also
 * connects, logs in and announces availability when not connected. The login config comes from
 * setLoginConfig if set, else from LoginPreferences, and the connection-changing methods are
 * synchronized on the one instance.
 */
package com.jaldato.bdv8.im.manager;

import android.content.Context;
import android.util.Log;

import com.jaldato.bdv8.im.model.LoginConfig;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.GroupChatInvitation;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.packet.OfflineMessageRequest;
import org.jivesoftware.smackx.packet.SharedGroupsInfo;

public final class XmppConnectionManager
{
	/**
	 * Left package-visible so ConnectionListener can send its forced-logout broadcast with it.
	 */
	Context context;
	private static XmppConnectionManager instance;
	private XMPPConnection connection;
	/**
	 * Static and replaced by every connect call, so it always describes the most recently built
	 * connection.
	 */
	private static ConnectionConfiguration xmppConnection;
	/**
	 * Created in connect but attached only in setUp, after the connection is up.
	 */
	private org.jivesoftware.smack.ConnectionListener connectionListener = null;
	private boolean disconnecting = false;
	private LoginConfig loginConfig = null;
	
	
	private XmppConnectionManager(Context context)
	{
		this.context = context;
	}
	
	/**
	 * The first context passed is kept; later ones are ignored.
	 */
	public static XmppConnectionManager getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new XmppConnectionManager(context);
		}		
		return instance;
	}
	
	/**
	 * Every call builds a new XMPPConnection and stores it in connection, replacing the previous
	 * object; getConnection and loginAndGetConnection call it only while connection is null.
	 */
	public synchronized XMPPConnection connect(LoginConfig config)
	{
		Connection.DEBUG_ENABLED = false;
		
		// Providers go into the process-wide ProviderManager, so they apply to every Smack
		// connection and are registered again on each call.
		ProviderManager pm = ProviderManager.getInstance();
		pm.addIQProvider("query", "jabber:iq:private", new org.jivesoftware.smackx.PrivateDataManager.PrivateDataIQProvider());

		try 
		{
			// Loaded by name so that a missing class only logs a warning and leaves that namespace
			// without a provider; the Version lookup below does the same silently.
			pm.addIQProvider("query", "jabber:iq:time", Class.forName("org.jivesoftware.smackx.packet.Time"));
		}
		catch (ClassNotFoundException e) 
		{
			Log.w("TestClient","Can't load class for org.jivesoftware.smackx.packet.Time");
		}
	
		pm.addExtensionProvider("x", "jabber:x:roster", new org.jivesoftware.smackx.provider.RosterExchangeProvider());
		pm.addExtensionProvider("x", "jabber:x:event", new org.jivesoftware.smackx.provider.MessageEventProvider());
		pm.addExtensionProvider("active", "http://jabber.org/protocol/chatstates",new org.jivesoftware.smackx.packet.ChatStateExtension.Provider());
		pm.addExtensionProvider("composing","http://jabber.org/protocol/chatstates",new org.jivesoftware.smackx.packet.ChatStateExtension.Provider());
		pm.addExtensionProvider("paused", "http://jabber.org/protocol/chatstates",new org.jivesoftware.smackx.packet.ChatStateExtension.Provider());
		pm.addExtensionProvider("inactive", "http://jabber.org/protocol/chatstates",new org.jivesoftware.smackx.packet.ChatStateExtension.Provider());
		pm.addExtensionProvider("gone", "http://jabber.org/protocol/chatstates",new org.jivesoftware.smackx.packet.ChatStateExtension.Provider());

		// xhtml-im消息扩展
		pm.addExtensionProvider("html", "http://jabber.org/protocol/xhtml-im", new org.jivesoftware.smackx.provider.XHTMLExtensionProvider());

		//GroupChat Invitation
		pm.addExtensionProvider("x", "jabber:x:conference",new GroupChatInvitation.Provider());

		// Service Discovery # Items
		pm.addIQProvider("query", "http://jabber.org/protocol/disco#items"
		,new org.jivesoftware.smackx.provider.DiscoverItemsProvider());

		// Service Discovery # Info
		pm.addIQProvider("query", "http://jabber.org/protocol/disco#info"
		,new org.jivesoftware.smackx.provider.DiscoverInfoProvider());

		// Data Forms
		pm.addExtensionProvider("x", "jabber:x:data", new org.jivesoftware.smackx.provider.DataFormProvider());

		// MUC User, Admin, Owner
		pm.addExtensionProvider("x", "http://jabber.org/protocol/muc#user"
		,new org.jivesoftware.smackx.provider.MUCUserProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/muc#admin"
		,new org.jivesoftware.smackx.provider.MUCAdminProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/muc#owner"
		,new org.jivesoftware.smackx.provider.MUCOwnerProvider());

		// Delayed Delivery
		pm.addExtensionProvider("x", "jabber:x:delay", new org.jivesoftware.smackx.provider.DelayInformationProvider());

		// Version
		try 
		{
			pm.addIQProvider("query", "jabber:iq:version",Class.forName("org.jivesoftware.smackx.packet.Version"));
		}
		catch (ClassNotFoundException e) {}

		pm.addIQProvider("vCard", "vcard-temp", new org.jivesoftware.smackx.provider.VCardProvider());

		// Offline Message Requests
		pm.addIQProvider("offline", "http://jabber.org/protocol/offline"
		,new OfflineMessageRequest.Provider());
		// Offline Message Indicator
		pm.addExtensionProvider("offline", "http://jabber.org/protocol/offline"
		,new org.jivesoftware.smackx.packet.OfflineMessageInfo.Provider());

		// Last Activity
		pm.addIQProvider("query", "jabber:iq:last", new org.jivesoftware.smackx.packet.LastActivity.Provider());

		// User Search
		pm.addIQProvider("query", "jabber:iq:search", new org.jivesoftware.smackx.search.UserSearch.Provider());

		// SharedGroupsInfo
		pm.addIQProvider("sharedgroup"
		,"http://www.jivesoftware.org/protocol/sharedgroup"
		,new SharedGroupsInfo.Provider());

		// Extended Stanza Addressing
		pm.addExtensionProvider("addresses","http://jabber.org/protocol/address"
		,new org.jivesoftware.smackx.provider.MultipleAddressesProvider());
		
		// FileTransfer
		pm.addIQProvider("si", "http://jabber.org/protocol/si", new org.jivesoftware.smackx.provider.StreamInitiationProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/bytestreams", new org.jivesoftware.smackx.bytestreams.socks5.provider.BytestreamsProvider());
		pm.addIQProvider("open", "http://jabber.org/protocol/ibb", new org.jivesoftware.smackx.bytestreams.ibb.provider.OpenIQProvider());
		pm.addIQProvider("data", "http://jabber.org/protocol/ibb", new org.jivesoftware.smackx.bytestreams.ibb.provider.DataPacketProvider());
		pm.addIQProvider("close", "http://jabber.org/protocol/ibb", new org.jivesoftware.smackx.bytestreams.ibb.provider.CloseIQProvider());
		pm.addExtensionProvider("data", "http://jabber.org/protocol/ibb", new org.jivesoftware.smackx.bytestreams.ibb.provider.DataPacketProvider());
		
		// Privacy
		pm.addIQProvider("query", "jabber:iq:privacy", new org.jivesoftware.smack.provider.PrivacyProvider());
		
		//AdHoc
		pm.addIQProvider("command", "http://jabber.org/protocol/commands", new org.jivesoftware.smackx.provider.AdHocCommandDataProvider());
		pm.addExtensionProvider("malformed-action", "http://jabber.org/protocol/commands", new org.jivesoftware.smackx.provider.AdHocCommandDataProvider.MalformedActionError());
		pm.addExtensionProvider("bad-locale", "http://jabber.org/protocol/commands", new org.jivesoftware.smackx.provider.AdHocCommandDataProvider.BadLocaleError());
		pm.addExtensionProvider("bad-payload", "http://jabber.org/protocol/commands", new org.jivesoftware.smackx.provider.AdHocCommandDataProvider.BadPayloadError());
		pm.addExtensionProvider("bad-sessionid", "http://jabber.org/protocol/commands", new org.jivesoftware.smackx.provider.AdHocCommandDataProvider.BadSessionIDError());
		pm.addExtensionProvider("session-expired", "http://jabber.org/protocol/commands", new org.jivesoftware.smackx.provider.AdHocCommandDataProvider.SessionExpiredError());

		// Replies to requests wait at most 10000 ms, that is 10 seconds, and this is a global
		// Smack setting.
		SmackConfiguration.setPacketReplyTimeout(10000);
		
		xmppConnection = new ConnectionConfiguration(config.getXmppHost(), 
								   config.getXmppPort(), 
								   config.getXmppServiceName());
		
		xmppConnection.setSASLAuthenticationEnabled(true);
		
		// With SecurityMode.enabled, TLS is used when the server offers it, and the connection
		// still proceeds without it.
		xmppConnection.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
		// Smack will not reconnect by itself; a dropped connection is connected again only when
		// loginAndGetConnection next finds isConnected false.
		xmppConnection.setReconnectionAllowed(false);
		// No presence at login, so the offline messages wait for OfflineMessageSyncThread
		xmppConnection.setSendPresence(false);

		// Manual mode leaves incoming subscription requests for the app to answer, and applies to
		// every roster because the default is static.
		Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
		
		connection = new XMPPConnection(xmppConnection);
		
		connectionListener = new ConnectionListener(this);
		
		// Smack 3.2 takes connection listeners and service discovery only on a connected
		// connection, so they are set up when this connection connects.
		final XMPPConnection created = connection;
		// Smack calls creation listeners for each connection that connects; the identity check
		// ignores all but the one just built, and removing the listener limits setUp to one run.
		Connection.addConnectionCreationListener(new ConnectionCreationListener()
		{
			public void connectionCreated(Connection c)
			{
				if (c == created)
				{
					Connection.removeConnectionCreationListener(this);
					setUp(c);
				}
			}
		});
		return connection;
	}
	
	/**
	 * Must run on a connected connection: it attaches the listener and reuses or creates the
	 * ServiceDiscoveryManager before adding features.
	 */
	private void setUp(Connection connection)
	{
		connection.addConnectionListener(connectionListener);
		
		// Service Discovery features
		ServiceDiscoveryManager disco = ServiceDiscoveryManager.getInstanceFor(connection);
		if (disco == null) 
		{
			disco = new ServiceDiscoveryManager(connection);
		}
		
		// These strings are what the client lists in its disco#info replies; adding one here only
		// advertises it.
		disco.addFeature("http://jabber.org/protocol/disco#info");
		disco.addFeature("http://jabber.org/protocol/caps");
		disco.addFeature("urn:xmpp:avatar:metadata");
		disco.addFeature("urn:xmpp:avatar:metadata+notify");
		disco.addFeature("urn:xmpp:avatar:data");
		disco.addFeature("http://jabber.org/protocol/nick");
		disco.addFeature("http://jabber.org/protocol/nick+notify");
		disco.addFeature("http://jabber.org/protocol/xhtml-im");
		disco.addFeature("http://jabber.org/protocol/muc");
		disco.addFeature("http://jabber.org/protocol/commands");
		disco.addFeature("http://jabber.org/protocol/si/profile/file-transfer");
		disco.addFeature("http://jabber.org/protocol/si");
		disco.addFeature("http://jabber.org/protocol/bytestreams");
		disco.addFeature("http://jabber.org/protocol/ibb");
		disco.addFeature("http://jabber.org/protocol/feature-neg");
		disco.addFeature("jabber:iq:privacy");
	}
	
	/**
	 * The config used by getConnection and loginAndGetConnection; until it is set they read the
	 * one held by LoginPreferences.
	 */
	public void setLoginConfig(LoginConfig config)
	{
		this.loginConfig = config;
	}
	
	/**
	 * Read on each call, so a config set later through setLoginConfig takes effect on the next
	 * connect or login.
	 */
	private LoginConfig loginConfig()
	{
		return loginConfig != null ? loginConfig : LoginPreferences.getInstance(context).getConfig();
	}
	
	/**
	 * 获取连接对象,如果尚未创建则按登录配置创建,不会发起登录动作
	 */
	public synchronized XMPPConnection getConnection()
	{
		if(connection == null)
		{
			// The config is read, but no login happens here; loginAndGetConnection does that.
			connection = connect(loginConfig());
		}
		
		return connection;
	}
	
	/**
	 * 获取连接对象,如果没有登陆则发起登陆
	 */
	public synchronized XMPPConnection loginAndGetConnection()
	{
		if(connection == null)
		{
			connection = connect(loginConfig());
		}
		
		try
		{
			// Login is tried only while isConnected() is false; otherwise the current connection is
			// returned
			// unchanged.
			if(!connection.isConnected()) 
			{
				// Opens the socket; an XMPPException here skips login and presence and falls to
				// the catch, so the connection comes back not connected.
				connection.connect();
				LoginConfig loginConfig = loginConfig();
				String userName = loginConfig.getUsername();
				String password = loginConfig.getPassword();
				try
				{
					// A login failure is only printed, and the method still goes on to the
					// presence check below.
					connection.login(userName, password);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				// Presence is sent only when isConnected() is true after the login attempt.
				if(connection.isConnected()) 
	        	{
	        		// Needed because the configuration turns off presence at login; this explicit
	        		// available presence is what shows the account online.
	        		org.jivesoftware.smack.packet.Presence presence = new org.jivesoftware.smack.packet.Presence(org.jivesoftware.smack.packet.Presence.Type.available);
					connection.sendPacket(presence);	
	        	}
			}
		}
		catch (XMPPException e) 
		{
			// Callers get the connection back even after a failed connect, so they must check
			// isConnected themselves.
			e.printStackTrace();
		}
		
		return connection;
	}
	
	public synchronized void disconnect()
	{
		disconnecting = true;
		// The connection object is kept after disconnecting, so the next loginAndGetConnection
		// reconnects this same object instead of building a new one.
		if (connection != null &&connection.isConnected()) 
		{
			connection.disconnect();
		}
	}
	
	/**
	 * Loading ReconnectionManager by name runs its static initialization when this class loads; a
	 * failure is only printed.
	 */
	static 
	{
		try {
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		} catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}
}
