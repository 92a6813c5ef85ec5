/*
 * Tests the orders screen reached from the me tab. open logs in, clicks the orders entry and
 * starts the queued intent as the real activity; loaded waits for five rows, row binds one row
 * through the adapter, and tap item-clicks a row and returns what it started. The tests check each
 * status text, where each status leads with its extras, and the empty state.
 */
package com.welrinor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrinor.activity.AddressActivity;
import com.welrinor.activity.BaoKaoInfoActivity;
import com.welrinor.activity.BukaoActivity;
import com.welrinor.activity.TestOLActivity;
import com.welrinor.activity.ZhiFuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My orders, opened from the me tab after login. */
public class BaoKaoInfoActivityTest extends AppTest {

	private static BaoKaoInfoActivity open(String phone, String password) {
		MainActivity main = login(phone, password);
		click(main, R.id.tv_entry_orders);
		// The orders screen is started from the intent the click queued, so it gets the same
		// extras the app sends.
		return start(BaoKaoInfoActivity.class, shadowOf(main).getNextStartedActivity());
	}

	private static ListView loaded(BaoKaoInfoActivity act) {
		ListView list = (ListView) act.findViewById(R.id.lv_baokao);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		return list;
	}

	/** The title and status texts of one row, as the adapter draws it. */
	private static String row(ListView list, int pos) {
		// Binding a fresh row with no convert view reads it exactly as the adapter fills it,
		// without waiting for the list to lay out.
		View v = list.getAdapter().getView(pos, null, list);
		return ((TextView) v.findViewById(R.id.tv_title)).getText() + " "
				+ ((TextView) v.findViewById(R.id.tv_status)).getText();
	}

	private static Intent tap(BaoKaoInfoActivity act, ListView list, int pos) {
		shadowOf(list).performItemClick(pos);
		// Returns null when the tap started nothing, which the completed-order check relies on.
		return shadowOf(act).getNextStartedActivity();
	}

	@Test
	public void listShowsProfessionLevelAndStatus() {
		ListView list = loaded(open("13800000001", "123456"));
		waitFor(() -> row(list, 0).equals("中式烹调师四级 未支付"));
		assertEquals("育婴员三级 待考试", row(list, 1));
		assertEquals("美发师四级 领取证书", row(list, 2));
		assertEquals("中式烹调师三级 待补考", row(list, 3));
		assertEquals("育婴员四级 已完成", row(list, 4));
	}

	@Test
	public void tapRoutesByStatus() {
		BaoKaoInfoActivity act = open("13800000001", "123456");
		ListView list = loaded(act);

		// An unpaid order goes to payment with its order id, its amount and the logged-in phone as
		// string extras.
		Intent pay = tap(act, list, 0);
		assertEquals(ZhiFuActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1", pay.getStringExtra("applyid"));
		assertEquals("300", pay.getStringExtra("money"));
		assertEquals("13800000001", pay.getStringExtra("phoneNumber"));

		assertEquals(TestOLActivity.class.getName(), tap(act, list, 1).getComponent().getClassName());
		Intent mail = tap(act, list, 2);
		assertEquals(AddressActivity.class.getName(), mail.getComponent().getClassName());
		assertEquals("20250003", mail.getStringExtra("testNum"));
		Intent resit = tap(act, list, 3);
		assertEquals(BukaoActivity.class.getName(), resit.getComponent().getClassName());
		assertEquals("20250004", resit.getStringExtra("testNum"));

		assertNull(tap(act, list, 4));
		assertEquals("考试已经完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noOrdersShowEmptyImageAndMessage() {
		BaoKaoInfoActivity act = open("13800000003", "111111");
		waitForToast("暂无报名信息");
		assertEquals(View.VISIBLE, act.findViewById(R.id.im_empty).getVisibility());
		// With no orders the adapter is never set, and the empty image shows in place of the list.
		assertNull(((ListView) act.findViewById(R.id.lv_baokao)).getAdapter());
	}
}
