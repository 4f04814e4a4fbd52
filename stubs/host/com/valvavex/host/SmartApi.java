/*
 * Part of the backend stand-in (see Backend): the smart home. Each user's indoor units, their
 * areas and scenes (one table: ISUSED "B" is an area, "A" a scene), their devices (cells) with the
 * states the indoor unit reports, the sensors' alarm records, the scene switches' bindings, the
 * linkages and the remotes learned on the IR transponders. Devices, alarms, the scenes' devices and
 * the remotes come from the indoor unit (IndoorUnit), or from a test through addCell/alarm.
 */
package com.valvavex.host;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmartApi {

	/** The newest state (the indoor unit stand-in works on it). */
	public static volatile SmartApi current;

	/** Rows of RsIndoor.Indoor, plus UNITID and SETMM (the unit's settings password). */
	public final List<Map<String, Object>> units = new CopyOnWriteArrayList<>();
	/** Areas and scenes: rows of SmartQuyuMaster / SceneMaster (a scene also keeps its "detail"). */
	public final List<Map<String, Object>> scenes = new CopyOnWriteArrayList<>();
	/** Devices: rows of SmartControl. */
	public final List<Map<String, Object>> cells = new CopyOnWriteArrayList<>();
	/** Alarm records: rows of RsRecord.RecordVo. */
	public final List<Map<String, Object>> alarms = new CopyOnWriteArrayList<>();
	/** What each scene switch (by UID) is bound to: its SwichDetail rows. */
	public final Map<String, Object> bindings = new LinkedHashMap<>();
	/** Linkages: rows of LinkageMaster (master, detail) with their INDOORUNITID. */
	public final List<Map<String, Object>> linkages = new CopyOnWriteArrayList<>();
	/** Remotes learned on the IR transponders: rows of SmartControl (CELLID = the transponder), keys in "detail". */
	public final List<Map<String, Object>> remotes = new CopyOnWriteArrayList<>();
	private final Backend b;

	SmartApi(Backend b) {
		this.b = b;
		current = this;
		String p = "/appIndoorUnit/";
		b.route(p + "getIndoorUnit.do", r -> {
			List<Map<String, Object>> mine = new ArrayList<>();
			for (Map<String, Object> u : units) {
				if (u.get("USERID").equals(r.get("USERID")) && u.get("UNITID").equals(r.get("UNITID"))) {
					mine.add(u);
				}
			}
			// the screen reads an empty list itself ("当前没有消息数据！")
			Map<String, Object> out = Backend.ok("成功");
			out.put("data", mine);
			return out;
		});
		b.route(p + "register.do", this::register);
		b.route(p + "delIndoorUnit.do", r -> {
			Map<String, Object> u = unit(r.num("INDOORUNITID"));
			if (u == null || !u.get("USERID").equals(r.get("USERID"))) {
				return Backend.fail("室内机不存在");
			}
			units.remove(u);
			return Backend.ok("删除成功");
		});
		b.route(p + "checkSetMM.do", r -> {
			Map<String, Object> u = unit(r.num("RID"));
			if (u == null) {
				return Backend.fail("请先选择室内机");
			}
			return u.get("SETMM").equals(r.get("SETMM")) ? Backend.ok("验证成功") : Backend.fail("密码错误");
		});
		b.route(p + "getArea.do", this::scenes);
		b.route(p + "getScene.do", this::scenes);
		b.route(p + "addArea.do", this::addArea);
		b.route(p + "editScene.do", this::editScene);
		b.route(p + "delScene.do", this::delScene);
		b.route(p + "editHomeScene.do", this::homeScenes);
		b.route(p + "getExeCell.do", r -> {
			// what a linkage can run: the unit's devices, and its scenes as TYPE "B" rows
			int unitId = r.num("INDOORUNITID");
			List<Map<String, Object>> out = new ArrayList<>(cellsOf(unitId));
			for (Map<String, Object> s : scenes) {
				if (((Number) s.get("INDOORUNITID")).intValue() == unitId && "A".equals(s.get("ISUSED"))) {
					out.add(Map.of("TYPE", "B", "UID", String.valueOf(s.get("RID")), "DEVICENAME", s.get("SCENENAME")));
				}
			}
			return Backend.data(out);
		});
		b.route(p + "getLinkage.do", r -> {
			// the screen reads an empty list itself
			Map<String, Object> out = Backend.ok("成功");
			out.put("data", linkagesOf(r.num("INDOORUNITID")));
			return out;
		});
		b.route(p + "addLinkage.do", r -> saveLinkages(r, false));
		b.route(p + "editLinkage.do", r -> saveLinkages(r, true));
		b.route(p + "delLinkage.do", r -> {
			Map<String, Object> l = linkage(r.num("INDOORUNITID"), r.get("NAME"));
			if (l == null) {
				return Backend.fail("该联动不存在");
			}
			linkages.remove(l);
			return Backend.ok("删除成功");
		});
		b.route(p + "getEt.do", r -> {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> e : remotes) {
				if (((Number) e.get("INDOORUNITID")).intValue() == r.num("INDOORUNITID")
						&& (r.get("CELLID") == null || r.get("CELLID").equals(e.get("CELLID")))) {
					Map<String, Object> row = new LinkedHashMap<>(e);
					row.remove("detail");
					out.add(row);
				}
			}
			return Backend.data(out);
		});
		b.route(p + "getEtAndEtKey.do", r -> {
			Map<String, Object> e = remote(r.num("INDOORUNITID"), r.get("UID"));
			if (e == null || !e.get("CELLID").equals(r.get("CELLID"))) {
				return Backend.data(new ArrayList<>());
			}
			Map<String, Object> master = new LinkedHashMap<>(e);
			Object keys = master.remove("detail");
			return Backend.data(List.of(Map.of("master", master, "detail", keys)));
		});
		b.route(p + "getIndoorUnitCell.do", r -> {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> c : cellsOf(r.num("INDOORUNITID"))) {
				if (r.get("TYPE") == null || r.get("TYPE").equals(c.get("TYPE"))) {
					out.add(c);
				}
			}
			return Backend.data(out);
		});
		b.route(p + "editIndoorUnitCell.do", r -> {
			Map<String, Object> c = cell(r.num("INDOORUNITID"), r.get("UID"));
			if (c == null) {
				return Backend.fail("设备不存在");
			}
			String area = r.get("AREANAME");
			c.put("ICON", r.get("ICON"));
			c.put("AREANAME", area == null || area.isEmpty() ? null : area);
			c.put("NAME", r.get("NAME"));
			return Backend.ok("设置成功");
		});
		b.route(p + "getIndoorUnitCellAlarm.do", this::alarms);
		b.route(p + "addCellOnOff.do", r -> {
			List<Map<String, Object>> data = Backend.GSON.fromJson(r.get("DATA"),
					new TypeToken<List<Map<String, Object>>>() {}.getType());
			if (data == null || unit(r.num("INDOORUNITID")) == null) {
				return Backend.fail("参数错误");
			}
			for (Map<String, Object> m : data) {
				Map<?, ?> master = (Map<?, ?>) m.get("master");
				bindings.put(r.get("INDOORUNITID") + ":" + master.get("UID"), m.get("detail"));
			}
			return Backend.ok("设置成功");
		});
	}

	public Map<String, Object> unit(int id) {
		for (Map<String, Object> u : units) {
			if (((Number) u.get("INDOORUNITID")).intValue() == id) {
				return u;
			}
		}
		return null;
	}

	public List<Map<String, Object>> cellsOf(int unitId) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> c : cells) {
			if (((Number) c.get("INDOORUNITID")).intValue() == unitId) {
				out.add(c);
			}
		}
		return out;
	}

	public Map<String, Object> cell(int unitId, String uid) {
		for (Map<String, Object> c : cellsOf(unitId)) {
			if (c.get("UID").equals(uid)) {
				return c;
			}
		}
		return null;
	}

	/** A device joined to the unit, as the unit reports it: off, with a new UID. */
	public Map<String, Object> addCell(int unitId, String type, String deviceName, String deviceId) {
		Map<String, Object> c = new LinkedHashMap<>();
		c.put("INDOORUNITID", unitId);
		c.put("UID", String.valueOf(b.nextId()));
		c.put("TYPE", type);
		c.put("DEVICENAME", deviceName);
		c.put("DEVICEID", deviceId);
		c.put("DEVICESTATE", "0");
		c.put("CREDATE", now());
		cells.add(c);
		return c;
	}

	/** An alarm the unit reports for one of its devices. */
	public Map<String, Object> alarm(int unitId, String uid, String content) {
		Map<String, Object> a = new LinkedHashMap<>();
		a.put("RID", b.nextId());
		a.put("INDOORUNITID", unitId);
		a.put("CELLID", uid);
		a.put("DEVICENAME", cell(unitId, uid).get("DEVICENAME"));
		a.put("CONTENT", content);
		a.put("ADDTIME", now());
		alarms.add(a);
		return a;
	}

	private Object register(Backend.Req r) {
		String mac = r.get("MAC");
		if (mac == null || mac.trim().isEmpty()) {
			return Backend.fail("室内主机的mac不能为空");
		}
		for (Map<String, Object> u : units) {
			if (u.get("MAC").equals(mac) && u.get("USERID").equals(r.get("USERID"))) {
				return Backend.fail("该室内机已注册");
			}
		}
		addUnit(r.get("USERID"), r.get("UNITID"), mac);
		return Backend.ok("注册成功");
	}

	/** A unit registered for a user's house; it goes on line in the IM cloud (IndoorUnit). */
	public Map<String, Object> addUnit(String userId, String unitId, String mac) {
		Map<String, Object> u = new LinkedHashMap<>();
		u.put("INDOORUNITID", b.nextId());
		u.put("MAC", mac);
		u.put("USERID", userId);
		u.put("UNITID", unitId);
		u.put("STATE", "T");
		u.put("CREDATE", now());
		// the factory setting of the unit's settings password
		u.put("SETMM", "123456");
		units.add(u);
		IndoorUnit.online(this, u);
		return u;
	}

	/** Areas or scenes by ISUSED, each with its devices: an area's by AREANAME, a scene's own. */
	private Object scenes(Backend.Req r) {
		int unitId = r.num("INDOORUNITID");
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> s : scenes) {
			if (((Number) s.get("INDOORUNITID")).intValue() != unitId || !s.get("ISUSED").equals(r.get("ISUSED"))
					|| (r.get("SCENENAME") != null && !r.get("SCENENAME").equals(s.get("SCENENAME")))) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<>();
			Map<String, Object> master = new LinkedHashMap<>(s);
			Object detail = master.remove("detail");
			if ("B".equals(s.get("ISUSED"))) {
				List<Map<String, Object>> in = new ArrayList<>();
				for (Map<String, Object> c : cellsOf(unitId)) {
					if (s.get("SCENENAME").equals(c.get("AREANAME"))) {
						in.add(c);
					}
				}
				detail = in;
			}
			row.put("master", master);
			row.put("detail", detail == null ? new ArrayList<>() : detail);
			out.add(row);
		}
		return Backend.data(out);
	}

	private Object addArea(Backend.Req r) {
		int unitId = r.num("INDOORUNITID");
		String name = r.get("SCENENAME");
		if (unit(unitId) == null) {
			return Backend.fail("请先选择室内机");
		}
		if (name == null || name.trim().isEmpty()) {
			return Backend.fail("名字不能为空");
		}
		if (scene(unitId, name) != null) {
			return Backend.fail("该名称已存在");
		}
		addScene(unitId, name, r.get("ICONURL"), r.get("ISUSED"));
		return Backend.ok("添加成功");
	}

	/** An area (isUsed "B") or a scene ("A") of a unit. */
	public Map<String, Object> addScene(int unitId, String name, String icon, String isUsed) {
		Map<String, Object> s = new LinkedHashMap<>();
		s.put("RID", b.nextId());
		s.put("INDOORUNITID", unitId);
		s.put("SCENENAME", name);
		s.put("SCENEID", String.valueOf(s.get("RID")));
		s.put("ICONURL", icon);
		s.put("ISUSED", isUsed);
		s.put("CREDATE", now());
		scenes.add(s);
		return s;
	}

	private Object editScene(Backend.Req r) {
		Map<String, Object> s = null;
		for (Map<String, Object> x : scenes) {
			if (String.valueOf(x.get("RID")).equals(r.get("RID"))) {
				s = x;
			}
		}
		String name = r.get("SCENENAME");
		if (s == null) {
			return Backend.fail("该区域不存在");
		}
		if (name == null || name.trim().isEmpty()) {
			return Backend.fail("名字不能为空");
		}
		int unitId = ((Number) s.get("INDOORUNITID")).intValue();
		Map<String, Object> same = scene(unitId, name);
		if (same != null && same != s) {
			return Backend.fail("该名称已存在");
		}
		for (Map<String, Object> c : cellsOf(unitId)) {
			if (s.get("SCENENAME").equals(c.get("AREANAME"))) {
				c.put("AREANAME", name);
			}
		}
		s.put("SCENENAME", name);
		s.put("ICONURL", r.get("ICONURL"));
		return Backend.ok("修改成功");
	}

	private Object delScene(Backend.Req r) {
		int unitId = r.num("INDOORUNITID");
		Map<String, Object> s = r.get("SCENENAME") == null ? null : scene(unitId, r.get("SCENENAME"));
		if (s == null) {
			return Backend.fail("该名称不存在");
		}
		scenes.remove(s);
		for (Map<String, Object> c : cellsOf(unitId)) {
			if (s.get("SCENENAME").equals(c.get("AREANAME"))) {
				c.put("AREANAME", null);
			}
		}
		return Backend.ok("删除成功");
	}

	/**
	 * The scenes on the home page: SCENENAME lists their RIDs ("12,15,"); each gets its place as
	 * POSITION, the others lose theirs. At most eight.
	 */
	private Object homeScenes(Backend.Req r) {
		int unitId = r.num("INDOORUNITID");
		List<String> rids = new ArrayList<>();
		for (String rid : String.valueOf(r.get("SCENENAME")).split(",")) {
			if (!rid.trim().isEmpty()) {
				rids.add(rid.trim());
			}
		}
		if (rids.size() > 8) {
			return Backend.fail("首页最多选择8个情景");
		}
		for (Map<String, Object> s : scenes) {
			if (((Number) s.get("INDOORUNITID")).intValue() == unitId && "A".equals(s.get("ISUSED"))) {
				int at = rids.indexOf(String.valueOf(s.get("RID")));
				if (at < 0) {
					s.remove("POSITION");
				} else {
					s.put("POSITION", String.valueOf(at + 1));
				}
			}
		}
		return Backend.ok("设置成功");
	}

	public List<Map<String, Object>> linkagesOf(int unitId) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> l : linkages) {
			if (((Number) l.get("INDOORUNITID")).intValue() == unitId) {
				out.add(l);
			}
		}
		return out;
	}

	private Map<String, Object> linkage(int unitId, String name) {
		for (Map<String, Object> l : linkagesOf(unitId)) {
			if (((Map<?, ?>) l.get("master")).get("NAME").equals(name)) {
				return l;
			}
		}
		return null;
	}

	/** DATA: the LinkageMaster rows to add (a name in use is refused) or to save over the same name. */
	private Object saveLinkages(Backend.Req r, boolean edit) {
		int unitId = r.num("INDOORUNITID");
		List<Map<String, Object>> data = Backend.GSON.fromJson(r.get("DATA"),
				new TypeToken<List<Map<String, Object>>>() {}.getType());
		if (data == null || data.isEmpty() || unit(unitId) == null) {
			return Backend.fail("参数错误");
		}
		for (Map<String, Object> m : data) {
			Map<?, ?> master = (Map<?, ?>) m.get("master");
			Map<String, Object> old = linkage(unitId, (String) master.get("NAME"));
			if (old != null && !edit) {
				return Backend.fail("该联动名称已存在");
			}
		}
		for (Map<String, Object> m : data) {
			linkages.remove(linkage(unitId, (String) ((Map<?, ?>) m.get("master")).get("NAME")));
			m.put("INDOORUNITID", unitId);
			linkages.add(m);
		}
		return Backend.ok(edit ? "修改成功" : "添加成功");
	}

	/** A remote learned on a transponder (cellId): its keys, key code to key name. */
	public Map<String, Object> addRemote(int unitId, String cellId, String name, String type, Map<String, String> keys) {
		Map<String, Object> e = new LinkedHashMap<>();
		String uid = String.valueOf(b.nextId());
		e.put("INDOORUNITID", unitId);
		e.put("UID", uid);
		e.put("CELLID", cellId);
		e.put("NAME", name);
		e.put("TYPE", type);
		e.put("STATE", "T");
		e.put("CREDATE", now());
		List<Map<String, String>> detail = new ArrayList<>();
		keys.forEach((key, keyName) -> detail.add(Map.of("ETKEY", key, "NAME", keyName, "UID", uid, "STATE", "T")));
		e.put("detail", detail);
		remotes.add(e);
		return e;
	}

	public Map<String, Object> remote(int unitId, String uid) {
		for (Map<String, Object> e : remotes) {
			if (((Number) e.get("INDOORUNITID")).intValue() == unitId && e.get("UID").equals(uid)) {
				return e;
			}
		}
		return null;
	}

	public Map<String, Object> scene(int unitId, String name) {
		for (Map<String, Object> s : scenes) {
			if (((Number) s.get("INDOORUNITID")).intValue() == unitId && name.equals(s.get("SCENENAME"))) {
				return s;
			}
		}
		return null;
	}

	/**
	 * A unit's alarm records, newest first. CELLID names one of its devices (a sensor screen), or
	 * is empty or names none (the house's cell): then every record of the unit.
	 */
	private Object alarms(Backend.Req r) {
		int unitId = r.num("INDOORUNITID");
		String cellId = r.get("CELLID");
		boolean one = cellId != null && cell(unitId, cellId) != null;
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> a : alarms) {
			if (((Number) a.get("INDOORUNITID")).intValue() == unitId && (!one || cellId.equals(a.get("CELLID")))) {
				out.add(0, a);
			}
		}
		return Backend.data(out);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
