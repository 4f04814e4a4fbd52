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
 * answers with the reply broadcast that the screen waits for. Handled: 2 (switch a device on, off,
 * or stop a curtain) and 5 (report the device states). To add a type (1 scene, 3/6/7/9/11/12
 * infrared, 4 linkages), put a handler in COMMANDS: COMMANDS.put(1, (unit, f) -> { ...;
 * unit.reply(new Intent("UPDATE_SMARTHOMESCENEFRAGMENT_STATE").putExtra("name", f[F_SENCENAME])); });
 * A type with no handler gets no reply.
 */
package com.valvavex.host;

import android.content.Context;
import android.content.Intent;

import com.valvavex.nxz2017.service.MainService;
import com.valvavex.util.PrefrenceUtils;
import com.yzxtcp.UCSManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
	}

	/** What a device of each TYPE is called when it joins a unit. */
	private static final Map<String, String> NAMES = Map.of("A", "开关", "A3", "情景开关", "C", "温湿度", "D", "门磁", "E", "人体感应", "F", "燃气", "G", "烟感",
			"F1", "紧急按钮", "F2", "水浸");

	public final SmartApi api;
	public final int unitId;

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
	 * a device of each given TYPE is joined to it (e.g. "A" 开关, "D" 门磁), the IM account is
	 * connected and MainService runs (as Start_Main starts it). Returns the unit's row.
	 */
	public static Map<String, Object> install(Context ctx, String mac, String... types) {
		SmartApi api = SmartApi.current;
		Map<String, Object> u = api.addUnit(PrefrenceUtils.getStringUser("userId", ctx),
				PrefrenceUtils.getStringUser("UNITID", ctx), mac);
		int id = ((Number) u.get("INDOORUNITID")).intValue();
		PrefrenceUtils.saveUser("MAC", mac, ctx);
		PrefrenceUtils.saveUser("INDOORUNITID", String.valueOf(id), ctx);
		for (String type : types) {
			api.addCell(id, type, NAMES.getOrDefault(type, type), "256");
		}
		UCSManager.connect(ctx, "token-" + PrefrenceUtils.getStringUser("userId", ctx), null);
		Robolectric.setupService(MainService.class);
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
