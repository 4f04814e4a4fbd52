/*
 * Part of the backend stand-in (see Backend): the home and settings routes. My houses are the
 * rows of AccountApi.housesOf(userId) that HousingApi adds; the do-not-disturb switch is kept per
 * user; the published app version (a release the operator uploads) and its package are served
 * from here.
 */
package com.valvavex.host;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HomeApi {

	/** Do-not-disturb per user id: "T" on, "F" off. */
	public final Map<String, String> noDisturb = new ConcurrentHashMap<>();
	/** The published version, as ReUpdateVO's data; its package is /images/<URL>. */
	public final Map<String, Object> release = new LinkedHashMap<>();
	HomeApi(Backend b) {
		release.put("RID", "1");
		release.put("TYPE", "3");
		release.put("VERSIONNUMBER", "2");
		release.put("URL", "nxz_v2.apk");
		release.put("SIZE", "1");
		release.put("MEMO", "修复已知问题");
		release.put("CREDATE", "2018-06-01");
		b.images.put("nxz_v2.apk", "nxz2017 2.0 package".getBytes(StandardCharsets.UTF_8));
		b.route("/appcity/getMyUnit.do", r -> {
			Map<String, Object> u = b.account.users.get(String.valueOf(r.get("MOBILE")));
			if (u == null) {
				return Backend.fail("该手机号未注册");
			}
			Map<String, Object> out = Backend.ok("成功");
			out.put("data", b.account.housesOf(String.valueOf(u.get("RID"))));
			return out;
		});
		b.route("/appcity/deleteMyUnit.do", r -> {
			for (List<Map<String, Object>> houses : b.account.houses.values()) {
				if (houses.removeIf(h -> h.get("RID").equals(r.num("RID")))) {
					return Backend.ok("删除成功");
				}
			}
			return Backend.fail("该房屋不存在");
		});
		b.route("/appcity/getMyNoDisturbTime.do", r -> {
			String status = noDisturb.get(String.valueOf(r.get("USERID")));
			return Backend.data(status == null ? List.of() : List.of(Map.of("STATUS", status)));
		});
		b.route("/appcity/addMyNoDisturbTime.do", r -> {
			if (b.account.byId(r.get("USERID")) == null) {
				return Backend.fail("用户不存在，请重新登录");
			}
			noDisturb.put(r.get("USERID"), "T".equals(r.get("STATUS")) ? "T" : "F");
			return Backend.ok("设置成功");
		});
		b.route("/appcity/getUpgrade.do", r -> Backend.data(release));
	}
}
