// The stand-in backend's SOAP methods of the partner jobs: a user's account by mobile, user info for a list of accounts.
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PartnerMethods {

	private PartnerMethods() {}

	static void register(SoapServer soap, Store store) {
		soap.handle("FindUserAccountByMobile", p -> {
			Map<String, String> u = store.userByField("mobile", p.get("mobile"));
			return u == null ? "" : u.get("userAccount");
		});
		soap.handle("GetUserInfoByAccountList", p -> userInfoList(store, p.get("accountList")));
	}

	/** One UserInfo row per comma-separated account, in order; an unknown account gives a row with an empty UID. */
	private static String userInfoList(Store store, String accounts) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (String account : (accounts == null ? "" : accounts).split(",")) {
			if (account.trim().isEmpty()) {
				continue;
			}
			Map<String, String> u = store.user(account.trim().split("@")[0]);
			Map<String, String> row = new LinkedHashMap<>();
			if (u != null) {
				synchronized (store) {
					row.putAll(u);
				}
				row.put("headImg", "");
			}
			rows.add(row);
		}
		return SoapServer.dataSet("UserInfo", rows, Store.USER_FIELDS);
	}
}
