package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;
import com.valvavex.nxz2017.vo.AddressList;
import com.valvavex.util.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressManageActivity1Test {

	@Before
	public void setUp() {
		Backend backend = Stand.backend();
		LoginActivityTest.user(backend, "13800000002", "abc123");
		PrefrenceUtils.saveUser("userId", "7", RuntimeEnvironment.getApplication());
		PrefrenceUtils.saveUser("HOUSING", "阳光花园1栋101室", RuntimeEnvironment.getApplication());
	}

	/** Adds an address through the edit screen: name, phone, a region picked in the popup. */
	static AddressEditActivity add(String name, boolean isDefault) {
		AddressEditActivity a = Robolectric.setupActivity(AddressEditActivity.class);
		Stand.type(a, "et_consignee", name);
		Stand.type(a, "et_contact", "13800000002");
		Stand.click(a, "rel_region");
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_city);
		for (int level = 0; level < 3; level++) {
			shadowOf(list).performItemClick(0);
		}
		if (isDefault) {
			Stand.view(a, "sb_set_default").performClick();
		}
		Stand.click(a, "tv_save");
		return a;
	}

	private ListView list(AddressManageActivity1 a) {
		return (ListView) Stand.view(a, "lv_address");
	}

	@Test
	public void addedAddressesAreListedWithTheirRegionAndHouse() {
		AddressEditActivity edit = add("张三", false);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());

		AddressManageActivity1 a = Robolectric.setupActivity(AddressManageActivity1.class);
		Stand.settle();
		assertEquals(1, list(a).getAdapter().getCount());
		AddressList row = (AddressList) list(a).getAdapter().getItem(0);
		assertEquals("广东省深圳市南山区阳光花园1栋101室",
				row.getPROVINCE() + row.getCITY() + row.getDISTRICT() + row.getADDRESS());
	}

	@Test
	public void emptyFieldsAreRefused() {
		AddressEditActivity a = Robolectric.setupActivity(AddressEditActivity.class);
		Stand.type(a, "et_consignee", " ");
		Stand.click(a, "tv_save");
		assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
		Stand.type(a, "et_consignee", "张三");
		Stand.click(a, "tv_save");
		assertEquals("联系电话不能为空", ShadowToast.getTextOfLatestToast());
		Stand.type(a, "et_details_address", "");
		Stand.click(a, "tv_save");
		assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editingKeepsTheRegionTheDetailedAddressAndTheDefault() {
		add("王五", false);
		add("张三", true);
		AddressManageActivity1 list = Robolectric.setupActivity(AddressManageActivity1.class);
		Stand.settle();
		shadowOf(list(list)).performItemClick(1);
		Intent edit = shadowOf(list).getNextStartedActivity();
		AddressEditActivity a = Robolectric.buildActivity(AddressEditActivity.class, edit).setup().get();
		Stand.type(a, "et_consignee", "李四");
		Stand.click(a, "tv_save");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		list = Robolectric.setupActivity(AddressManageActivity1.class);
		Stand.settle();
		AddressList row = (AddressList) list(list).getAdapter().getItem(1);
		assertEquals("李四", row.getNAME());
		assertEquals("广东省深圳市南山区阳光花园1栋101室",
				row.getPROVINCE() + row.getCITY() + row.getDISTRICT() + row.getADDRESS());
		SaleDetailsConfirmOrderActivity order = Robolectric.buildActivity(SaleDetailsConfirmOrderActivity.class,
				new Intent().putExtra("cart", new java.util.ArrayList<>())).setup().get();
		Stand.settle();
		assertEquals("李四 13800000002\n广东省深圳市南山区阳光花园1栋101室", ((TextView) Stand.view(order, "tv_address")).getText().toString());
	}

	@Test
	public void tappingTheMarkMakesAnAddressTheOnlyDefault() {
		add("张三", true);
		add("李四", false);
		AddressManageActivity1 a = Robolectric.setupActivity(AddressManageActivity1.class);
		Stand.settle();
		list(a).getAdapter().getView(1, null, list(a)).findViewById(R.id.isdefault).performClick();
		Stand.settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		a = Robolectric.setupActivity(AddressManageActivity1.class);
		Stand.settle();
		assertEquals("F", ((AddressList) list(a).getAdapter().getItem(0)).getISDEFAULT());
		assertEquals("T", ((AddressList) list(a).getAdapter().getItem(1)).getISDEFAULT());
	}

	@Test
	public void aLongPressConfirmedInTheDialogDeletesTheAddress() {
		add("张三", false);
		AddressManageActivity1 a = Robolectric.setupActivity(AddressManageActivity1.class);
		Stand.settle();
		list(a).getOnItemLongClickListener().onItemLongClick(list(a), null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_confirm).performClick();
		Stand.settle();
		assertEquals(null, list(a).getAdapter());
	}
}
