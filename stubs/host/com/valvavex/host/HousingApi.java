/*
 * Part of the backend stand-in (see Backend): housing. The address directory (cities, communities,
 * blocks, cells, units) and the property contacts are seed data. A house verification is a row of
 * AccountApi.housesOf(userId), pending (STATE "P") until the property manager approves it
 * (approve(rid), RunApp's approve step); door QR codes, guest passes and faces need an
 * approved house. Guest passes, faces and house leases are kept in memory; the leases start with
 * those of the seed data.
 */
package com.valvavex.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class HousingApi {

	public final List<Map<String, Object>> guests = new ArrayList<>();
	public final List<Map<String, Object>> faces = new ArrayList<>();
	public final List<Map<String, Object>> leases = new ArrayList<>();
	/** The door password of each user and unit ("userId/unitId"), made on first request. */
	private final Map<String, String> doorPasswords = new ConcurrentHashMap<>();
	private final Random random = new Random();
	private final Backend b;

	HousingApi(Backend b) {
		this.b = b;
		b.route("/appcity/getCity.do", r -> Backend.data(seed("cities", null, null)));
		b.route("/appcity/getCommunity.do", r -> Backend.data(seed("communities", "CITY", r.get("CITY"))));
		b.route("/appcity/getBlock.do", r -> Backend.data(seed("blocks", "COMMUNITYID", r.get("COMMUNITYID"))));
		b.route("/appcity/getCell.do", r -> Backend.data(seed("cells", "BLOCKID", r.get("BLOCKID"))));
		b.route("/appcity/getUnit.do", r -> {
			List<JsonObject> units = seed("units", "BLOCKID", r.get("BLOCKID"));
			if (r.get("CELLID") != null) {
				units.removeIf(u -> !r.get("CELLID").equals(str(u, "CELLID")));
			}
			return Backend.data(units);
		});
		b.route("/appcity/authentication.do", this::verify);
		b.route("/appcity/getMyUnitQr.do", this::unitQr);
		b.route("/appcity/getMyGuest.do", r -> list(rows(guests, "USERID", r.num("USERID"), "COMMUNITYID", r.num("COMMUNITYID"),
				"PASSTYPE", r.get("GUESTTYPE"))));
		b.route("/appcity/reduceGuestPassword.do", this::addGuest);
		b.route("/appcity/updateGuestStatus.do", this::closeGuest);
		b.route("/appcity/getFaceFile.do", r -> list(rows(faces, "UNITID", r.get("UNITID"))));
		b.route("/appcity/addFaceFile.do", this::addFace);
		b.route("/appcity/delFaceFile.do", this::deleteFace);
		b.route("/appcity/getContact.do", r -> list(seed("contacts", "COMMUNITYID", r.get("COMMUNITYID"))));
		for (JsonElement e : b.seed.getAsJsonArray("leases")) {
			leases.add(Backend.GSON.fromJson(e, new TypeToken<Map<String, Object>>() {}.getType()));
		}
		b.route("/appcity/getAllLeaseHouse.do", r -> Backend.data(r.get("COMMUNITYID") == null || r.get("COMMUNITYID").isEmpty()
				? leases : rows(leases, "COMMUNITYID", r.num("COMMUNITYID"))));
		b.route("/appcity/addLeaseHouse.do", r -> {
			Map<String, Object> h = approvedHouse(r.get("USERID"), r.num("UNITID"));
			if (h == null) {
				return Backend.fail("房屋未认证，不能发布租赁信息");
			}
			if (r.get("CONTENT") == null || r.get("CONTENT").trim().isEmpty()) {
				return Backend.fail("请填写房屋描述");
			}
			StringBuilder images = new StringBuilder();
			for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
				String name = "lease_" + b.nextId() + ".jpg";
				b.images.put(name, f.getValue());
				images.append(images.length() > 0 ? "," : "").append(name);
			}
			addLease(r.get("USERID"), h, r.get("ROOM"), r.num("PRICE"), r.get("CONTENT"), images.toString());
			return Backend.ok("发布成功");
		});
	}

	// ---- houses

	private Object verify(Backend.Req r) {
		if (b.account.byId(r.get("USERID")) == null) {
			return Backend.fail("用户不存在，请重新登录");
		}
		if (one("units", r.get("UNITID")) == null) {
			return Backend.fail("该房屋不存在");
		}
		if (r.get("REALNAME") == null || r.get("REALNAME").trim().isEmpty()) {
			return Backend.fail("请填写真实姓名");
		}
		for (Map<String, Object> h : b.account.housesOf(r.get("USERID"))) {
			if (String.valueOf(h.get("UNITID")).equals(r.get("UNITID"))) {
				return Backend.fail("P".equals(h.get("STATE")) ? "该房屋正在审核中，请勿重复提交" : "该房屋已认证");
			}
		}
		addHouse(r.get("USERID"), r.num("UNITID"), r.get("REALNAME"), r.get("IDCARD"), r.get("USERTYPE"));
		return Backend.ok("提交成功，请等待物业审核");
	}

	/** Adds a pending house (a row of RsHousing) to the user's houses and returns it. */
	public Map<String, Object> addHouse(String userId, int unitId, String realName, String idCard, String userType) {
		JsonObject unit = one("units", unitId);
		JsonObject block = one("blocks", str(unit, "BLOCKID"));
		JsonObject community = one("communities", str(unit, "COMMUNITYID"));
		JsonObject cell = one("cells", str(unit, "CELLID"));
		Map<String, Object> user = b.account.byId(userId);
		Map<String, Object> h = new LinkedHashMap<>();
		h.put("RID", b.nextId());
		h.put("STATE", "P");
		h.put("REALNAME", realName);
		h.put("IDCARD", idCard);
		h.put("USERTYPE", userType);
		h.put("COMMUNITYID", Integer.parseInt(str(unit, "COMMUNITYID")));
		h.put("COMMUNITYNAME", str(community, "COMMUNITYNAME"));
		h.put("OPERID", str(community, "OPERID"));
		h.put("BLOCKID", Integer.parseInt(str(unit, "BLOCKID")));
		h.put("BLOCKNAME", str(block, "BLOCKNAME"));
		h.put("BLOCKNO", str(block, "BLOCKNO"));
		h.put("CELLID", str(cell, "RID"));
		h.put("CELLNAME", str(cell, "CELLNAME"));
		h.put("CELLNO", str(cell, "CELLNO"));
		h.put("UNITID", unitId);
		h.put("UNITNO", str(unit, "UNITNO"));
		h.put("UNITAREA", str(unit, "UNITAREA"));
		h.put("LOGINTOKEN", user == null ? null : user.get("LOGINTOKEN"));
		b.account.housesOf(userId).add(h);
		return h;
	}

	/** The property manager approves a verification request; false when there is none with this RID. */
	public boolean approve(int rid) {
		for (List<Map<String, Object>> houses : b.account.houses.values()) {
			for (Map<String, Object> h : houses) {
				if (h.get("RID").equals(rid)) {
					h.put("STATE", "A");
					return true;
				}
			}
		}
		return false;
	}

	private Map<String, Object> approvedHouse(String userId, int unitId) {
		for (Map<String, Object> h : b.account.housesOf(String.valueOf(userId))) {
			if (h.get("UNITID").equals(unitId) && !"P".equals(h.get("STATE"))) {
				return h;
			}
		}
		return null;
	}

	/** "<QR text>|<door password>" for an approved house; otherwise a link to complete the verification. */
	private Object unitQr(Backend.Req r) {
		Map<String, Object> h = approvedHouse(r.get("USERID"), r.num("UNITID"));
		if (h == null) {
			return Backend.ok("http://203.0.113.10:8080/appcity/perfectInfo.html?MOBILE=" + r.get("MOBILE"));
		}
		String pwd = doorPasswords.computeIfAbsent(r.get("USERID") + "/" + h.get("UNITID"), k -> digits(6));
		return Backend.ok("DOOR:" + h.get("COMMUNITYID") + h.get("BLOCKNO") + h.get("UNITNO") + ":" + r.get("USERID") + ":" + pwd + "|" + pwd);
	}

	// ---- guest passes

	private Object addGuest(Backend.Req r) {
		String phone = r.get("PHONE");
		if (phone == null || !phone.matches("1\\d{10}")) {
			return Backend.fail("请输入正确的访客手机号");
		}
		Map<String, Object> h = approvedHouse(r.get("USERID"), r.num("UNITID"));
		if (h == null) {
			return Backend.fail("房屋未认证，不能生成访客通行");
		}
		Map<String, Object> g = new LinkedHashMap<>();
		g.put("RID", b.nextId());
		g.put("USERID", r.num("USERID"));
		g.put("COMMUNITYID", h.get("COMMUNITYID"));
		g.put("UNITID", h.get("UNITID"));
		g.put("LOCKNAME", h.get("COMMUNITYNAME") + "大门");
		g.put("PHONE", phone);
		g.put("CREDATE", time(0));
		g.put("PASSTYPE", "V");
		g.put("ENDDATE", time(24));
		g.put("POSITION", "" + h.get("BLOCKNAME") + (h.get("CELLNAME") == null ? "" : h.get("CELLNAME")) + h.get("UNITNO") + "室");
		g.put("PASSWORD", digits(6));
		g.put("STATUE", "O");
		synchronized (guests) {
			guests.add(g);
		}
		return Backend.ok("访客密码：" + g.get("PASSWORD"));
	}

	private Object closeGuest(Backend.Req r) {
		for (Map<String, Object> g : rows(guests, "RID", r.num("RID"))) {
			if (!"O".equals(g.get("STATUE"))) {
				return Backend.fail("该访客通行已失效");
			}
			g.put("STATUE", "C");
			return Backend.ok("删除成功");
		}
		return Backend.fail("该访客通行不存在");
	}

	// ---- faces

	private Object addFace(Backend.Req r) {
		if (r.get("UNITID") == null || r.get("UNITID").isEmpty()) {
			return Backend.fail("请先认证房屋");
		}
		if (r.get("NAME") == null || r.get("NAME").trim().isEmpty()) {
			return Backend.fail("请输入姓名");
		}
		if (r.files.isEmpty()) {
			return Backend.fail("请上传人脸照片");
		}
		Map<String, Object> f = new LinkedHashMap<>();
		f.put("ID", b.nextId());
		f.put("NAME", r.get("NAME"));
		f.put("CREATEDATE", time(0));
		f.put("IDCARD", r.get("IDCARD"));
		f.put("IMAGE", "face_" + f.get("ID") + ".jpg");
		f.put("TYPE", r.get("TYPE"));
		f.put("UNITID", r.get("UNITID"));
		b.images.put((String) f.get("IMAGE"), r.files.values().iterator().next());
		synchronized (faces) {
			faces.add(f);
		}
		Map<String, Object> out = Backend.ok("添加成功");
		out.put("map", new LinkedHashMap<>());
		out.put("data", List.of(f));
		return out;
	}

	private Object deleteFace(Backend.Req r) {
		for (Map<String, Object> f : rows(faces, "UNITID", r.get("UNITID"), "IMAGE", r.get("IMAGE"))) {
			synchronized (faces) {
				faces.remove(f);
			}
			b.images.remove(r.get("IMAGE"));
			return Backend.ok("删除成功");
		}
		return Backend.fail("该人脸不存在");
	}

	// ---- house leases

	/** A lease posted by the user for one of their approved houses; images is a comma list of /images/ names. */
	public Map<String, Object> addLease(String userId, Map<String, Object> house, String room, int price, String content, String images) {
		Map<String, Object> user = b.account.byId(userId);
		Map<String, Object> l = new LinkedHashMap<>();
		l.put("RID", b.nextId());
		l.put("COMMUNITYID", house.get("COMMUNITYID"));
		l.put("REALNAME", house.get("REALNAME"));
		l.put("MOBILE", user == null ? "" : user.get("MOBILE"));
		l.put("CONTENT", content);
		l.put("CREDATE", time(0));
		l.put("ROOM", room);
		l.put("COMMUNITYNAME", house.get("COMMUNITYNAME"));
		l.put("BLOCKNAME", house.get("BLOCKNAME"));
		l.put("UNITNO", house.get("UNITNO"));
		l.put("IMAGES", images);
		l.put("UNITAREA", house.get("UNITAREA"));
		l.put("PRICE", price);
		synchronized (leases) {
			leases.add(0, l);
		}
		return l;
	}

	// ---- helpers

	/** "101" with the list, also when it is empty (the screens that show an empty list expect that). */
	private static Map<String, Object> list(List<?> rows) {
		Map<String, Object> m = Backend.ok("成功");
		m.put("data", rows);
		return m;
	}

	/** The seed rows of a key whose field equals the value (all of them when field is null). */
	private List<JsonObject> seed(String key, String field, String value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : b.seed.getAsJsonArray(key)) {
			JsonObject o = e.getAsJsonObject();
			if (field == null || String.valueOf(value).equals(str(o, field))) {
				out.add(o);
			}
		}
		return out;
	}

	private JsonObject one(String key, Object rid) {
		List<JsonObject> l = seed(key, "RID", String.valueOf(rid));
		return l.isEmpty() ? null : l.get(0);
	}

	private static String str(JsonObject o, String field) {
		return o == null || !o.has(field) ? null : o.get(field).getAsString();
	}

	/** The rows whose fields equal the given values (pairs of field name and value). */
	private static List<Map<String, Object>> rows(List<Map<String, Object>> all, Object... match) {
		List<Map<String, Object>> out = new ArrayList<>();
		synchronized (all) {
			for (Map<String, Object> row : all) {
				boolean ok = true;
				for (int i = 0; i < match.length; i += 2) {
					ok &= String.valueOf(match[i + 1]).equals(String.valueOf(row.get((String) match[i])));
				}
				if (ok) {
					out.add(row);
				}
			}
		}
		return out;
	}

	private String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	private static String time(int hoursLater) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(System.currentTimeMillis() + hoursLater * 3600000L));
	}
}
