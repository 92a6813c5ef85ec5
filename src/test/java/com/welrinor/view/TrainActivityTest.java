/*
 * Tests the training entry from the me tab for three accounts whose paid orders differ. Several
 * orders open a dialog that lists them, and tapping a row starts the practice screen with that
 * row's ticket. One order starts the practice screen at once with no dialog. No order shows a
 * toast and starts nothing. Each test first calls startTraining, and choices finds the list in the
 * latest dialog, if there is one.
 */
package com.welrinor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrinor.activity.TrainActivity;
import com.welrinor.activity.TrainDetailSecondActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Training, reached from the me tab; the paid orders decide the route. */
public class TrainActivityTest extends AppTest {

	@Test
	public void severalPaidOrdersAreChosenFromTheDialog() {
		TrainActivity train = startTraining("13800000001", "123456");
		// The dialog comes from an answer that arrives later, so the test polls until its list
		// exists before reading rows.
		waitFor(() -> choices() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = choices();
		String[] rows = {"育婴员三级", "美发师四级", "中式烹调师三级", "育婴员四级"};
		assertEquals(rows.length, list.getAdapter().getCount());
		for (int i = 0; i < rows.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The expected text is tv_1 and tv_2 joined with no separator, so each row shows its
			// name and its level in two views.
			assertEquals(rows[i], text(row, R.id.tv_1) + text(row, R.id.tv_2));
		}
		// Position 1 is the second row, and the ticket checked below belongs to that row, not to
		// the first.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent started = waitForStarted(train);
		assertEquals(TrainDetailSecondActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("20250003", started.getStringExtra("ticket"));
		// The dialog was read before the click, so this checks that the same dialog was dismissed.
		assertFalse(dialog.isShowing());

		TrainDetailSecondActivity practice = start(TrainDetailSecondActivity.class, started);
		// The practice page's address carries the ticket from the intent's extra.
		assertEquals("http://203.0.113.10:8090/edu/lianyi/EduExaminaquestion/gotoPracticePage.do"
				+ "?ticketNumber=20250003&forward=true",
				shadowOf((WebView) practice.findViewById(R.id.wv_testol)).getLastLoadedUrl());
	}

	@Test
	public void onePaidOrderGoesStraightToPractice() {
		TrainActivity train = startTraining("13800000002", "654321");
		Intent started = waitForStarted(train);
		assertEquals(TrainDetailSecondActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("20250006", started.getStringExtra("ticket"));
		// Null means no dialog was shown, because choices returns null when there is no latest
		// dialog.
		assertNull(choices());
	}

	@Test
	public void noPaidOrderShowsTheServersMessage() {
		TrainActivity train = startTraining("13800000003", "111111");
		waitForToast("您还没有已缴费的报名");
		assertNull(shadowOf(train).getNextStartedActivity());
	}

	/** Logs in, opens training from the me tab and taps its first entry. */
	private static TrainActivity startTraining(String phone, String password) {
		MainActivity main = login(phone, password);
		click(main, R.id.tv_entry_train);
		TrainActivity train = start(TrainActivity.class, waitForStarted(main));
		click(train, R.id.ll_train_frist);
		return train;
	}

	private static ListView choices() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? null : dialog.findViewById(R.id.lv_select);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
