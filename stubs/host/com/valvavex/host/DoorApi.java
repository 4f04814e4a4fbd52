/*
 * Part of the backend stand-in (see Backend): doors. The locks of each community (door units and
 * gates, seed "locks": a lock with BLOCKID 0 serves the whole community, one with a CELLID only
 * that cell), the Bluetooth locks (seed "bluetooth") and the ads (seed "ads", by OPERID, COVERS
 * and COMMUNITYID, "0" for all) are seed data. A user's keys are the locks of his approved house;
 * a door opens for such a key when its lock is online (GAP "T"), and each open is kept as an
 * open-door record. Each door unit (LOCKTYPE "W") that is online is on line in the IM cloud stand-in
 * under its MAC without ':': it answers a call and opens for the message "<userId>/openDoor" (an
 * open-door record of TYPE "I"), answering "<userId>/openDoorSuccess". RunApp's steps resident:,
 * lock: and ring: use resident(), lockInRange() and ring().
 */
package com.valvavex.host;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.intelligoo.sdk.LibDevModel;
import com.lanlevio.api.UCSCall;
import com.valvavex.util.PrefrenceUtils;
import com.yzxtcp.UCSManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DoorApi {

	public static volatile DoorApi current;
	/** The open-door records, oldest first. */
	public final List<Map<String, Object>> records = new ArrayList<>();
	private final Backend b;

	DoorApi(Backend b) {
		this.b = b;
		current = this;
		b.route("/appcity/getLock.do", this::keys);
		b.route("/appcity/openDoorByAliyun.do", r -> open(r.get("USERID"), r.get("LOCKMAC"), "A"));
		b.route("/appcity/openDoorByMobile.do", r -> open(r.get("USERID"), r.get("LOCKMAC"), "M"));
		b.route("/appcity/findAccess.do", this::records);
		b.route("/appcity/getBlueTooth", r -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject l : seed("bluetooth")) {
				if (str(l, "COMMUNITYID").equals(r.get("COMMUNITYID")) && serves(l, r.get("BLOCKID"), r.get("CELLID"))) {
					out.add(l);
				}
			}
			return Backend.data(out);
		});
		b.route("/appcity/getAdByPosition.do", r -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject ad : seed("ads")) {
				if (str(ad, "OPERID").equals(r.get("OPERID")) && str(ad, "COVERS").equals(r.get("COVERS"))
						&& (str(ad, "COMMUNITYID").equals("0") || str(ad, "COMMUNITYID").equals(r.get("COMMUNITYID")))) {
					out.add(ad);
				}
			}
			return Backend.data(out);
		});
		for (JsonObject l : seed("locks")) {
			if ("W".equals(str(l, "LOCKTYPE")) && "T".equals(str(l, "GAP"))) {
				UCSManager.addDevice(str(l, "LOCKMAC").replace(":", ""), (from, content) -> "101".equals(
						open(content.split("/")[0], str(l, "LOCKMAC"), "I").get("code")) ? content + "Success" : null);
			}
		}
	}

	/** A user (made if new) logged in on the phone with the approved house 翠苑小区1栋1单元0101室, his intercom too. */
	public void resident(Context ctx, String mobile) {
		Map<String, Object> u = b.account.users.computeIfAbsent(mobile, m -> new LinkedHashMap<>(Map.of("RID", String.valueOf(b.nextId()),
				"MOBILE", m, "PASSWORD", "abc123", "USERNAME", m, "REALNAME", "张三")));
		String id = String.valueOf(u.get("RID"));
		Map<String, Object> h = b.housing.addHouse(id, 10101, "张三", "330106199001011234", "1");
		b.housing.approve((Integer) h.get("RID"));
		String[] kv = {"ISLOGIN", "true", "userId", id, "MOBILE", mobile, "state", "2", "OPERID", "OPERID", "COMMUNITYID",
				"COMMUNITYID", "BLOCKID", "BLOCKID", "BLOCKNO", "BLOCKNO", "CELLID", "CELLID", "CELLNO", "CELLNO", "UNITID", "UNITID"};
		for (int i = 0; i < kv.length; i += 2) {
			PrefrenceUtils.saveUser(kv[i], i < 8 ? kv[i + 1] : String.valueOf(h.get(kv[i + 1])), ctx);
		}
		PrefrenceUtils.saveUser("LOGINTOKEN", b.account.token(u), ctx);
		// the house's name, as Login_Activity stores it
		PrefrenceUtils.saveUser("HOUSING", "" + h.get("COMMUNITYNAME") + h.get("BLOCKNAME") + h.get("CELLNAME") + h.get("UNITNO") + "室", ctx);
		ctx.sendBroadcast(new Intent("YZXLOGIIN"));
	}

	/** The online door unit with this MAC rings the phone's user: the intercom push (type 14), then its call. */
	public void ring(Context ctx, String mac) {
		String id = mac.replace(":", "");
		for (JsonObject l : seed("locks")) {
			if (str(l, "LOCKMAC").replace(":", "").equalsIgnoreCase(id) && UCSManager.device(id) != null) {
				PushServiceFactory.getCloudPushService().notify(ctx, "门口机呼叫", str(l, "LOCKNAME"),
						Map.of("type", "14", "body", str(l, "LOCKNAME")));
				UCSCall.incoming(id, String.valueOf(b.account.byId(PrefrenceUtils.getStringUser("userId", ctx)).get("LOGINTOKEN")));
			}
		}
	}

	/** Puts the seed Bluetooth lock with this devSn in range of the phone (the lock stand-in). */
	public void lockInRange(String devSn) {
		for (JsonObject l : seed("bluetooth")) {
			if (str(l, "devSn").equals(devSn)) {
				LibDevModel.addLock(devSn, l.get("devType").getAsInt(), str(l, "eKey"));
			}
		}
	}

	/** My keys: the locks of my approved house in that community (an empty list when none). */
	private Object keys(Backend.Req r) {
		Map<String, Object> house = house(r.get("USERID"), r.get("COMMUNITYID"));
		if (house == null) {
			return Backend.fail("您还没有该小区认证通过的房屋");
		}
		Map<String, Object> out = Backend.ok("成功");
		out.put("data", locks(house));
		return out;
	}

	private Map<String, Object> open(String userId, String lockMac, String type) {
		JsonObject lock = null;
		for (JsonObject l : seed("locks")) {
			if (str(l, "LOCKMAC").equalsIgnoreCase(lockMac)) {
				lock = l;
			}
		}
		if (lock == null) {
			return Backend.fail("没有该门锁");
		}
		Map<String, Object> house = house(userId, str(lock, "COMMUNITYID"));
		if (house == null || !locks(house).contains(lock)) {
			return Backend.fail("您没有该门的钥匙");
		}
		if (!"T".equals(str(lock, "GAP"))) {
			return Backend.fail("开门失败，设备不在线");
		}
		Map<String, Object> rec = new LinkedHashMap<>();
		rec.put("RID", String.valueOf(b.nextId()));
		rec.put("USERID", userId);
		rec.put("COMMUNITYID", str(lock, "COMMUNITYID"));
		rec.put("UNITID", String.valueOf(house.get("UNITID")));
		rec.put("LOCKID", str(lock, "RID"));
		rec.put("LOCKNAME", str(lock, "LOCKNAME"));
		rec.put("TYPE", type);
		rec.put("TEMPKEYID", "");
		rec.put("CARDNO", "");
		rec.put("CREDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		synchronized (records) {
			records.add(rec);
		}
		return Backend.ok("开门成功");
	}

	/** The user's open-door records in the community ("0" or none: all), newest first. */
	private Object records(Backend.Req r) {
		List<Map<String, Object>> out = new ArrayList<>();
		synchronized (records) {
			for (Map<String, Object> rec : records) {
				String c = r.get("COMMUNITYID");
				if (rec.get("USERID").equals(r.get("USERID")) && (c == null || c.equals("0") || c.equals(rec.get("COMMUNITYID")))) {
					out.add(0, rec);
				}
			}
		}
		return Backend.data(out);
	}

	/** The user's approved house in the community, or null. */
	private Map<String, Object> house(String userId, String communityId) {
		if (userId == null) {
			return null;
		}
		for (Map<String, Object> h : b.account.housesOf(userId)) {
			if (!"P".equals(h.get("STATE")) && String.valueOf(h.get("COMMUNITYID")).equals(communityId)) {
				return h;
			}
		}
		return null;
	}

	private List<JsonObject> locks(Map<String, Object> house) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject l : seed("locks")) {
			if (str(l, "COMMUNITYID").equals(String.valueOf(house.get("COMMUNITYID")))
					&& serves(l, String.valueOf(house.get("BLOCKID")), String.valueOf(house.get("CELLID")))) {
				out.add(l);
			}
		}
		return out;
	}

	/** True when the lock serves that block and cell: BLOCKID / CELLID "0" serve all. */
	private static boolean serves(JsonObject lock, String blockId, String cellId) {
		return (str(lock, "BLOCKID").equals("0") || str(lock, "BLOCKID").equals(blockId))
				&& (str(lock, "CELLID").equals("0") || str(lock, "CELLID").equals(cellId));
	}

	private List<JsonObject> seed(String key) {
		List<JsonObject> out = new ArrayList<>();
		if (b.seed.has(key)) {
			for (JsonElement e : b.seed.getAsJsonArray(key)) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	private static String str(JsonObject o, String field) {
		return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "0";
	}
}
