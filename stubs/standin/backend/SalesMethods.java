// The stand-in backend's SOAP methods of online sales: the agent's online-sales power, kept per user.
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * OnlineSales_GetUserPower answers the status kept for the user's UID in the store's table "onlineSalesPower"
 * ("1" may sell online; "0", the answer for anyone the table does not name, may not).
 */
public final class SalesMethods {

	private SalesMethods() {}

	static void register(SoapServer soap, Store store) {
		soap.handle("OnlineSales_GetUserPower", p -> power(store, p.get("uid")));
	}

	private static String power(Store store, String uid) {
		synchronized (store) {
			for (Map<String, String> row : store.table("onlineSalesPower")) {
				if (row.get("UID").equals(uid)) {
					return row.get("status");
				}
			}
		}
		return "0";
	}

	/** Sets the online-sales status of the user with that account (a test's own call). */
	public static void setPower(Store store, String account, String status) {
		synchronized (store) {
			String uid = store.user(account).get("UID");
			store.table("onlineSalesPower").removeIf(row -> row.get("UID").equals(uid));
			Map<String, String> row = new LinkedHashMap<>();
			row.put("UID", uid);
			row.put("status", status);
			store.add(store.table("onlineSalesPower"), row);
		}
	}
}
