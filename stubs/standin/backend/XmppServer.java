// The stand-in backend's XMPP server: Apache Vysper wired for the app (accounts from the Store, STARTTLS, SASL PLAIN and jabber:iq:auth, offline storage and XEP-0013, conflict on a second login).
package standin.backend;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.OpenStorageProviderRegistry;
import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.authorization.Plain;
import org.apache.vysper.xmpp.authorization.SASLMechanism;
import org.apache.vysper.xmpp.authorization.UserAuthorization;
import org.apache.vysper.xmpp.delivery.StanzaRelay;
import org.apache.vysper.xmpp.delivery.StanzaRelayBroker;
import org.apache.vysper.xmpp.delivery.failure.DeliveryException;
import org.apache.vysper.xmpp.delivery.failure.DeliveryFailureStrategy;
import org.apache.vysper.xmpp.delivery.inbound.DeliveringExternalInboundStanzaRelay;
import org.apache.vysper.xmpp.delivery.inbound.DeliveringInternalInboundStanzaRelay;
import org.apache.vysper.xmpp.modules.core.base.BaseStreamStanzaDictionary;
import org.apache.vysper.xmpp.modules.core.bind.BindResourceDictionary;
import org.apache.vysper.xmpp.modules.core.sasl.SASLStanzaDictionary;
import org.apache.vysper.xmpp.modules.core.session.SessionStanzaDictionary;
import org.apache.vysper.xmpp.modules.core.starttls.StartTLSStanzaDictionary;
import org.apache.vysper.xmpp.modules.extension.xep0077_inbandreg.InBandRegistrationHandler;
import org.apache.vysper.xmpp.modules.roster.RosterModule;
import org.apache.vysper.xmpp.modules.servicediscovery.ServiceDiscoveryModule;
import org.apache.vysper.xmpp.protocol.HandlerDictionary;
import org.apache.vysper.xmpp.protocol.NamespaceHandlerDictionary;
import org.apache.vysper.xmpp.protocol.ResponseStanzaContainer;
import org.apache.vysper.xmpp.protocol.ResponseStanzaContainerImpl;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.protocol.StreamErrorCondition;
import org.apache.vysper.xmpp.server.DefaultServerRuntimeContext;
import org.apache.vysper.xmpp.server.ServerFeatures;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.server.response.ServerErrorResponses;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.IQStanzaType;
import org.apache.vysper.xmpp.stanza.MessageStanza;
import org.apache.vysper.xmpp.stanza.MessageStanzaType;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;
import org.apache.vysper.xmpp.stanza.StanzaErrorCondition;
import org.apache.vysper.xmpp.stanza.StanzaErrorType;
import org.apache.vysper.xmpp.state.resourcebinding.ResourceRegistry;
import org.apache.vysper.xmpp.state.resourcebinding.ResourceState;

public final class XmppServer {

	private final Store store;
	private final String domain;
	private final OfflineMessages offline;
	private final StoreRosters rosters;
	private final ResourceRegistry resources = new KickingRegistry();
	private NioSocketAcceptor acceptor;

	XmppServer(Store store, String domain) {
		this.store = store;
		this.domain = domain;
		this.offline = new OfflineMessages(store);
		this.rosters = new StoreRosters(store, resources);
	}

