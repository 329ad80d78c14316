// The stand-in XMPP server's rosters: Vysper's roster manager kept in the Store (table "roster"); a removed item really leaves the roster and the owner's resources are told.
package standin.backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.delivery.LocalDeliveryUtils;
import org.apache.vysper.xmpp.modules.roster.AskSubscriptionType;
import org.apache.vysper.xmpp.modules.roster.MutableRoster;
import org.apache.vysper.xmpp.modules.roster.Roster;
import org.apache.vysper.xmpp.modules.roster.RosterException;
import org.apache.vysper.xmpp.modules.roster.RosterGroup;
import org.apache.vysper.xmpp.modules.roster.RosterItem;
import org.apache.vysper.xmpp.modules.roster.RosterStanzaUtils;
import org.apache.vysper.xmpp.modules.roster.SubscriptionType;
import org.apache.vysper.xmpp.modules.roster.persistence.AbstractRosterManager;
import org.apache.vysper.xmpp.state.resourcebinding.ResourceRegistry;

/**
 * Vysper changes roster items in place (subscription states), so the live rosters are kept here and written to the
 * Store's "roster" table (owner, contact, name, subscription, ask, groups) on every roster access and at stop.
 */
final class StoreRosters extends AbstractRosterManager {

	private final Store store;
	private final ResourceRegistry resources;
	private int pushes;
	private final Map<String, MutableRoster> rosters = new LinkedHashMap<>();

	StoreRosters(Store store, ResourceRegistry resources) {
		this.store = store;
		this.resources = resources;
		synchronized (store) {
			for (Map<String, String> row : store.table("roster")) {
				List<RosterGroup> groups = new ArrayList<>();
				for (String g : row.get("groups").split(",")) {
					if (!g.isEmpty()) {
						groups.add(new RosterGroup(g));
					}
				}
				rosters.computeIfAbsent(row.get("owner"), k -> new MutableRoster()).addItem(new RosterItem(
						EntityImpl.parseUnchecked(row.get("contact")), row.get("name").isEmpty() ? null : row.get("name"),
						SubscriptionType.valueOf(row.get("subscription")), AskSubscriptionType.valueOf(row.get("ask")),
						groups));
			}
		}
	}

	@Override
	protected synchronized Roster retrieveRosterInternal(Entity bareJid) {
		save();
		return addNewRosterInternal(bareJid);
	}

	@Override
	protected synchronized Roster addNewRosterInternal(Entity bareJid) {
		return rosters.computeIfAbsent(bareJid.getNode(), k -> new MutableRoster());
	}

	@Override
	public synchronized void addContact(Entity jid, RosterItem item) throws RosterException {
		super.addContact(jid, item);
		save();
	}

	@Override
	public synchronized void removeContact(Entity jid, Entity contact) throws RosterException {
		super.removeContact(jid, contact);
		Iterator<RosterItem> items = rosters.get(jid.getNode()).iterator();
		while (items.hasNext()) {
			if (items.next().getJid().getBareJID().equals(contact.getBareJID())) {
				items.remove();
			}
		}
		save();
		// Vysper 0.7 leaves the owner's resources unaware of the removal: each is sent the push
		for (String r : resources.getBoundResources(jid.getBareJID(), false)) {
			LocalDeliveryUtils.relayToResourceDirectly(resources, r, RosterStanzaUtils.createRosterItemPushIQ(
					new EntityImpl(jid.getBareJID(), r), "roster-remove-" + pushes++,
					new RosterItem(contact.getBareJID(), SubscriptionType.REMOVE)));
		}
	}

	/** The account's roster as contact account -> subscription ("none", "to", "from", "both"). */
	synchronized Map<String, String> subscriptions(String account) {
		Map<String, String> out = new LinkedHashMap<>();
		MutableRoster roster = rosters.get(account);
		if (roster != null) {
			for (RosterItem item : roster) {
				out.put(item.getJid().getNode(), item.getSubscriptionType().value());
			}
		}
		return out;
	}

	synchronized void save() {
		synchronized (store) {
			List<Map<String, String>> table = store.table("roster");
			table.clear();
			for (Map.Entry<String, MutableRoster> e : rosters.entrySet()) {
				for (RosterItem item : e.getValue()) {
					Map<String, String> row = new LinkedHashMap<>();
					row.put("owner", e.getKey());
					row.put("contact", item.getJid().getBareJID().getFullQualifiedName());
					row.put("name", item.getName() == null ? "" : item.getName());
					row.put("subscription", item.getSubscriptionType().name());
					row.put("ask", item.getAskSubscriptionType().name());
					StringBuilder groups = new StringBuilder();
					for (RosterGroup g : item.getGroups()) {
						groups.append(groups.length() > 0 ? "," : "").append(g.getName());
					}
					row.put("groups", groups.toString());
					table.add(row);
				}
			}
			store.save();
		}
	}
}
