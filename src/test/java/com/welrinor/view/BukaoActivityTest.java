/*
 * Tests the resit screen, started with a ticket extra. The main test logs in and waits for the
 * examinee's details. It sees a missing date and a past date refused on the screen, then picks a
 * date thirty days ahead and applies. Finally it reopens the orders list to find the resit row
 * unpaid with that date. pickDate works from today's calendar, so the dates follow the day the
 * test runs.
 */
package com.welrinor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrinor.activity.BaoKaoInfoActivity;
import com.welrinor.activity.BukaoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The resit of a failed exam, opened with the ticket the orders screen sends. */
public class BukaoActivityTest extends AppTest {

	@Test
	public void resitIsShownDatedAndApplied() {
		login("13800000001", "123456");
		BukaoActivity resit = start(BukaoActivity.class, new Intent().putExtra("testNum", "20250004"));
		waitFor(() -> "张伟".equals(text(resit, R.id.tv_name)));
		assertEquals("110101199005011234", text(resit, R.id.tv_idCard));
		assertEquals("中式烹调师三级", text(resit, R.id.tv_job));
		assertEquals("理论", text(resit, R.id.tv_type));
		assertEquals("￥150元", text(resit, R.id.tv_money));

		// The time text before any pick is kept to show that a refused date leaves it unchanged.
		String noDate = text(resit, R.id.tv_time);
		click(resit, R.id.btn_pay);
		settle();
		assertEquals("请选择考试日期", ShadowToast.getTextOfLatestToast()); // and nothing was sent
		assertFalse(resit.isFinishing());
		pickDate(resit, -1);
		assertEquals("考试日期不能为过去的时间！", ShadowToast.getTextOfLatestToast());
		assertEquals(noDate, text(resit, R.id.tv_time));
		// %tF formats the calendar as year-month-day with zero padding, the same form the screen
		// shows.
		String date = String.format("%tF", pickDate(resit, 30));
		assertEquals(date, text(resit, R.id.tv_time));
		click(resit, R.id.btn_pay);
		waitForToast("补考报名成功");
		assertTrue(resit.isFinishing());

		// A null intent is enough here because the user logged in at the top of the test is still
		// held by the app.
		BaoKaoInfoActivity orders = start(BaoKaoInfoActivity.class, null);
		ListView list = orders.findViewById(R.id.lv_baokao);
		waitFor(() -> list.getAdapter() != null);
		// Row 3 is the resit order, now back to unpaid with the chosen date.
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("未支付", text(row, R.id.tv_status));
		assertEquals(date, text(row, R.id.tv_time));
	}

	@Test
	public void ticketNotFailedShowsTheServersMessage() {
		BukaoActivity resit = start(BukaoActivity.class, new Intent().putExtra("testNum", "20250003"));
		String name = text(resit, R.id.tv_name);
		waitForToast("该订单无需补考");
		assertEquals(name, text(resit, R.id.tv_name));
		assertFalse(resit.isFinishing());
	}

	/** Opens the date picker, sets today plus days and confirms; returns the date set. */
	private static Calendar pickDate(BukaoActivity resit, int days) {
		click(resit, R.id.imageView);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_MONTH, days);
		// DatePicker and Calendar both count months from zero, so the month passes through
		// unchanged.
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return date;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