	/**
	 * Wires Vysper as its XMPPServer.start does, but: accounts are the Store's users, the relay keeps
	 * messages for users without an available resource and takes every domain as this one, a second
	 * login kicks the first, jabber:iq:auth is served, XEP-0013 is added, and the listener is bound to
	 * 127.0.0.1 only. STARTTLS (required by Vysper before authentication) uses the certificate of Tls.
	 */
	void start(int port) throws Exception {
		Tls tls = Tls.create(domain);
		Entity server = new EntityImpl(null, domain, null);
		Accounts accounts = new Accounts();
		OpenStorageProviderRegistry storage = new OpenStorageProviderRegistry();
		storage.add(accounts);
		storage.add(rosters);
		storage.add(offline);

		DeliveringInternalInboundStanzaRelay internal = new DeliveringInternalInboundStanzaRelay(server, resources,
				accounts, offline);
		DeliveringExternalInboundStanzaRelay external = new DeliveringExternalInboundStanzaRelay();
		StanzaRelayBroker broker = new StanzaRelayBroker();
		broker.setInternalRelay(internal);
		broker.setExternalRelay(external);

		ServerFeatures features = new ServerFeatures();
		features.setAuthenticationMethods(Collections.<SASLMechanism> singletonList(new Plain()));

		List<HandlerDictionary> dictionaries = new ArrayList<>();
		dictionaries.add(new BaseStreamStanzaDictionary());
		dictionaries.add(new StartTLSStanzaDictionary());
		dictionaries.add(new SASLStanzaDictionary());
		dictionaries.add(new BindResourceDictionary());
		dictionaries.add(new SessionStanzaDictionary());
		dictionaries.add(new NamespaceHandlerDictionary("jabber:iq:auth", new LegacyAuth()));

		DefaultServerRuntimeContext context = new DefaultServerRuntimeContext(server, new LocalRelay(broker), features, dictionaries, resources);
		context.setStorageProviderRegistry(storage);
		context.setTlsContextFactory(tls::serverContext);
		context.addModule(new ServiceDiscoveryModule());
		context.addModule(new RosterModule());
		context.addModule(offline.module());
		broker.setServerRuntimeContext(context);
		internal.setServerRuntimeContext(context);
		external.setServerRuntimeContext(context);

		acceptor = new NioSocketAcceptor();
		DefaultIoFilterChainBuilder filters = new DefaultIoFilterChainBuilder();
		filters.addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
		acceptor.setFilterChainBuilder(filters);
		XmppIoHandlerAdapter adapter = new XmppIoHandlerAdapter();
		adapter.setServerRuntimeContext(context);
		acceptor.setHandler(adapter);
		acceptor.setReuseAddress(true);
		acceptor.bind(new InetSocketAddress("127.0.0.1", port));
	}

	void stop() {
		rosters.save();
		if (acceptor != null) {
			acceptor.unbind();
			acceptor.dispose();
		}
	}

	public OfflineMessages offline() {
		return offline;
	}

	/** The account's roster: contact account -> subscription ("none", "to", "from", "both"). */
	public Map<String, String> roster(String account) {
		return rosters.subscriptions(account);
	}

	/** Full JIDs of the account's bound resources (empty when it is not connected). */
	public List<String> sessions(String account) {
		List<String> jids = new ArrayList<>();
		for (String r : resources.getBoundResources(new EntityImpl(account, domain, null), false)) {
			jids.add(account + "@" + domain + "/" + r);
		}
		return jids;
	}

	/** True when the account has a resource that sent an available presence. */
	public boolean isAvailable(String account) {
		for (String r : resources.getBoundResources(new EntityImpl(account, domain, null), false)) {
			if (ResourceState.isAvailable(resources.getResourceState(r))) {
				return true;
			}
		}
		return false;
	}

	/** XMPP accounts are the Store's users: userAccount / plainPassword. */
	final class Accounts implements UserAuthorization, AccountManagement {
		public boolean verifyCredentials(Entity jid, String password, Object credentials) {
			return store.checkPassword(jid.getNode(), password);
		}

		public boolean verifyCredentials(String username, String password, Object credentials) {
			return store.checkPassword(username.split("@")[0], password);
		}

		public void addUser(Entity jid, String password) {
			if (store.user(jid.getNode()) == null) {
				store.putUser(store.newUser(jid.getNode(), password));
			}
		}

		public void changePassword(Entity jid, String password) {
			store.user(jid.getNode()).put("plainPassword", password);
			store.save();
		}

		public boolean verifyAccountExists(Entity jid) {
			return jid.getNode() != null && store.user(jid.getNode()) != null;
		}
	}

