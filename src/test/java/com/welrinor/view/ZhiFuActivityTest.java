package com.welrinor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.welrinor.activity.BaoKaoInfoActivity;
import com.welrinor.activity.ZhiFuActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Payment of examinee 1's unpaid order #1, opened by a tap in my orders. */
public class ZhiFuActivityTest extends AppTest {

	/** Records what the app hands to WeChat, then lets the stand-in answer. */
	private static final class WeChat implements IWXAPI {
		/**
		 * Calls are passed through, so the app still gets the answers of the API it created.
		 */
		final IWXAPI standIn;
		/**
		 * Volatile because waitFor reads this while the app may set it from another thread.
		 */
		volatile PayReq sent;

		WeChat(IWXAPI standIn) {
			this.standIn = standIn;
		}

		@Override public boolean registerApp(String appId) { return standIn.registerApp(appId); }
		@Override public boolean sendReq(PayReq req) {
			sent = req;
			return standIn.sendReq(req);
		}
	}

	@After
	public void unpaidAgain() {
		// NEXT_RESULT is static, so an answer a test set but did not use would otherwise carry
		// over into the next test.
		PayTask.setNextResultForTest(null);
	}

	private static ListView orders(MainActivity main) {
		click(main, R.id.tv_entry_orders);
		BaoKaoInfoActivity act = start(BaoKaoInfoActivity.class, shadowOf(main).getNextStartedActivity());
		ListView list = (ListView) act.findViewById(R.id.lv_baokao);
		// Examinee 1 has five orders in the fixtures, and the list fills only after they load.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		return list;
	}

	/** Taps order #1 (unpaid) in my orders and opens the payment screen with the intent it sends. */
	private static ZhiFuActivity openPayment(MainActivity main) {
		ListView list = orders(main);
		// Position 0 is order #1, the unpaid one.
		shadowOf(list).performItemClick(0);
		// The list's context is the orders screen, so that screen's shadow holds the intent.
		Intent intent = shadowOf((BaoKaoInfoActivity) list.getContext()).getNextStartedActivity();
		return start(ZhiFuActivity.class, intent);
	}

	private static void pay(ZhiFuActivity act, String expectedToast) {
		// Clears earlier toasts so that the previous attempt's toast cannot satisfy this wait.
		ShadowToast.reset();
		click(act, R.id.zhifu_view_bt);
		waitForToast(expectedToast);
	}

	@Test
	public void alipayAnswerDecidesOutcome() {
		ZhiFuActivity act = openPayment(login("13800000001", "123456"));
		assertEquals("￥300", ((TextView) act.findViewById(R.id.tv_money)).getText().toString());

		// No answer is set, so the stub reports the cancelled status 6001: failure, and the screen
		// stays.
		pay(act, "支付失败");
		assertFalse(act.isFinishing());
		// Status 8000 means still pending and keeps the screen; 9000 is success and finishes it.
		PayTask.setNextResultForTest("resultStatus={8000};memo={};result={}");
		pay(act, "支付结果确认中");
		assertFalse(act.isFinishing());
		PayTask.setNextResultForTest("resultStatus={9000};memo={};result={}");
		pay(act, "支付成功");
		assertTrue(act.isFinishing());
	}

	@Test
	public void wechatGetsPrepayFieldsAndNothingIsPaid() throws ReflectiveOperationException {
		MainActivity main = login("13800000001", "123456");
		ZhiFuActivity act = openPayment(main);
		// Swapped in before the tap, because the request is sent while paying.
		Field api = ZhiFuActivity.class.getDeclaredField("msgApi");
		api.setAccessible(true);
		WeChat weChat = new WeChat((IWXAPI) api.get(act));
		api.set(act, weChat);

		click(act, R.id.zhifu_view_rb2);
		click(act, R.id.zhifu_view_bt);
		waitFor(() -> weChat.sent != null);
		assertEquals("wx202500010001", weChat.sent.prepayId);
		assertEquals("1900000109", weChat.sent.partnerId);
		assertEquals("Sign=WXPay", weChat.sent.packageValue);
		// The signature varies, so only its presence is checked.
		assertFalse(weChat.sent.sign.isEmpty());
		assertFalse(act.isFinishing());

		ListView list = orders(main);
		View row = list.getAdapter().getView(0, null, list);
		// Sending the request to WeChat does not mark the order paid.
		assertEquals("未支付", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
	}

	@Test
	public void paidOrderShowsServerMessage() {
		MainActivity main = login("13800000001", "123456");
		// Order 2 is refused by the server, so this intent is built by hand rather than taken from
		// my orders.
		Intent intent = new Intent(main, ZhiFuActivity.class).putExtra("applyid", "2")
				.putExtra("money", "380").putExtra("phoneNumber", "13800000001");
		ZhiFuActivity act = start(ZhiFuActivity.class, intent);
		click(act, R.id.zhifu_view_bt);
		// The app shows this toast from a background thread of its own (Looper.prepare, then
		// Looper.loop, which never returns): Robolectric records it in a plain list without a
		// hand-off, so a read that catches the list half-updated is retried.
		waitFor(() -> {
			try {
				return "订单不存在或已支付".equals(ShadowToast.getTextOfLatestToast());
			} catch (RuntimeException halfWritten) {
				return false;
			}
		});
		// Lets any late work run, so that a second toast would show in the count.
		settle();
		assertEquals(1, ShadowToast.shownToastCount()); // a refused order goes no further
		assertFalse(act.isFinishing());
	}
}
