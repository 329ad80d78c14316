package com.jaldato.bdv8.im.manager;

import android.content.Context;
import android.util.Log;

import com.jaldato.bdv8.im.model.LoginConfig;

import org.jivesoftware.a.e.ai;
import org.jivesoftware.a.e.am;
import org.jivesoftware.a.f_2;
import org.jivesoftware.smack.ah;
import org.jivesoftware.smack.ap;
import org.jivesoftware.smack.aq;
import org.jivesoftware.smack.ar;
import org.jivesoftware.smack.c_2;
import org.jivesoftware.smack.h_2;

/**
 * Process-wide holder of one connection built from the stored login settings. All of its public
 * connection methods are synchronized on this single instance.
 */
public final class XmppConnectionManager
{
	Context context;
	private static XmppConnectionManager instance;
	private aq connection;
	private static c_2 xmppConnection;
	private org.jivesoftware.smack.n connectionListener = null;
	private boolean disconnecting = false;
	
	
	private XmppConnectionManager(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Not synchronized. The first caller's context is kept, and contexts passed later are ignored.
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
	 * Builds new objects on every call and overwrites both connection and the static
	 * xmppConnection; nothing here closes a previous one. getConnection and loginAndGetConnection
	 * only call this while connection is null.
	 */
	public synchronized aq connect(LoginConfig config)
	{
		h_2.b = false;
		
		org.jivesoftware.smack.f.e pm = org.jivesoftware.smack.f.e.a();
		pm.a("query", "jabber:iq:private", new org.jivesoftware.a.j());

		try 
		{
			// Loaded by name so that a missing class only logs a warning and the remaining
			// registrations still run.
			pm.a("query", "jabber:iq:time", Class.forName("org.jivesoftware.a.e.aq"));
		}
		catch (ClassNotFoundException e) 
		{
			Log.w("TestClient","Can't load class for org.jivesoftware.smackx.packet.Time");
		}
	
		pm.b("x", "jabber:x:roster", new org.jivesoftware.a.f.q());
		pm.b("x", "jabber:x:event", new org.jivesoftware.a.f.n());
		pm.b("active", "http://jabber.org/protocol/chatstates",new org.jivesoftware.a.e.d());
		pm.b("composing","http://jabber.org/protocol/chatstates",new org.jivesoftware.a.e.d());
		pm.b("paused", "http://jabber.org/protocol/chatstates",new org.jivesoftware.a.e.d());
		pm.b("inactive", "http://jabber.org/protocol/chatstates",new org.jivesoftware.a.e.d());
		pm.b("gone", "http://jabber.org/protocol/chatstates",new org.jivesoftware.a.e.d());

		// xhtml-im消息扩展
		pm.b("html", "http://jabber.org/protocol/xhtml-im", new org.jivesoftware.a.f.u());

		//GroupChat Invitation
		pm.b("x", "jabber:x:conference",new f_2());

		// Service Discovery # Items
		pm.a("query", "http://jabber.org/protocol/disco#items"
		,new org.jivesoftware.a.f.j());

		// Service Discovery # Info
		pm.a("query", "http://jabber.org/protocol/disco#info"
		,new org.jivesoftware.a.f.i());

		// Data Forms
		pm.b("x", "jabber:x:data", new org.jivesoftware.a.f.g());

		// MUC User, Admin, Owner
		pm.b("x", "http://jabber.org/protocol/muc#user"
		,new org.jivesoftware.a.f.m_2());
		pm.a("query", "http://jabber.org/protocol/muc#admin"
		,new org.jivesoftware.a.f.k());
		pm.a("query", "http://jabber.org/protocol/muc#owner"
		,new org.jivesoftware.a.f.l());

		// Delayed Delivery
		pm.b("x", "jabber:x:delay", new org.jivesoftware.a.f.h());

		// Version
		try 
		{
			// Same by-name loading as above, but a failure here is ignored without any log.
			pm.a("query", "jabber:iq:version",Class.forName("org.jivesoftware.a.e.bc"));
		}
		catch (ClassNotFoundException e) {}

		pm.a("vCard", "vcard-temp", new org.jivesoftware.a.f.s());

		// Offline Message Requests
		pm.a("offline", "http://jabber.org/protocol/offline"
		,new ai());
		// Offline Message Indicator
		pm.b("offline", "http://jabber.org/protocol/offline"
		,new org.jivesoftware.a.e.af());

		// Last Activity
		pm.a("query", "jabber:iq:last", new org.jivesoftware.a.e.p());

		// User Search
		pm.a("query", "jabber:iq:search", new org.jivesoftware.a.h.c());

		// SharedGroupsInfo
		pm.a("sharedgroup"
		,"http://www.jivesoftware.org/protocol/sharedgroup"
		,new am());

		// Extended Stanza Addressing
		pm.b("addresses","http://jabber.org/protocol/address"
		,new org.jivesoftware.a.f.o());
		
		// FileTransfer
		pm.a("si", "http://jabber.org/protocol/si", new org.jivesoftware.a.f.r());
		pm.a("query", "http://jabber.org/protocol/bytestreams", new org.jivesoftware.a.a.b.b.a());
		pm.a("open", "http://jabber.org/protocol/ibb", new org.jivesoftware.a.a.a.b.c());
		pm.a("data", "http://jabber.org/protocol/ibb", new org.jivesoftware.a.a.a.b.b());
		pm.a("close", "http://jabber.org/protocol/ibb", new org.jivesoftware.a.a.a.b.a());
		pm.b("data", "http://jabber.org/protocol/ibb", new org.jivesoftware.a.a.a.b.b());
		
		// Privacy
		pm.a("query", "jabber:iq:privacy", new org.jivesoftware.smack.f.d());
		
		//AdHoc
		pm.a("command", "http://jabber.org/protocol/commands", new org.jivesoftware.a.f.a());
		pm.b("malformed-action", "http://jabber.org/protocol/commands", new org.jivesoftware.a.f.e());
		pm.b("bad-locale", "http://jabber.org/protocol/commands", new org.jivesoftware.a.f.b());
		pm.b("bad-payload", "http://jabber.org/protocol/commands", new org.jivesoftware.a.f.c());
		pm.b("bad-sessionid", "http://jabber.org/protocol/commands", new org.jivesoftware.a.f.d());
		pm.b("session-expired", "http://jabber.org/protocol/commands", new org.jivesoftware.a.f.f());

		//DeliveryReceipts
		pm.b("received", "urn:xmpp:receipts", new org.jivesoftware.a.g.b());
		
		pm.b("request", "urn:xmpp:receipts", new org.jivesoftware.a.g.d());
		
		ap.c();
		
		xmppConnection = new c_2(config.getXmppHost(), 
								   config.getXmppPort(), 
								   config.getXmppServiceName());
		
		xmppConnection.u();
		
		xmppConnection.a(org.jivesoftware.smack.l.enabled);
		xmppConnection.w();
		xmppConnection.y();

		org.jivesoftware.smack.ab.a(ah.manual);
		
		connection = new aq(xmppConnection);
		
		// The listener keeps this manager so it can broadcast through the stored context.
		connectionListener = new ConnectionListener(this);
		
		connection.a(connectionListener);
		
		// Service Discovery features
		org.jivesoftware.a.q disco = org.jivesoftware.a.q.a(connection);
		// Reuse the instance found for this connection; create one only when the lookup returns
		// null.
		if (disco == null) 
		{
			disco = new org.jivesoftware.a.q(connection);
		}
		
		disco.b("http://jabber.org/protocol/disco#info");
		disco.b("http://jabber.org/protocol/caps");
		disco.b("urn:xmpp:avatar:metadata");
		disco.b("urn:xmpp:avatar:metadata+notify");
		disco.b("urn:xmpp:avatar:data");
		disco.b("http://jabber.org/protocol/nick");
		disco.b("http://jabber.org/protocol/nick+notify");
		disco.b("http://jabber.org/protocol/xhtml-im");
		disco.b("http://jabber.org/protocol/muc");
		disco.b("http://jabber.org/protocol/commands");
		disco.b("http://jabber.org/protocol/si/profile/file-transfer");
		disco.b("http://jabber.org/protocol/si");
		disco.b("http://jabber.org/protocol/bytestreams");
		disco.b("http://jabber.org/protocol/ibb");
		disco.b("http://jabber.org/protocol/feature-neg");
		disco.b("jabber:iq:privacy");
		
		return connection;
	}
	
	/**
	 * 获取连接对象,如果尚未创建则按登录配置创建,不会发起登录动作
	 */
	public synchronized aq getConnection()
	{
		if(connection == null)
		{
			LoginPreferences loginPreferences = LoginPreferences.getInstance(context);
			// The config is read from LoginPreferences, but no login happens here;
			// loginAndGetConnection does that.
			connection = connect(loginPreferences.getConfig());
		}
		
		return connection;
	}
	
	/**
	 * 获取连接对象,如果没有登陆则发起登陆
	 */
	public synchronized aq loginAndGetConnection()
	{
		if(connection == null)
		{
			LoginPreferences loginPreferences = LoginPreferences.getInstance(context);
			connection = connect(loginPreferences.getConfig());
		}
		
		try
		{
			// Login is tried only while g() is false; otherwise the current connection is returned
			// unchanged.
			if(!connection.g()) 
			{
				connection.k();
				LoginPreferences loginPreferences = LoginPreferences.getInstance(context);
				LoginConfig loginConfig = loginPreferences.getConfig();
				String userName = loginConfig.getUsername();
				String password = loginConfig.getPassword();
				try
				{
					// A failed login is only printed. The connection is still returned, so callers
					// must check its state themselves.
					connection.a(userName, password);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				// Presence is sent only when g() has turned true after the login attempt.
				if(connection.g()) 
	        	{
	        		org.jivesoftware.smack.d.n presence = new org.jivesoftware.smack.d.n(org.jivesoftware.smack.d.p.available);
					connection.a(presence);	
	        	}
			}
		}
		catch (ar e) 
		{
			e.printStackTrace();
		}
		
		return connection;
	}
	
	public synchronized void disconnect()
	{
		// connection is left set, so a later getConnection returns this same object instead of
		// building a new one.
		disconnecting = true;
		if (connection != null &&connection.g()) 
		{
			connection.p();
		}
	}
	
	/**
	 * Class.forName initializes the named class as soon as this class loads, before any connect
	 * call. A failure is printed and loading continues.
	 */
	static 
	{
		try {
			Class.forName("org.jivesoftware.smack.y");
		} catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}
}
