/*
 * Part of the backend stand-in (see Backend): the intercom. findUnit.do finds the home at a
 * number from the houses users hold (AccountApi): its call order is the approved residents'
 * mobiles. The VoIP SDK's device report and crash log upload reach here too (hosts
 * report.example and crashlog.example); a crash log is kept under /images/crash/<file name>.
 */
package com.valvavex.host;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class IntercomApi {
	IntercomApi(Backend b) {
		b.route("/appcity/findUnit.do", r -> findUnit(b, r));
		b.route("/report/device", r -> {
			if (r.get("MODEL") == null || r.get("MODEL").isEmpty()) {
				return sdkReply(1, "缺少设备型号");
			}
			return sdkReply(0, "ok");
		});
		b.route("/log-storage/upload/crash", r -> {
			if (r.files.isEmpty()) {
				return sdkReply(1, "没有文件");
			}
			for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
				b.images.put("crash/" + f.getKey(), f.getValue());
			}
			return sdkReply(0, "ok");
		});
	}

	private static Map<String, Object> sdkReply(int code, String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("respCode", code);
		m.put("respMsg", msg);
		return m;
	}

	/** Numbers match with or without leading zeros; an empty CELLNO matches a house without a cell. */
	private static boolean same(Object a, String b) {
		String x = a == null || "null".equals(a) ? "" : String.valueOf(a).replaceFirst("^0+(?=.)", "");
		return x.equals(b == null ? "" : b.replaceFirst("^0+(?=.)", ""));
	}

	private Object findUnit(Backend b, Backend.Req r) {
		List<String> mobiles = new ArrayList<>();
		Map<String, Object> home = null;
		List<Map<String, Object>> users = new ArrayList<>(b.account.users.values());
		// the residents are called in the order they registered
		users.sort(Comparator.comparingLong(u -> Long.parseLong(String.valueOf(u.get("RID")))));
		for (Map<String, Object> u : users) {
			for (Map<String, Object> h : b.account.housesOf(String.valueOf(u.get("RID")))) {
				if (same(h.get("COMMUNITYID"), r.get("COMMUNITYID")) && same(h.get("BLOCKNO"), r.get("BLOCKNO"))
						&& same(h.get("CELLNO"), r.get("CELLNO")) && same(h.get("UNITNO"), r.get("UNITNO"))
						&& !"P".equals(h.get("STATE"))) {
					home = h;
					mobiles.add(String.valueOf(u.get("MOBILE")));
				}
			}
		}
		if (home == null) {
			return Backend.fail("该房号没有住户");
		}
		Map<String, Object> unit = new LinkedHashMap<>();
		unit.put("CALLORDERMOBILE", String.join("|", mobiles));
		unit.put("RID", String.valueOf(home.get("UNITID")));
		unit.put("UNITNO", home.get("UNITNO"));
		return Backend.data(unit);
	}
}
