/*
 * Covers the online exam screens. TestOLActivity checks a ticket number with the server and starts
 * TestOLDetailActivity, which loads the exam page in a WebView and submits through a confirm
 * dialog. The score dialog is reached by calling the WebView's "Android" JavaScript interface
 * directly, as the page itself would. Its button leads to a resit screen or a certificate address
 * screen, passing the ticket along.
 */
package com.welrinor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrinor.activity.AddressActivity;
import com.welrinor.activity.BukaoActivity;
import com.welrinor.activity.TestOLActivity;
import com.welrinor.activity.TestOLDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** The online exam, from the ticket to the score dialog. */
public class TestOLActivityTest extends AppTest {

	/**
	 * Base URL that the exam and notice page addresses below are built on.
	 */
	private static final String PAGES = "http://203.0.113.10:8090/edu/lianyi/EduExaminaquestion/";

	@Test
	public void paidTicketOpensTheExamWhichSubmits() {
		TestOLActivity test = start(TestOLActivity.class, null);
		type(test, R.id.et_test_num, "20250002");
		click(test, R.id.ll_to_test);
		Intent started = waitForStarted(test);
		assertEquals(TestOLDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("20250002", started.getStringExtra("testNum"));

		TestOLDetailActivity exam = start(TestOLDetailActivity.class, started);
		WebView web = exam.findViewById(R.id.wv_testol);
		// The exam page is loaded with the ticket number, forward=true and examType=1 as query
		// parameters.
		assertEquals(PAGES + "gotoExamPage.do?ticketNumber=20250002&forward=true&examType=1",
				shadowOf(web).getLastLoadedUrl());
		// Confirming the submit closes the dialog and runs the page's submitAnswer function with
		// 'manual' through a javascript: URL.
		click(exam, R.id.btn_submit);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_confirm_submit).performClick();
		assertFalse(confirm.isShowing());
		assertEquals("javascript:submitAnswer('manual')", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void refusesEmptyUnknownAndUnpaidTickets() {
		TestOLActivity test = start(TestOLActivity.class, null);
		// An empty ticket is refused at once. An unknown or unpaid ticket is refused only after
		// the server answers, and nothing is started in either case.
		click(test, R.id.ll_to_test);
		assertEquals("请输入准考证号", ShadowToast.getTextOfLatestToast());
		type(test, R.id.et_test_num, "20259999");
		click(test, R.id.ll_to_test);
		waitForToast("准考证号不存在");
		type(test, R.id.et_test_num, "20250001");
		click(test, R.id.ll_to_test);
		waitForToast("请先缴费");
		assertNull(shadowOf(test).getNextStartedActivity());
		// The back button finishes the screen.
		click(test, R.id.btn_back);
		assertTrue(test.isFinishing());
	}

	@Test
	public void notesDialogLoadsTheNotice() {
		TestOLActivity test = start(TestOLActivity.class, null);
		// The notes dialog's WebView loads the notice page.
		click(test, R.id.btn_notes);
		WebView note = ShadowDialog.getLatestDialog().findViewById(R.id.wv_note);
		assertEquals(PAGES + "gotoNoticePage.do", shadowOf(note).getLastLoadedUrl());
	}

	@Test
	public void scoreDialogLeadsToResitOrCertificate() throws Exception {
		// The result string chooses the route: "unpass" leads to the resit screen, "pass" to the
		// address screen.
		scoreRoute("20250004", "46", "72", "unpass", "补考报名", BukaoActivity.class);
		scoreRoute("20250003", "85", "78", "pass", "领取证书", AddressActivity.class);
	}

	/** Calls showDialogScore as the exam page's JavaScript does, then taps the dialog's button. */
	private static void scoreRoute(String ticket, String theory, String operation, String result,
			String button, Class<?> next) throws Exception {
		TestOLDetailActivity exam = start(TestOLDetailActivity.class,
				new Intent().putExtra("testNum", ticket));
		// The interface is fetched under the name "Android". setAccessible lets reflection call
		// its method even if the interface class is not public.
		Object js = shadowOf((WebView) exam.findViewById(R.id.wv_testol)).getJavascriptInterface("Android");
		Method show = js.getClass().getMethod("showDialogScore", String.class, String.class, String.class);
		show.setAccessible(true);
		show.invoke(js, theory, operation, result);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog shows both scores as given, and the button label matches the route.
		assertEquals("理论成绩为：" + theory + "分", text(dialog.findViewById(R.id.theory)));
		assertEquals("实操成绩为：" + operation + "分", text(dialog.findViewById(R.id.operation)));
		assertEquals(button, text(dialog.findViewById(R.id.btn_enter)));
		dialog.findViewById(R.id.btn_enter).performClick();
		// The next screen receives the ticket as testNum, and the exam screen finishes.
		Intent started = shadowOf(exam).getNextStartedActivity();
		assertEquals(next.getName(), started.getComponent().getClassName());
		assertEquals(ticket, started.getStringExtra("testNum"));
		assertTrue(exam.isFinishing());
	}

	/**
	 * Takes Object so that the result of Dialog.findViewById can be passed without a cast.
	 */
	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}
}
