package com.valvavex.nxz2017;

import android.content.Context;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;
import com.valvavex.util.PrefrenceUtils;

import org.robolectric.RuntimeEnvironment;


import java.util.HashMap;
import java.util.Map;

/** Test support for the housing screens: a logged-in resident, with or without a house. */
final class Resident {
	static final String ID = "7";
	static final String MOBILE = "13800000001";

	/** A user who is logged in and has no house yet. */
	static void login(Backend b) {
		Map<String, Object> u = new HashMap<>();
		u.put("RID", ID);
		u.put("MOBILE", MOBILE);
		b.account.users.put(MOBILE, u);
		b.account.token(u);
		save("userId", ID, "MOBILE", MOBILE, "state", "1");
	}

	/** Logged in, with the current house 翠苑小区1栋1单元0101室, approved by the property manager or still pending. */
	static Map<String, Object> house(Backend b, boolean approved) {
		login(b);
		Map<String, Object> h = b.housing.addHouse(ID, 10101, "张三", "330106199001011234", "1");
		if (approved) {
			b.housing.approve((Integer) h.get("RID"));
		}
		save("state", approved ? "2" : "3", "COMMUNITYID", "11", "BLOCKID", "101", "CELLID", "1011", "UNITID", "10101");
		return h;
	}

	private static void save(String... kv) {
		Context c = RuntimeEnvironment.getApplication();
		for (int i = 0; i < kv.length; i += 2) {
			PrefrenceUtils.saveUser(kv[i], kv[i + 1], c);
		}
	}
}
