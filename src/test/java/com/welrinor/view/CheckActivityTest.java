package com.welrinor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.welrinor.activity.CheckActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** Job 12: the score check by ticket and ID number. */
public class CheckActivityTest extends AppTest {

	private static final String ID = "110101199005011234";

	@Test
	public void finishedExamShowsTheScores() {
		CheckActivity check = start(CheckActivity.class, null);
		ask(check, "20250003", ID);
		waitFor(() -> scores() != null && scores().findViewById(R.id.theory).isShown());
		Dialog dialog = scores();
		assertEquals("理论成绩为：85分", text(dialog, R.id.theory));
		assertEquals("实操成绩为：78分", text(dialog, R.id.operation));
		assertEquals("综合成绩为：82分", text(dialog, R.id.comprehensive));
		dialog.dismiss();
		click(check, R.id.btn_back);
		assertTrue(check.isFinishing());
	}

	@Test
	public void refusesEmptyUnknownMismatchedAndUnfinished() {
		CheckActivity check = start(CheckActivity.class, null);
		ask(check, "20250003", "");
		assertEquals("号码不能为空", ShadowToast.getTextOfLatestToast());
		ask(check, "20259999", ID);
		waitForToast("准考证号不存在");
		ask(check, "20250003", "310101199508152468");
		waitForToast("身份证号与准考证号不匹配");
		ask(check, "20250002", ID);
		waitForToast("请考试结束后再查询");
		assertNull(scores());
	}

	@Test
	public void networkFailureSaysSo() throws Exception {
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			CheckActivity check = start(CheckActivity.class, null);
			ask(check, "20250003", ID);
			waitForToast("网络错误");
			assertNull(scores());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	private static void ask(CheckActivity check, String ticket, String id) {
		type(check, R.id.et_test_number, ticket);
		type(check, R.id.et_id_number, id);
		click(check, R.id.btn_check);
	}

	/** The score dialog, if the latest dialog is one. */
	private static Dialog scores() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || dialog.findViewById(R.id.theory) == null ? null : dialog;
	}

	private static String text(Dialog dialog, int id) {
		View view = dialog.findViewById(id);
		return ((TextView) view).getText().toString();
	}
}
