/*
 * Part of the backend stand-in (see Backend): the neighbourhood feed. Posts, likes and comments
 * are kept in memory; uploaded pictures go to Backend.images, so /images/<name> serves them.
 */
package com.valvavex.host;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeedApi {

	/** The feed of the newest backend state (the one that is served). */
	public static FeedApi current;
	/** Every community's posts, newest first: {master, detail (comments), likeDetail}. */
	public final List<Map<String, Object>> posts = new ArrayList<>();
	/** When each post (by ID) was last sent a picture. */
	private final Map<Object, Long> pictureAt = new HashMap<>();
	private final Backend b;

	FeedApi(Backend b) {
		this.b = b;
		current = this;
		b.route("/appcf/getUfrienddatas.do", this::feed);
		b.route("/appcf/addUfrienddatas.do", this::add);
		b.route("/appcf/doLike", this::like);
		b.route("/appcf/doComment.do", this::comment);
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> master(Map<String, Object> post) {
		return (Map<String, Object>) post.get("master");
	}

	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> list(Map<String, Object> post, String key) {
		return (List<Map<String, Object>>) post.get(key);
	}

	private synchronized Object feed(Backend.Req r) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> p : posts) {
			if (String.valueOf(master(p).get("COMMUNITYID")).equals(r.get("COMMUNITYID"))) {
				out.add(p);
			}
		}
		return Backend.data(out);
	}

	/**
	 * A new post; the app sends one request per picture, each with the whole text, so a picture
	 * that comes with the same text as the sender's latest post, within seconds, joins that post.
	 */
	private synchronized Object add(Backend.Req r) {
		Map<String, Object> user = b.account.byId(r.get("USERID"));
		if (user == null) {
			return Backend.fail("用户不存在");
		}
		String text = r.get("CONTENTINFO");
		if (text == null || text.trim().isEmpty()) {
			return Backend.fail("内容不能为空");
		}
		String picture = null;
		for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
			picture = "nbh" + b.nextId() + f.getKey().substring(Math.max(0, f.getKey().lastIndexOf('.')));
			b.images.put(picture, f.getValue());
		}
		Map<String, Object> last = null;
		for (Map<String, Object> p : posts) {
			if (String.valueOf(master(p).get("USERID")).equals(r.get("USERID"))) {
				last = master(p);
				break;
			}
		}
		if (picture != null && last != null && text.equals(last.get("CONTENTINFO"))
				&& String.valueOf(last.get("COMMUNITYID")).equals(r.get("COMMUNITYID"))
				&& System.currentTimeMillis() - pictureAt.getOrDefault(last.get("ID"), 0L) < 10000
				&& String.valueOf(last.get("RESPATH")).split(",").length < 9) {
			last.put("RESPATH", last.get("RESPATH") + "," + picture);
			pictureAt.put(last.get("ID"), System.currentTimeMillis());
			return Backend.ok("发布成功");
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("ID", "nbh-" + b.nextId());
		m.put("USERID", r.num("USERID"));
		m.put("USERNAME", user.get("USERNAME"));
		m.put("HEADIMGURL", user.get("HEADIMGURL"));
		m.put("ADDDATE", now());
		m.put("CONTENTINFO", text);
		m.put("RESPATH", picture == null ? "" : picture);
		m.put("LIKECOUNT", 0);
		m.put("COMMENTCOUNT", 0);
		m.put("OPERAUTH", r.num("OPERAUTH"));
		m.put("TYPE", r.num("TYPE"));
		m.put("STATAUS", 1);
		m.put("COMMUNITYID", r.get("COMMUNITYID"));
		Map<String, Object> post = new LinkedHashMap<>();
		post.put("master", m);
		post.put("detail", new ArrayList<>());
		post.put("likeDetail", new ArrayList<>());
		posts.add(0, post);
		if (picture != null) {
			pictureAt.put(m.get("ID"), System.currentTimeMillis());
		}
		return Backend.ok("发布成功");
	}

	private Map<String, Object> post(String id) {
		for (Map<String, Object> p : posts) {
			if (master(p).get("ID").equals(id)) {
				return p;
			}
		}
		return null;
	}

	/** Likes the post, or takes back the user's like. */
	private synchronized Object like(Backend.Req r) {
		Map<String, Object> user = b.account.byId(r.get("USERID"));
		Map<String, Object> post = post(r.get("UFRIENDDATASID"));
		if (user == null || post == null) {
			return Backend.fail(user == null ? "用户不存在" : "该动态不存在");
		}
		List<Map<String, Object>> likes = list(post, "likeDetail");
		boolean undo = likes.removeIf(l -> l.get("USERID").equals(r.num("USERID")));
		if (!undo) {
			Map<String, Object> l = new LinkedHashMap<>();
			l.put("ID", b.nextId());
			l.put("USERID", r.num("USERID"));
			l.put("USERNAME", user.get("USERNAME"));
			l.put("ADDDATE", now());
			l.put("FRIENDDATASID", r.get("UFRIENDDATASID"));
			likes.add(l);
		}
		master(post).put("LIKECOUNT", likes.size());
		return Backend.ok(undo ? "取消点赞成功" : "点赞成功");
	}

	/** A comment, or a reply to the user TOREPLYUSERID ("0": none). */
	private synchronized Object comment(Backend.Req r) {
		Map<String, Object> user = b.account.byId(r.get("USERID"));
		Map<String, Object> post = post(r.get("UFRIENDDATASID"));
		if (user == null || post == null) {
			return Backend.fail(user == null ? "用户不存在" : "该动态不存在");
		}
		if (r.get("CONTENTINFO") == null || r.get("CONTENTINFO").isEmpty()) {
			return Backend.fail("评论内容不能为空");
		}
		Map<String, Object> c = new LinkedHashMap<>();
		c.put("ID", b.nextId());
		c.put("USERID", r.num("USERID"));
		c.put("USERNAME", user.get("USERNAME"));
		c.put("CONTENTINFO", r.get("CONTENTINFO"));
		c.put("TOREPLYUSERID", r.num("TOREPLYUSERID"));
		if (r.num("TOREPLYUSERID") != 0) {
			Map<String, Object> to = b.account.byId(r.get("TOREPLYUSERID"));
			if (to == null) {
				return Backend.fail("用户不存在");
			}
			c.put("TOREPLYUSERNAME", to.get("USERNAME"));
		}
		c.put("ADDDATE", now());
		c.put("FRIENDDATASID", r.get("UFRIENDDATASID"));
		list(post, "detail").add(c);
		master(post).put("COMMENTCOUNT", list(post, "detail").size());
		return Backend.ok("评论成功");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
