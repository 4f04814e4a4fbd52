package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.host.Backend;
import com.valvavex.host.FeedApi;
import com.valvavex.host.Stand;
import com.valvavex.util.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NeighborhoodTest {

	static Backend b;
	static String me, li;

	@Before
	public void setUp() {
		b = Stand.backend();
		me = user("王五");
		li = user("李四");
		Context c = RuntimeEnvironment.getApplication();
		PrefrenceUtils.saveUser("userId", me, c);
		PrefrenceUtils.saveUser("USERNAME", "王五", c);
		PrefrenceUtils.saveUser("COMMUNITYID", "7", c);
		PrefrenceUtils.saveUser("state", "2", c);
	}

	static String user(String name) {
		String rid = String.valueOf(b.nextId());
		Map<String, Object> u = new HashMap<>();
		u.put("RID", rid);
		u.put("USERNAME", name);
		u.put("HEADIMGURL", "head" + rid + ".png");
		b.account.users.put("1380000" + rid, u);
		return rid;
	}

	/** Sends a form to the stand-in as the app would, and returns the reply. */
	static String send(String path, String... kv) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + b.start() + path).openConnection(Proxy.NO_PROXY);
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	static Map<String, Object> post(String user, String community, String text) throws Exception {
		send("/appcf/addUfrienddatas.do", "USERID", user, "COMMUNITYID", community, "CONTENTINFO", text);
		return FeedApi.current.posts.get(0);
	}

	static List<Map<String, Object>> comments(Map<String, Object> post) {
		return FeedApi.list(post, "detail");
	}

	private Activity open() {
		Activity a = Robolectric.buildActivity(NeighborhoodActivity.class).setup().get();
		Stand.settle();
		return a;
	}

	private static View row(Activity a, int post) {
		ListView list = (ListView) Stand.view(a, "lv_nbh");
		View shown = list.getChildAt(post + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		return shown != null ? shown : list.getAdapter().getView(post + list.getHeaderViewsCount(), null, list);
	}

	private static String text(View row, String id) {
		return ((TextView) row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()))).getText().toString();
	}

	private static View in(View row, String id) {
		return row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()));
	}

	private static void itemClick(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Stand.settle();
	}

	@Test
	public void feedShowsTheCommunitysPostsNewestFirstWithPictures() throws Exception {
		post(li, "7", "旧的一条");
		post(li, "8", "别的小区");
		FeedApi.master(post(li, "7", "新的一条")).put("RESPATH", "a.png,b.png");
		Activity a = open();
		assertEquals(3, ((ListView) Stand.view(a, "lv_nbh")).getAdapter().getCount());
		assertEquals("新的一条", text(row(a, 0), "tvContent"));
		assertEquals("李四", text(row(a, 0), "tvName"));
		assertEquals("旧的一条", text(row(a, 1), "tvContent"));
		AdapterView<?> grid = (AdapterView<?>) in(row(a, 0), "gridview_neighbor");
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(View.GONE, in(row(a, 1), "gridview_neighbor").getVisibility());
		ImageView picture = (ImageView) in(grid.getChildAt(0), "iv_image");
		for (int i = 0; i < 20 && picture.getDrawable() == null; i++) {
			Stand.settle(); // Glide decodes on its own threads
		}
		assertNotNull(picture.getDrawable());
	}

	@Test
	public void likeAndUnlikeAPost() throws Exception {
		Map<String, Object> p = post(li, "7", "赞我");
		Activity a = open();
		Stand.click(a, "ckAgree");
		assertTrue(((CheckBox) in(row(a, 0), "ckAgree")).isChecked());
		assertEquals("1", text(row(a, 0), "ckAgree"));
		assertEquals("王五、觉得很赞", text(row(a, 0), "tvAgreeShow"));
		assertEquals(1, FeedApi.list(p, "likeDetail").size());
		Stand.click(a, "ckAgree");
		assertEquals(false, ((CheckBox) in(row(a, 0), "ckAgree")).isChecked());
		assertEquals(View.GONE, in(row(a, 0), "relAgree").getVisibility());
		assertEquals(0, FeedApi.list(p, "likeDetail").size());
	}

	@Test
	public void aSecondTapBeforeTheReplyTakesTheLikeBack() throws Exception {
		Map<String, Object> p = post(li, "7", "赞我");
		Activity a = open();
		CheckBox like = (CheckBox) in(row(a, 0), "ckAgree");
		like.performClick();
		assertTrue(like.isChecked());
		like.performClick();
		Stand.settle();
		assertEquals(false, ((CheckBox) in(row(a, 0), "ckAgree")).isChecked());
		assertEquals("0", text(row(a, 0), "ckAgree"));
		assertEquals(0, FeedApi.list(p, "likeDetail").size());
	}

	@Test
	public void commentOnAPost() throws Exception {
		Map<String, Object> p = post(li, "7", "说说");
		Activity a = open();
		Stand.click(a, "ivComment");
		assertEquals(View.VISIBLE, Stand.view(a, "rel_comment").getVisibility());
		assertEquals("说点什么吧...", ((TextView) Stand.view(a, "etComment")).getHint().toString());
		Stand.type(a, "etComment", "你好");
		Stand.click(a, "btnSendComment");
		assertEquals("你好", comments(p).get(0).get("CONTENTINFO"));
		assertEquals(0, comments(p).get(0).get("TOREPLYUSERID"));
		assertEquals(View.GONE, Stand.view(a, "rel_comment").getVisibility());
		assertEquals("1", text(row(a, 0), "tvComment"));
		ListView list = (ListView) in(row(a, 0), "lvComments");
		assertEquals("王五：你好", ((TextView) list.getChildAt(0)).getText().toString());
	}

	@Test
	public void emptyCommentIsNotSent() throws Exception {
		Map<String, Object> p = post(li, "7", "说说");
		Activity a = open();
		Stand.click(a, "ivComment");
		Stand.click(a, "btnSendComment");
		assertEquals(0, comments(p).size());
		assertEquals(View.VISIBLE, Stand.view(a, "rel_comment").getVisibility());
	}

	@Test
	public void replyToAComment() throws Exception {
		Map<String, Object> p = post(me, "7", "我的");
		send("/appcf/doComment.do", "UFRIENDDATASID", (String) FeedApi.master(p).get("ID"), "USERID", li, "CONTENTINFO", "不错", "TOREPLYUSERID", "0");
		Activity a = open();
		itemClick((AdapterView<?>) in(row(a, 0), "lvComments"), 0);
		assertEquals("回复 李四", ((TextView) Stand.view(a, "etComment")).getHint().toString());
		Stand.type(a, "etComment", "谢谢");
		Stand.click(a, "btnSendComment");
		assertEquals(Integer.parseInt(li), comments(p).get(1).get("TOREPLYUSERID"));
		ListView list = (ListView) in(row(a, 0), "lvComments");
		assertEquals("王五 回复 李四：谢谢", ((TextView) list.getChildAt(1)).getText().toString());
	}

	@Test
	public void replyingToMyselfIsRefused() throws Exception {
		Map<String, Object> p = post(li, "7", "说说");
		send("/appcf/doComment.do", "UFRIENDDATASID", (String) FeedApi.master(p).get("ID"), "USERID", me, "CONTENTINFO", "我说的", "TOREPLYUSERID", "0");
		Activity a = open();
		itemClick((AdapterView<?>) in(row(a, 0), "lvComments"), 0);
		assertEquals("不能回复自己", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, Stand.view(a, "rel_comment").getVisibility());
	}

	@Test
	public void aPostsPicturesOpenInThePager() throws Exception {
		FeedApi.master(post(li, "7", "图")).put("RESPATH", "a.png,b.png");
		Activity a = open();
		itemClick((AdapterView<?>) in(row(a, 0), "gridview_neighbor"), 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
		Activity pager = Robolectric.buildActivity(ImagePagerActivity.class, next).setup().get();
		assertEquals("2/2", ((TextView) Stand.view(pager, "tv_page")).getText().toString());
		assertEquals(1, ((android.support.v4.view.ViewPager) Stand.view(pager, "pager")).getCurrentItem());
		assertTrue(next.getStringArrayListExtra(ImagePagerActivity.INTENT_IMGURLS).get(1).endsWith("/images/b.png"));
	}

	@Test
	public void thePostersSpaceOpensFromTheName() throws Exception {
		post(li, "7", "看我");
		Activity a = open();
		Stand.click(a, "tvName");
		Intent next = shadowOf(a).getNextStartedActivity();
		Activity space = Robolectric.buildActivity(SpaceActivity.class, next).setup().get();
		assertEquals("李四的空间", ((TextView) Stand.view(space, "tv_title")).getText().toString());
		assertEquals("head" + li + ".png", next.getStringExtra("photo"));
	}
}
