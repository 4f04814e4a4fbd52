/*
 * Stand-in for the indoor unit (室内机), the device in a flat that switches its devices and reads
 * its sensors. The app reaches it only over the IM cloud: MainService sends each "smart.control"
 * command as a chat message to the unit's MAC without ':', and the cloud stand-in
 * (com.yzxtcp.UCSManager) hands it to the device registered under that id. Every unit the backend
 * stand-in registers (SmartApi) goes on line there as one of these; an id with no device is
 * offline, and then no reply comes and the screen times out.
 *
 * A command is MainService's 13 fields joined by "|" (the F_* positions below). Its handler works
 * on the unit's state in SmartApi (device states live there, so the next list shows them) and
 * answers with the reply broadcast that the screen waits for. Handled: 1 (run a scene by name: its
 * switches take the scene's states, 布防/撤防 becomes the armed state; or, with addSenceObj, save
 * scenes over the same names), 2 (switch a device on, off, or stop a curtain), 4 (load the
 * linkages again), 5 (report the device states), and the IR transponders' (TYPE "J") learning:
 * 6 learn a key (the transponder captures it from the physical remote held to it), 3 send the
 * captured key as a test, 7 keep it, 11 save the kept keys as a remote on the transponder, 12 end
 * learning; and 9 send a key of a learned remote. A type is added with COMMANDS.put(type, handler).
 * A type with no handler gets no reply, nor does a command naming no scene, device or
 * transponder of the unit.
 */
package com.valvavex.host;

import android.content.Context;
import android.content.Intent;

