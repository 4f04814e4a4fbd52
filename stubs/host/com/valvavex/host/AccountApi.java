/* Part of the backend stand-in (see Backend): accounts; registered users are kept in memory. */
package com.valvavex.host;

import com.yzxtcp.UCSManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountApi {

	/** Users by mobile; each is a map with the keys of the login reply's "map" plus PASSWORD. */
	public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
	/** Each user's houses by user id, as the rows of RsHousing (the current one first). */
	public final Map<String, List<Map<String, Object>>> houses = new ConcurrentHashMap<>();
	private final Backend b;

	AccountApi(Backend b) {
		this.b = b;
		b.route("/appcity/register.do", this::register);
		b.route("/appcity/login.do", this::login);
		b.route("/appcity/resetPassword.do", this::resetPassword);
		b.route("/appcity/uploadPhoneCollectMac.do", r -> {
			Map<String, Object> u = users.get(String.valueOf(r.get("MOBILE")));
			if (u == null) {
				return Backend.fail("该手机号未注册");
			}
			u.put("PHONEMAC", r.get("PHONEMAC"));
			return Backend.ok("上传成功");
		});
	}

	/** The user with this id (the login reply's rid), or null. */
	public Map<String, Object> byId(String userId) {
		for (Map<String, Object> u : users.values()) {
			if (String.valueOf(u.get("RID")).equals(userId)) {
				return u;
			}
		}
		return null;
	}

	/** Issues the user's LOGINTOKEN and opens his account under it in the IM cloud stand-in. */
	public String token(Map<String, Object> u) {
		String token = "token-" + u.get("RID");
		u.put("LOGINTOKEN", token);
		UCSManager.addAccount(token);
		return token;
	}

	public List<Map<String, Object>> housesOf(String userId) {
		return houses.computeIfAbsent(userId, k -> new ArrayList<>());
	}

	private Object register(Backend.Req r) {
		String mobile = r.get("MOBILE");
		if (mobile == null || mobile.isEmpty() || r.get("PASSWORD") == null || r.get("PASSWORD").isEmpty()) {
			return Backend.fail("手机号和密码不能为空");
		}
		if (users.containsKey(mobile)) {
			return Backend.fail("该手机号已注册");
		}
		Map<String, Object> u = new LinkedHashMap<>();
		u.put("RID", String.valueOf(b.nextId()));
		u.put("MOBILE", mobile);
		u.put("PASSWORD", r.get("PASSWORD"));
		u.put("USERNAME", r.get("USERNAME"));
		u.put("REALNAME", r.get("REALNAME"));
		for (String k : new String[] {"SEX", "BIRTHDATE", "EDUCATION", "JOB", "SIGNATURE", "HEADIMGURL", "OPENID"}) {
			u.put(k, "");
		}
		u.put("PTNADDUP", "0");
		u.put("SERVICEPHONE", "400-000-0000");
		token(u);
		users.put(mobile, u);
		return Backend.ok("注册成功");
	}

	private Object login(Backend.Req r) {
		Map<String, Object> u = users.get(String.valueOf(r.get("MOBILE")));
		if (u == null) {
			return Backend.fail("该手机号未注册");
		}
		if (!String.valueOf(u.get("PASSWORD")).equals(r.get("PASSWORD"))) {
			return Backend.fail("密码错误");
		}
		Map<String, Object> map = new LinkedHashMap<>(u);
		map.remove("PASSWORD");
		Map<String, Object> out = Backend.ok("登录成功");
		out.put("rid", Integer.parseInt(String.valueOf(u.get("RID"))));
		out.put("map", map);
		out.put("data", housesOf(String.valueOf(u.get("RID"))));
		return out;
	}

	private Object resetPassword(Backend.Req r) {
		Map<String, Object> u = users.get(String.valueOf(r.get("MOBILE")));
		if (u == null) {
			return Backend.fail("该手机号未注册");
		}
		u.put("PASSWORD", r.get("NEWPASSWORD"));
		return Backend.ok("密码重置成功");
	}
}
