package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.valvavex.host.Backend;
import com.valvavex.host.Stand;
import com.valvavex.util.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HousingAuthorityActivityTest {
	private Backend b;

	@Before
	public void setUp() {
		b = Stand.backend();
	}

	private static ListView list(Activity a, int panel) {
		return (ListView) Stand.view(a, "my_set_adresschoose_listview_" + panel);
	}

	private static void pick(Activity a, int panel, int position) {
		list(a, panel).performItemClick(null, position, position);
		Stand.settle();
	}

	private static String text(Activity a, String id) {
		return ((TextView) Stand.view(a, id)).getText().toString();
	}

	/** Picks 杭州市 / 翠苑小区 / the block at blockPos, then the row at unitPos of panel 4; returns the details screen. */
	private HousingAuthorityDetailsActivity pickUnit(int blockPos, int cellPos, int unitPos) {
		HousingAuthorityActivity a = Robolectric.buildActivity(HousingAuthorityActivity.class).setup().get();
		Stand.settle();
		assertEquals("杭州市", list(a, 1).getAdapter().getItem(0));
		pick(a, 1, 0);
		assertEquals("翠苑小区", list(a, 2).getAdapter().getItem(0));
		pick(a, 2, 0);
		pick(a, 3, blockPos);
		if (cellPos >= 0) {
			assertEquals("请选择  单元/其他...", text(a, "my_set_adresschoose_textview_4"));
			assertEquals("2单元", list(a, 4).getAdapter().getItem(1));
			pick(a, 4, cellPos);
		} else {
			assertEquals("请选择  楼栋/其他...", text(a, "my_set_adresschoose_textview_4"));
		}
		pick(a, 4, unitPos);
		Intent next = shadowOf(a).getNextStartedActivity();
		return Robolectric.buildActivity(HousingAuthorityDetailsActivity.class, next).setup().get();
	}

	@Test
	public void aVerifiedHouseIsPendingUntilApproved() {
		Resident.login(b);
		HousingAuthorityDetailsActivity d = pickUnit(0, 0, 1);
		assertEquals("杭州市翠苑小区1栋1单元0102室", text(d, "tv_address"));
		Stand.type(d, "et_realname", "张三");
		Stand.type(d, "et_idcard", "330106199001011234");
		Stand.click(d, "tv_submit");

		assertEquals("提交成功，请等待物业审核", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isFinishing());
		assertEquals("3", PrefrenceUtils.getStringUser("state", d));
		Map<String, Object> house = b.account.housesOf(Resident.ID).get(0);
		assertEquals("P", house.get("STATE"));
		assertEquals(10102, house.get("UNITID"));
		assertEquals("1单元", house.get("CELLNAME"));
	}

	@Test
	public void aHouseWaitingForApprovalCannotBeSubmittedAgain() {
		Resident.login(b);
		b.housing.addHouse(Resident.ID, 10301, "张三", "330106199001011234", "1");
		HousingAuthorityDetailsActivity d = pickUnit(1, -1, 0);
		assertEquals("杭州市翠苑小区2栋0301室", text(d, "tv_address"));
		Stand.type(d, "et_idcard", "330106199001011234");
		Stand.type(d, "et_realname", "张三");
		Stand.click(d, "tv_submit");

		assertEquals("该房屋正在审核中，请勿重复提交", ShadowToast.getTextOfLatestToast());
		assertFalse(d.isFinishing());
		assertEquals(1, b.account.housesOf(Resident.ID).size());
	}

	@Test
	public void aRowStillShownAfterASearchThatMatchesNothingIsPicked() {
		HousingAuthorityActivity a = Robolectric.buildActivity(HousingAuthorityActivity.class).setup().get();
		Stand.settle();
		Stand.type(a, "et_search", "杭");
		Stand.type(a, "et_search", "杭x");
		pick(a, 1, 0);
		assertEquals("杭州市", text(a, "my_set_adresschoose_sheng_2"));
		Stand.type(a, "et_search", "翠");
		Stand.type(a, "et_search", "翠x");
		pick(a, 2, 0);
		assertEquals("翠苑小区", text(a, "my_set_adresschoose_shi_3"));
	}

	@Test
	public void noRowsOfAnEarlierBlockOrCommunityStayShown() {
		b.seed.add("cells", new JsonArray());
		b.seed.getAsJsonArray("blocks").remove(2);
		HousingAuthorityActivity a = Robolectric.buildActivity(HousingAuthorityActivity.class).setup().get();
		Stand.settle();
		pick(a, 1, 0);
		pick(a, 2, 0);
		pick(a, 3, 1);
		Stand.click(a, "my_set_adresschoose_shi_5");
		pick(a, 3, 0);
		assertEquals(0, list(a, 4).getChildCount());
		Stand.click(a, "my_set_adresschoose_shi_4");
		pick(a, 2, 1);
		assertEquals(0, list(a, 3).getChildCount());
	}

	@Test
	public void aCityAfterANullEntryOfTheReplyIsPicked() {
		b.route("/appcity/getCity.do", r -> {
			Map<String, Object> m = Backend.ok("成功");
			m.put("data", Arrays.asList(null, Map.of("RID", 2, "CITY", "宁波市")));
			return m;
		});
		HousingAuthorityActivity a = Robolectric.buildActivity(HousingAuthorityActivity.class).setup().get();
		Stand.settle();
		pick(a, 1, 0);
		assertEquals("宁波市", text(a, "my_set_adresschoose_sheng_2"));
		assertEquals("东湖苑", list(a, 2).getAdapter().getItem(0));
	}
}
