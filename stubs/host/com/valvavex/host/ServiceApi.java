/*
 * Part of the backend stand-in (see Backend): property bills and notices (seed data), complaints
 * and suggestions and repair requests (kept as users add them), and the bill payment service,
 * which cannot be had: it never takes a payment, so bills stay unpaid.
 */
package com.valvavex.host;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceApi {

	/** Bills with their items ("details"); notices; suggestions; repair requests (newest last). */
	public final List<Map<String, Object>> bills, notices, suggestions = new ArrayList<>(), troubles = new ArrayList<>();
	private final Backend b;

	ServiceApi(Backend b) {
		this.b = b;
		bills = ShopApi.rows(b.seed.get("bills"));
		notices = ShopApi.rows(b.seed.get("notices"));
		b.route("/appcity/getMyBill.do", r -> {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> bill : ShopApi.filter(bills, "UNITID", r.get("UNITID"))) {
				Map<String, Object> row = new LinkedHashMap<>(bill);
				row.remove("details");
				out.add(row);
			}
			return Backend.data(out);
		});
		b.route("/appcity/getMyBillDetail.do", r -> {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> bill : ShopApi.filter(bills, "UUID", r.get("BILLUUID"))) {
				for (Map<String, Object> item : ShopApi.rows(Backend.GSON.toJsonTree(bill.get("details")))) {
					item.put("BILLSTATE", bill.get("BILLSTATE"));
					out.add(item);
				}
			}
			return Backend.data(out);
		});
		b.route("/appBillPay/eAppWinXinPay.do", r -> ShopApi.filter(bills, "UUID", r.get("BILLUUID")).isEmpty()
				? Backend.fail("该账单不存在") : Backend.reply("201", "支付服务暂不可用"));
		b.route("/appcity/getNotice.do", r -> Backend.data(newestFirst(notices, "COMMUNITYID", r.get("COMMUNITYID"))));
		b.route("/appcity/getMySuggestion.do", r -> Backend.data(newestFirst(suggestions, "USERID", r.get("USERID"))));
		b.route("/appcity/addSuggestion.do", r -> {
			if (r.get("MEMO") == null || r.get("MEMO").trim().isEmpty()) {
				return Backend.fail("内容不能为空");
			}
			if (b.account.byId(r.get("USERID")) == null) {
				return Backend.fail("请先登录");
			}
			Map<String, Object> s = row(r, "USERID", "COMMUNITYID", "TYPE", "MEMO");
			synchronized (suggestions) {
				suggestions.add(s);
			}
			return Backend.ok("提交成功，感谢您的反馈");
		});
		b.route("/appcity/getMyTrouble.do", r -> Backend.data(newestFirst(troubles, "USERID", r.get("USERID"))));
		b.route("/appcity/addTrouble.do", this::addTrouble);
		b.route("/appcity/editMyTrouble.do", r -> {
			synchronized (troubles) {
				for (Map<String, Object> t : ShopApi.filter(troubles, "USERID", r.get("USERID"))) {
					if (!String.valueOf(t.get("RID")).equals(r.get("RID"))) continue;
					if (!"W".equals(t.get("STATE"))) return Backend.fail("维修尚未完成，暂不能评价");
					if (r.num("MARK") < 1) return Backend.fail("请先评分");
					t.put("MARK", String.valueOf(r.num("MARK")));
					t.put("STATE", "D");
					return Backend.ok("评价成功");
				}
			}
			return Backend.fail("该报修不存在");
		});
	}

	/** The property manager finishes every repair waiting (new "N", in hand "S"): it waits for the user's rating ("W"). */
	public void finishRepairs() {
		synchronized (troubles) {
			for (Map<String, Object> t : troubles) {
				if ("N".equals(t.get("STATE")) || "S".equals(t.get("STATE"))) {
					t.put("STATE", "W");
				}
			}
		}
	}

	/**
	 * The app sends a request once per photo: a repeat of the same user's title and text within a
	 * minute adds its photo to the request already filed.
	 */
	private Object addTrouble(Backend.Req r) {
		String title = r.get("TROUBLETITLE"), remark = r.get("REMARK");
		if (title == null || title.trim().isEmpty() || remark == null || remark.trim().isEmpty()) {
			return Backend.fail("请输入完整信息");
		}
		if (b.account.byId(r.get("USERID")) == null) {
			return Backend.fail("请先登录");
		}
		synchronized (troubles) {
			Map<String, Object> t = null;
			for (Map<String, Object> o : ShopApi.filter(troubles, "USERID", r.get("USERID"))) {
				if (title.equals(o.get("TROUBLETITLE")) && remark.equals(o.get("REMARK"))
						&& System.currentTimeMillis() - (Long) o.get("FILED") < 60000) t = o;
			}
			if (t == null) {
				t = row(r, "USERID", "UNITID", "BLOCKID", "COMMUNITYID", "TROUBLETITLE", "REMARK");
				t.put("STATE", "N");
				t.put("MARK", "");
				t.put("IMAGES", "");
				t.put("FILED", System.currentTimeMillis());
				troubles.add(t);
			}
			for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
				String name = "trouble" + b.nextId() + "_" + f.getKey();
				b.images.put(name, f.getValue());
				t.put("IMAGES", t.get("IMAGES").toString().isEmpty() ? name : t.get("IMAGES") + "," + name);
			}
		}
		return Backend.ok("报修成功，请等待物业处理");
	}

	private Map<String, Object> row(Backend.Req r, String... fields) {
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("RID", b.nextId());
		for (String f : fields) row.put(f, r.get(f));
		row.put("CREDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return row;
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String field, String value) {
		List<Map<String, Object>> out = ShopApi.filter(rows, field, value);
		Collections.reverse(out);
		return out;
	}
}