import com.valvavex.nxz2017.service.MainService;
import com.valvavex.util.PrefrenceUtils;
import com.yzxtcp.UCSManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IndoorUnit implements UCSManager.Device {

	/** One command type: reads the fields, works on the unit's state, sends the replies. */
	public interface Command {
		void run(IndoorUnit unit, String[] f);
	}

	public static final int F_TYPE = 0, F_SENCENAME = 1, F_UID = 2, F_STATUS = 3, F_CELLSTR = 4, F_NAME = 5,
			F_IRTYPE = 6, F_MKEY = 7, F_ADDSENCEOBJ = 8, F_CURRENTCELLID = 9, F_MKEYNAME = 10, F_REMOTENAME = 11,
			F_REMOTETYPE = 12;

	/** The command types a unit handles, by type. */
	public static final Map<Integer, Command> COMMANDS = new ConcurrentHashMap<>();

	static {
		COMMANDS.put(2, IndoorUnit::swich);
		COMMANDS.put(5, (unit, f) -> unit.reply(new Intent("UPDATE_MAIN_SMARTHOMECONTROLACTIVITY_STATE")));
		COMMANDS.put(1, IndoorUnit::scene);
		COMMANDS.put(4, (unit, f) -> unit.linkages = new ArrayList<>(unit.api.linkagesOf(unit.unitId)));
		COMMANDS.put(6, IndoorUnit::learn);
		COMMANDS.put(3, (unit, f) -> {
			if (f[F_CURRENTCELLID].equals(unit.learning) && f[F_MKEY].equals(unit.captured)) {
				unit.reply(new Intent("UPDATE_MAIN_STEPSTUDYTESTACTIVITY_STATE").putExtra("type", 1));
			}
		});
		COMMANDS.put(7, (unit, f) -> {
			if (unit.learning != null && f[F_MKEY].equals(unit.captured)) {
				unit.kept.put(unit.captured, unit.capturedName);
				unit.reply(new Intent("UPDATE_MAIN_STEPSTUDYTESTACTIVITY_STATE").putExtra("type", 2));
			}
		});
		COMMANDS.put(11, (unit, f) -> {
			boolean ok = f[F_CURRENTCELLID].equals(unit.learning) && !unit.kept.isEmpty();
			if (ok) {
				unit.api.addRemote(unit.unitId, unit.learning, f[F_REMOTENAME], f[F_REMOTETYPE], unit.kept);
				unit.kept = new LinkedHashMap<>();
			}
			unit.reply(new Intent("UPDATE_MAIN_BASEIRACTIVITY_STATE").putExtra("type", ok ? "1" : "0"));
		});
		COMMANDS.put(12, (unit, f) -> {
			unit.learning = null;
			unit.captured = null;
			unit.kept = new LinkedHashMap<>();
		});
		COMMANDS.put(9, (unit, f) -> {
			Map<String, Object> remote = unit.api.remote(unit.unitId, f[F_UID]);
			boolean sent = false;
			if (remote != null && remote.get("CELLID").equals(f[F_CURRENTCELLID])) {
				for (Object key : (List<?>) remote.get("detail")) {
					sent |= f[F_MKEY].equals(((Map<?, ?>) key).get("ETKEY"));
				}
			}
			unit.reply(new Intent("UPDATE_MAIN_DEVICEKNOWTVACTIVITY_STATE").putExtra("type", sent ? "1" : "0"));
		});
	}

	/** What a device of each TYPE is called when it joins a unit. */
	private static final Map<String, String> NAMES = Map.of("A", "开关", "A3", "情景开关", "C", "温湿度", "D", "门磁", "E", "人体感应", "F", "燃气", "G", "烟感",
			"F1", "紧急按钮", "F2", "水浸", "J", "红外转发器");

	public final SmartApi api;
	public final int unitId;
	/** The linkages the unit runs, as it last loaded them (command 4). */
	public volatile List<Map<String, Object>> linkages = new ArrayList<>();
	/** IR learning: the transponder, the key it captured last, and the keys kept for the remote. */
	private String learning, captured, capturedName;
	private Map<String, String> kept = new LinkedHashMap<>();

	private IndoorUnit(SmartApi api, int unitId) {
		this.api = api;
		this.unitId = unitId;
	}

	/** Puts a registered unit on line in the IM cloud, under its MAC without ':'. */
	static void online(SmartApi api, Map<String, Object> unit) {
		UCSManager.addDevice(String.valueOf(unit.get("MAC")).replace(":", ""),
				new IndoorUnit(api, ((Number) unit.get("INDOORUNITID")).intValue()));
	}

	/**
	 * A flat whose indoor unit is installed and in use, as after the user's login (RunApp's
	 * "unit:" step, and tests): the unit is registered for the signed-in user and house (prefs
	 * userId, UNITID) and selected (prefs MAC, INDOORUNITID, as IndoorUnitActivity saves them),
	 * a device of each given TYPE is joined to it (e.g. "A" 开关, "D" 门磁), the user's IM account is
	 * opened and connected and MainService runs (as Start_Main starts it). Returns the unit's row.
	 */
	public static Map<String, Object> install(Context ctx, String mac, String... types) {
		Map<String, Object> u = register(ctx, mac, types);
		Robolectric.setupService(MainService.class);
		return u;
	}

	/** As install, but MainService is left to the caller (RunApp starts it once, as the app does). */
	public static Map<String, Object> register(Context ctx, String mac, String... types) {
		SmartApi api = SmartApi.current;
		Map<String, Object> u = api.addUnit(PrefrenceUtils.getStringUser("userId", ctx),
				PrefrenceUtils.getStringUser("UNITID", ctx), mac);
		int id = ((Number) u.get("INDOORUNITID")).intValue();
		PrefrenceUtils.saveUser("MAC", mac, ctx);
		PrefrenceUtils.saveUser("INDOORUNITID", String.valueOf(id), ctx);
		for (String type : types) {
			api.addCell(id, type, NAMES.getOrDefault(type, type), "256");
		}
		String token = "token-" + PrefrenceUtils.getStringUser("userId", ctx);
		UCSManager.addAccount(token);
		UCSManager.connect(ctx, token, null);
		return u;
	}

	@Override
	public String onMessage(String fromId, String content) {
		String[] f = content.split("\\|", -1);
		Command c = COMMANDS.get(Integer.parseInt(f[F_TYPE]));
		if (c != null && api == SmartApi.current && api.unit(unitId) != null) {
			c.run(this, f);
		}
		// the replies are the broadcasts; nothing comes back as a chat message
		return null;
	}

	public void reply(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
	}

	/** Type 1: runs the scene named senceName, or saves the scenes of addSenceObj. */
	private static void scene(IndoorUnit unit, String[] f) {
		if (!"null".equals(f[F_ADDSENCEOBJ])) {
			Map<?, ?> obj = Backend.GSON.fromJson(f[F_ADDSENCEOBJ], Map.class);
			for (Object o : (List<?>) obj.get("data")) {
				Map<?, ?> master = (Map<?, ?>) ((Map<?, ?>) o).get("master");
				String name = (String) master.get("SCENENAME");
				Map<String, Object> s = unit.api.scene(unit.unitId, name);
				if (s == null) {
					s = unit.api.addScene(unit.unitId, name, (String) master.get("ICONURL"), "A");
				}
				s.put("ICONURL", master.get("ICONURL"));
				List<Map<String, Object>> detail = new ArrayList<>();
				for (Object d : (List<?>) ((Map<?, ?>) o).get("detail")) {
					Map<String, Object> cell = unit.api.cell(unit.unitId, (String) ((Map<?, ?>) d).get("UID"));
					if (cell != null) {
						Map<String, Object> row = new LinkedHashMap<>(cell);
						row.put("STATE", ((Map<?, ?>) d).get("STATE"));
						row.put("DELAYTIME", ((Map<?, ?>) d).get("DELAYTIME"));
						detail.add(row);
					}
				}
				s.put("detail", detail);
			}
			unit.reply(new Intent("UPDATE_MAIN_SMARTQINGJINGADD_STATE"));
			return;
		}
		Map<String, Object> s = unit.api.scene(unit.unitId, f[F_SENCENAME]);
		if (s == null || !"A".equals(s.get("ISUSED"))) {
			return;
		}
		for (Object d : (List<?>) s.getOrDefault("detail", new ArrayList<>())) {
			Map<String, Object> cell = unit.api.cell(unit.unitId, (String) ((Map<?, ?>) d).get("UID"));
			if (cell != null && List.of("A", "A1", "A2", "H1").contains(cell.get("TYPE"))) {
				cell.put("DEVICESTATE", ((Map<?, ?>) d).get("STATE"));
			}
		}
		String armed = "布防".equals(f[F_SENCENAME]) ? "T" : "撤防".equals(f[F_SENCENAME]) ? "F" : null;
		if (armed != null) {
			for (String name : List.of("布防", "撤防")) {
				Map<String, Object> x = unit.api.scene(unit.unitId, name);
				if (x != null) {
					x.put("STATE", name.equals("布防") == armed.equals("T") ? "T" : "F");
				}
			}
		}
		unit.reply(new Intent("UPDATE_SMARTHOMESCENEFRAGMENT_STATE").putExtra("name", f[F_SENCENAME]));
	}

	/** Type 6: a transponder of the unit captures the key from the remote held to it. */
	private static void learn(IndoorUnit unit, String[] f) {
		Map<String, Object> cell = unit.api.cell(unit.unitId, f[F_CURRENTCELLID]);
		if (cell == null || !"J".equals(cell.get("TYPE"))) {
			return;
		}
		if (!f[F_CURRENTCELLID].equals(unit.learning)) {
			unit.kept = new LinkedHashMap<>();
		}
		unit.learning = f[F_CURRENTCELLID];
		unit.captured = f[F_MKEY];
		unit.capturedName = f[F_MKEYNAME];
		unit.reply(new Intent("UPDATE_MAIN_STEPSTUDYTVACTIVITY_STATE").putExtra("mKey", f[F_MKEY]).putExtra("mKeyName", f[F_MKEYNAME]));
	}

	/** Type 2: status 1 on, 0 off, 2 stop (a curtain; the state stays). An unknown UID: no reply. */
	private static void swich(IndoorUnit unit, String[] f) {
		Map<String, Object> cell = unit.api.cell(unit.unitId, f[F_UID]);
		if (cell == null) {
			return;
		}
		if (!"2".equals(f[F_STATUS])) {
			cell.put("DEVICESTATE", f[F_STATUS]);
		}
		unit.reply(new Intent("UPDATE_STATE").putExtra("uid", f[F_UID]).putExtra("state", String.valueOf(cell.get("DEVICESTATE"))));
		unit.reply(new Intent("SMARTHOMEGLOBALFRAGMENT_STATE"));
	}
}
