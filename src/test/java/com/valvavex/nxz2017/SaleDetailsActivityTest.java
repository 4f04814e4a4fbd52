package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;
import com.valvavex.nxz2017.base.db.DBOpenHelper;
import com.valvavex.nxz2017.vo.GETOrderNum;
import com.valvavex.util.DataPaser;
import com.valvavex.util.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SaleDetailsActivityTest {

	@Before
	public void setUp() {
		Backend backend = Stand.backend();
		LoginActivityTest.user(backend, "13800000002", "abc123");
		PrefrenceUtils.saveUser("userId", "7", RuntimeEnvironment.getApplication());
	}

	private SaleDetailsActivity shop() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SaleDetailsActivity.class)
				.putExtra("SHOPID", 1).putExtra("NAME", "邻里便利店").putExtra("IMG", "shop1.png").putExtra("REMARK", "日用百货");
		SaleDetailsActivity a = Robolectric.buildActivity(SaleDetailsActivity.class, i).setup().get();
		Stand.settle();
		return a;
	}

	private static void plus(SaleDetailsActivity a, int row) {
		ListView goods = (ListView) Stand.view(a, "lv_goods");
		goods.getAdapter().getView(row, null, goods).findViewById(R.id.tv_plus).performClick();
	}

	@Test
	public void goodsInTheCartAreCountedAndKeptForTheShop() {
		SaleDetailsActivity a = shop();
		assertEquals(3, ((ListView) Stand.view(a, "lv_goods")).getAdapter().getCount());
		plus(a, 0);
		plus(a, 1);
		plus(a, 1);
		assertEquals("共3件 合计：¥81.80", ((TextView) Stand.view(a, "tv_total")).getText().toString());
		Cursor c = new DBOpenHelper(a).getReadableDatabase().rawQuery("select num, name from shops where rid = ?", new String[] {"1"});
		c.moveToFirst();
		assertEquals(3, c.getInt(0));
		assertEquals("邻里便利店", c.getString(1));
		c.close();
	}

	@Test
	public void anEmptyCartIsNotSettled() {
		SaleDetailsActivity a = shop();
		Stand.click(a, "tv_settle");
		assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anOrderWithTheDefaultAddressAndAnHourIsPlacedAndListed() {
		AddressManageActivity1Test.add("张三", true);
		SaleDetailsActivity a = shop();
		plus(a, 0);
		Stand.click(a, "tv_settle");
		Intent next = shadowOf(a).getNextStartedActivity();
		SaleDetailsConfirmOrderActivity confirm = Robolectric.buildActivity(SaleDetailsConfirmOrderActivity.class, next).setup().get();
		Stand.settle();
		Stand.click(confirm, "tv_submit");
		assertEquals("请选择送达时间", ShadowToast.getTextOfLatestToast());

		Stand.click(confirm, "rel_time");
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		shadowOf((ListView) popup.getContentView().findViewById(R.id.list_cart)).performItemClick(0);
		Stand.click(confirm, "tv_submit");
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
		assertEquals(OrderActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());

		OrderActivity orders = Robolectric.setupActivity(OrderActivity.class);
		Stand.settle();
		ListView list = (ListView) Stand.view(orders, "lv_order");
		assertEquals(1, list.getAdapter().getCount());
		TextView total = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_total);
		assertEquals("共1件 ¥2.00", total.getText().toString());
	}

	@Test
	public void anOrderReplyWithItsRowsCanBeSerialized() throws Exception {
		GETOrderNum order = DataPaser.json2Bean("{\"code\":\"101\",\"data\":[{\"ORDERNUM\":\"1\"}]}", GETOrderNum.class);
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(order);
	}

	@Test
	public void withoutAnAddressTheOrderIsRefused() {
		SaleDetailsActivity a = shop();
		plus(a, 2);
		Stand.click(a, "tv_settle");
		SaleDetailsConfirmOrderActivity confirm = Robolectric.buildActivity(SaleDetailsConfirmOrderActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		Stand.settle();
		assertEquals("请添加收货地址", ((TextView) Stand.view(confirm, "tv_address")).getText().toString());
		Stand.click(confirm, "tv_submit");
		assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
	}
}