	/** A second login of an account ends the older session with a conflict stream error. */
	static final class KickingRegistry extends ResourceRegistry {
		private static final ScheduledExecutorService LATER = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "standin-xmpp-kick");
			t.setDaemon(true);
			return t;
		});

		@Override
		public String bindSession(SessionContext session) {
			for (SessionContext old : getSessions(session.getInitiatingEntity().getBareJID())) {
				if (old != session) {
					old.getResponseWriter().write(ServerErrorResponses.getStreamError(StreamErrorCondition.CONFLICT,
							old.getXMLLang(), null, null));
					unbindSession(old);
					// closed a little later: closing at once drops the error still on its way through TLS
					LATER.schedule(() -> old.endSession(SessionContext.SessionTerminationCause.CONNECTION_ABORT), 500,
							TimeUnit.MILLISECONDS);
				}
			}
			return super.bindSession(session);
		}
	}

	/**
	 * In front of Vysper's relay: a JID of any other domain (the app writes several) is taken as one of
	 * this domain, an unbound resource as the account's bound one, and a chat/normal message to a user
	 * with no available resource is stored offline.
	 */
	final class LocalRelay implements StanzaRelay {
		private final StanzaRelay next;

		LocalRelay(StanzaRelay next) {
			this.next = next;
		}

		public void relay(Entity receiver, Stanza stanza, DeliveryFailureStrategy failure) throws DeliveryException {
			if (receiver != null && receiver.isNodeSet() && !domain.equals(receiver.getDomain())) {
				receiver = new EntityImpl(receiver.getNode(), domain, receiver.getResource());
				stanza = StanzaBuilder.createForwardStanza(stanza, stanza.getFrom(), receiver);
			}
			// The app addresses a partner's phone as Smack's default resource ("Smack"); Vysper names its own
			// resources, so a resource the account has not bound means its bound one.
			if (receiver != null && receiver.isNodeSet() && receiver.isResourceSet()
					&& resources.getSessionContext(receiver.getResource()) == null) {
				List<String> bound = resources.getBoundResources(receiver.getBareJID(), false);
				if (bound.size() == 1) {
					receiver = new EntityImpl(receiver.getNode(), domain, bound.get(0));
					stanza = StanzaBuilder.createForwardStanza(stanza, stanza.getFrom(), receiver);
				}
			}
			if (receiver != null && receiver.isNodeSet() && MessageStanza.isOfType(stanza)
					&& store.user(receiver.getNode()) != null && !isAvailable(receiver.getNode())) {
				MessageStanzaType type = new MessageStanza(stanza).getMessageType();
				if (type == null || type == MessageStanzaType.CHAT || type == MessageStanzaType.NORMAL) {
					offline.receive(stanza);
					return;
				}
			}
			next.relay(receiver, stanza, failure);
		}
	}

	/**
	 * Legacy jabber:iq:auth (XEP-0078, plain password), used by Smack when SASL is switched off. It is
	 * an InBandRegistrationHandler only because Vysper lets such handlers run before authentication.
	 */
	final class LegacyAuth extends InBandRegistrationHandler {
		@Override
		protected boolean verifyNamespace(Stanza stanza) {
			return verifyInnerNamespace(stanza, "jabber:iq:auth");
		}

		@Override
		public ResponseStanzaContainer execute(Stanza stanza, ServerRuntimeContext ctx, boolean outbound,
				SessionContext session, SessionStateHolder state) {
			IQStanza iq = new IQStanza(stanza);
			XMLElement query = stanza.getFirstInnerElement();
			String user = text(query, "username");
			StanzaBuilder reply = StanzaBuilder.createIQStanza(null, null, IQStanzaType.RESULT, iq.getID());
			if (iq.getIQType() == IQStanzaType.GET) {
				reply.startInnerElement("query", "jabber:iq:auth").startInnerElement("username", "jabber:iq:auth")
						.addText(user).endInnerElement().startInnerElement("password", "jabber:iq:auth")
						.endInnerElement().startInnerElement("resource", "jabber:iq:auth").endInnerElement()
						.endInnerElement();
				return new ResponseStanzaContainerImpl(reply.build());
			}
			if (state.getState() == SessionState.AUTHENTICATED || !store.checkPassword(user, text(query, "password"))) {
				return new ResponseStanzaContainerImpl(ServerErrorResponses.getStanzaError(
						StanzaErrorCondition.NOT_AUTHORIZED, iq, StanzaErrorType.AUTH, 401, null, null, null));
			}
			session.setInitiatingEntity(new EntityImpl(user, domain, null));
			state.setState(SessionState.AUTHENTICATED);
			try {
				session.bindResource();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return new ResponseStanzaContainerImpl(reply.build());
		}

		private String text(XMLElement parent, String name) {
			for (XMLElement e : parent.getInnerElementsNamed(name)) {
				return e.getInnerText() == null ? "" : e.getInnerText().getText();
			}
			return "";
		}
	}
}
