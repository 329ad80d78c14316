// The stand-in backend's offline messages: Vysper's offline storage kept in the Store, plus XEP-0013 fetch (each message marked with an offline item) and purge.
package standin.backend;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.vysper.xml.fragment.Renderer;
import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.modules.DefaultModule;
import org.apache.vysper.xmpp.modules.Module;
import org.apache.vysper.xmpp.modules.core.base.handler.DefaultIQHandler;
import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.OfflineStorageProvider;
import org.apache.vysper.xmpp.protocol.HandlerDictionary;
import org.apache.vysper.xmpp.protocol.NamespaceHandlerDictionary;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.IQStanzaType;
import org.apache.vysper.xmpp.stanza.MessageStanza;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public final class OfflineMessages implements OfflineStorageProvider {

	public static final String NS = "http://jabber.org/protocol/offline";

	private final Store store;

	OfflineMessages(Store store) {
		this.store = store;
	}

	/** Stores a message for its receiver's account. */
	public void receive(Stanza stanza) {
		if (MessageStanza.isOfType(stanza) && stanza.getTo() != null && stanza.getTo().getNode() != null) {
			store.addOffline(stanza.getTo().getNode(), new Renderer(stanza).getComplete());
		}
	}

	/** Vysper's flush at the first available presence: hands out and forgets the stored messages. */
	public Collection<Stanza> getStanzasForBareJID(String bareJid) {
		List<Stanza> list = new ArrayList<>();
		for (String xml : store.takeOffline(bareJid.split("@")[0])) {
			list.add(parse(xml));
		}
		return list;
	}

	/** XEP-0013 fetch: the stored messages, each with offline/item node, kept until purge. */
	public List<Stanza> fetch(String account) {
		List<Stanza> list = new ArrayList<>();
		int i = 0;
		for (String xml : store.offline(account)) {
			Stanza m = parse(xml);
			list.add(StanzaBuilder.createClone(m, true, null).startInnerElement("offline", NS)
					.startInnerElement("item", NS).addAttribute("node", String.valueOf(++i)).endInnerElement()
					.endInnerElement().build());
		}
		return list;
	}

	public void purge(String account) {
		store.takeOffline(account);
	}

	Module module() {
		return new DefaultModule() {
			public String getName() {
				return "XEP-0013 Flexible Offline Message Retrieval";
			}

			public String getVersion() {
				return "1.2";
			}

			@Override
			protected void addHandlerDictionaries(List<HandlerDictionary> dictionaries) {
				dictionaries.add(new NamespaceHandlerDictionary(NS, new Handler()));
			}
		};
	}

	/** iq offline: fetch sends the messages before the result; purge empties the store. */
	final class Handler extends DefaultIQHandler {
		@Override
		protected boolean verifyNamespace(Stanza stanza) {
			return verifyInnerNamespace(stanza, NS);
		}

		@Override
		protected Stanza handleGet(IQStanza iq, ServerRuntimeContext ctx, SessionContext session) {
			return answer(iq, session);
		}

		@Override
		protected Stanza handleSet(IQStanza iq, ServerRuntimeContext ctx, SessionContext session) {
			return answer(iq, session);
		}

		private Stanza answer(IQStanza iq, SessionContext session) {
			XMLElement request = iq.getFirstInnerElement();
			String account = session.getInitiatingEntity().getNode();
			// Only fetch and purge children are acted on here; an offline request whose item
			// elements ask to view or remove single messages by node, as XEP-0013 also allows,
			// gets an empty result and leaves the stored messages unchanged.
			if (!request.getInnerElementsNamed("fetch").isEmpty()) {
				for (Stanza m : fetch(account)) {
					session.getResponseWriter().write(m);
				}
			}
			if (!request.getInnerElementsNamed("purge").isEmpty()) {
				purge(account);
			}
			return StanzaBuilder.createIQStanza(null, null, IQStanzaType.RESULT, iq.getID()).build();
		}
	}

	/** A stored stanza (XML text) back to a Vysper stanza. */
	static Stanza parse(String xml) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
					.getDocumentElement();
			StanzaBuilder b = new StanzaBuilder(root.getLocalName(), root.getNamespaceURI());
			copy(b, root);
			return b.build();
		} catch (Exception e) {
			throw new IllegalArgumentException(xml, e);
		}
	}

	private static void copy(StanzaBuilder b, Element e) {
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Attr a = (Attr) attrs.item(i);
			if (!"xmlns".equals(a.getName()) && !a.getName().startsWith("xmlns:")) {
				if (a.getNamespaceURI() == null) {
					b.addAttribute(a.getName(), a.getValue());
				} else {
					b.addAttribute(a.getNamespaceURI(), a.getLocalName(), a.getValue());
				}
			}
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				b.startInnerElement(n.getLocalName(), n.getNamespaceURI());
				copy(b, (Element) n);
				b.endInnerElement();
			} else if (n instanceof Text) {
				b.addText(n.getNodeValue());
			}
		}
	}
}
