/*
 * Tests the score lookup by ticket and ID number. ask types both fields and clicks check, and
 * scores counts the latest dialog only if it holds the theory line, so the loading dialog gives
 * null. Besides the shown scores, the tests cover local and server refusals, leaving before the
 * answer, and a closed port. They also use a local HTTP server that answers with an error page, an
 * empty body and a bare success, each reached through askThroughProxy.
 */
package com.welrinor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.welrinor.activity.CheckActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The score check by ticket and ID number. */
public class CheckActivityTest extends AppTest {

	private static final String ID = "110101199005011234";

	@Test
	public void finishedExamShowsTheScores() {
		CheckActivity check = start(CheckActivity.class, null);
		ask(check, "20250003", ID);
		// The wait needs the theory line to be shown, not just present in the latest dialog.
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
		// An empty ID is refused before any request is sent, so the toast is there right after the
		// click.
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
	public void leavingBeforeTheAnswerShowsNoScores() {
		CheckActivity check = start(CheckActivity.class, null);
		type(check, R.id.et_test_number, "20250003");
		type(check, R.id.et_id_number, ID);
		// Clicking without idling leaves the request unanswered while the loading dialog is
		// cancelled and the screen is left.
		check.findViewById(R.id.btn_check).performClick();
		ShadowDialog.getLatestDialog().cancel(); // back key: the loading dialog goes
		check.onBackPressed(); // back key again: the screen goes, before the answer is handled
		settle();
		assertTrue(check.isFinishing());
		assertNull(scores());
	}

	@Test
	public void networkFailureSaysSo() throws Exception {
		askThroughProxy(closedPort(), "网络错误");
	}

	@Test
	public void anAnswerThatIsNoScoreSaysSoWithoutClosing() throws Exception {
		String[] body = {"<html><body>502 Bad Gateway</body></html>"};
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
			// For an empty body, -1 tells the JDK HTTP server that no body follows; 0 would mean a
			// chunked body.
			ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		server.start();
		try {
			askThroughProxy(server.getAddress().getPort(), "网络错误"); // an error page
			// The handler reads the one-slot array on each request, so the next answer changes
			// without restarting the server.
			body[0] = "";
			askThroughProxy(server.getAddress().getPort(), "网络错误"); // an empty answer
			body[0] = "{\"ret\":0}";
			askThroughProxy(server.getAddress().getPort(), "请考试结束后再查询"); // success without scores
		} finally {
			server.stop(0);
		}
	}

	/** Opens the screen, then asks with the app's requests sent to the given port, and waits for the toast. */
	private static void askThroughProxy(int port, String toast) {
		CheckActivity check = start(CheckActivity.class, null);
		settle(); // the app's own start requests
		// Clearing toasts first means the awaited toast must come from this ask.
		ShadowToast.reset();
		withRequestsTo(port, () -> {
			ask(check, "20250003", ID);
			waitForToast(toast);
			assertNull(scores());
			assertFalse(check.isFinishing());
		});
	}

	private static void ask(CheckActivity check, String ticket, String id) {
		type(check, R.id.et_test_number, ticket);
		type(check, R.id.et_id_number, id);
		click(check, R.id.btn_check);
	}

	/** The score dialog, if the latest dialog is one. */
	private static Dialog scores() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Dialogs without the theory view, such as the loading dialog, give null.
		return dialog == null || dialog.findViewById(R.id.theory) == null ? null : dialog;
	}

	private static String text(Dialog dialog, int id) {
		View view = dialog.findViewById(id);
		return ((TextView) view).getText().toString();
	}
}
