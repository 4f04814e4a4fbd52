/*
 * Part of the backend stand-in (see Backend): delivery addresses and orders (kept as users add
 * them), shops and their goods (seed data), and the parking operator's fee query (seed data of
 * its car parks), which the app posts to its own host.
 */
package com.valvavex.host;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopApi {

	private static final String[] ADDRESS_FIELDS = {"NAME", "MOBILE", "PROVINCE", "CITY", "DISTRICT", "ADDRESS", "ISDEFAULT"};
	private final List<Map<String, Object>> addresses = new ArrayList<>();
	private final List<Map<String, Object>> orders = new ArrayList<>();
	private final List<Map<String, Object>> shops, goods, parking;
	private final Backend b;

	ShopApi(Backend b) {
		this.b = b;
		shops = rows(b.seed.get("shops"));
		goods = rows(b.seed.get("goods"));
		parking = rows(b.seed.get("parking"));
		b.route("/appOto/getAdrrByUserId.do", r -> Backend.data(filter(addresses, "USERID", r.get("USERID"))));
		b.route("/appOto/addRecevieAdrr.do", r -> saveAddress(r, new LinkedHashMap<>()));
		b.route("/appOto/updateRecevieAdrr.do", r -> {
			Map<String, Object> a = byRid(addresses, r.num("RID"));
			return a == null ? Backend.fail("该地址不存在") : saveAddress(r, a);
		});
		b.route("/appOto/deleteRecevieAdrr.do", r -> {
			synchronized (addresses) {
				return addresses.remove(byRid(addresses, r.num("RID"))) ? Backend.ok("删除成功") : Backend.fail("该地址不存在");
			}
		});
		b.route("/appOto/priorityShopList.do", r -> {
			List<Map<String, Object>> here = filter(shops, "COMMUNITYID", r.get("COMMUNITYID"));
			return Backend.data(here.subList(0, Math.min(3, here.size())));
		});
		b.route("/appOto/getProd.do", r -> Backend.data(filter(goods, "SHOPID", r.get("SHOPID"))));
		b.route("/appOto/addOrder.do", this::addOrder);
		b.route("/appOto/getOrderByUserId.do", r -> {
			List<Map<String, Object>> mine = filter(orders, "CUSTOMID", r.get("CUSTOMID"));
			java.util.Collections.reverse(mine);
			return Backend.data(mine);
		});
		b.route("/HSHS/QueryFee", r -> {
			Map<String, Object> out = new LinkedHashMap<>();
			Map<String, Object> car = null;
			for (Map<String, Object> p : parking) {
				if (p.get("carno").equals(r.get("id"))) car = p;
			}
			out.put("resultCode", car == null ? "0" : "1");
			out.put("data", car);
			return out;
		});
	}

	static List<Map<String, Object>> rows(JsonElement json) {
		List<Map<String, Object>> rows = Backend.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
		for (Map<String, Object> row : rows) {
			row.replaceAll((k, v) -> v instanceof Double && (Double) v == Math.rint((Double) v) ? (Object) ((Double) v).intValue() : v);
		}
		return rows;
	}

	/** The rows whose field equals the value, compared as text. */
	static List<Map<String, Object>> filter(List<Map<String, Object>> rows, String field, String value) {
		List<Map<String, Object>> out = new ArrayList<>();
		synchronized (rows) {
			for (Map<String, Object> row : rows) {
				if (String.valueOf(row.get(field)).equals(value)) out.add(row);
			}
		}
		return out;
	}

	private static Map<String, Object> byRid(List<Map<String, Object>> rows, int rid) {
		synchronized (rows) {
			for (Map<String, Object> row : rows) {
				if (Integer.valueOf(rid).equals(row.get("RID"))) return row;
			}
		}
		return null;
	}

	private Object saveAddress(Backend.Req r, Map<String, Object> a) {
		if (b.account.byId(r.get("USERID")) == null) {
			return Backend.fail("请先登录");
		}
		synchronized (addresses) {
			if ("T".equals(r.get("ISDEFAULT"))) {
				for (Map<String, Object> other : filter(addresses, "USERID", r.get("USERID"))) other.put("ISDEFAULT", "F");
			}
			for (String f : ADDRESS_FIELDS) a.put(f, r.get(f) == null ? "" : r.get(f));
			a.put("USERID", r.get("USERID"));
			if (!a.containsKey("RID")) {
				a.put("RID", b.nextId());
				addresses.add(a);
				return Backend.ok("添加成功");
			}
		}
		return Backend.ok("修改成功");
	}

	private Object addOrder(Backend.Req r) {
		Map<String, Object> shop = byRid(shops, r.num("SHOPID"));
		if (shop == null) {
			return Backend.fail("该商家不存在");
		}
		if (b.account.byId(r.get("CUSTOMID")) == null) {
			return Backend.fail("请先登录");
		}
		Map<String, Object> o = new LinkedHashMap<>();
		for (String f : new String[] {"CUSTOMNAME", "CUSTOMPHONE", "ADDRESS", "REMARKS", "PAYTYPE"}) o.put(f, r.get(f));
		o.put("SHOPID", shop.get("RID"));
		o.put("SHOPNAME", shop.get("SHOPNAME"));
		o.put("SHOPIMAGE", shop.get("SHOPIMAGE"));
		o.put("CUSTOMID", r.num("CUSTOMID"));
		o.put("TOTALNUM", r.num("TOTALNUM"));
		o.put("TOTALVAL", Double.parseDouble(r.get("TOTALVAL")));
		o.put("ORDERNUM", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + b.nextId());
		o.put("CRETIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		o.put("STATE", "待配送");
		o.put("PRODS", r.get("PRODS"));
		synchronized (orders) {
			orders.add(o);
		}
		Map<String, Object> out = Backend.ok("下单成功");
		out.put("data", List.of(o));
		return out;
	}
}
