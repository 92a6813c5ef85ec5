/*
 * Tests the older registration form for the first examinee. open logs in, starts the form and
 * waits until the job spinner has an adapter and the activity holds an upload token; fillAndSubmit
 * then chooses job, level, exam type and date and presses submit. Results are read back from the
 * newest order in the backend replacement's data. The tests cover stored photo links, a local
 * photo upload, a picked photo with no file path, a failed send and a resend after a duplicate
 * refusal.
 */
package com.welrinor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrinor.activity.BaoKaoInfoActivity;
import com.welrinor.activity.BaominActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/** The older registration form, opened by an explicit intent for a logged-in user. */
public class BaominActivityTest extends AppTest {

	/**
	 * Common prefix of the photo links the backend replacement already stores for this examinee;
	 * each expected link appends a file name to it.
	 */
	private static final String PHOTOS = "http://203.0.113.10:8090/edu/upload/photo/";

	private static BaominActivity open() {
		MainActivity main = login("13800000001", "123456");
		BaominActivity act = start(BaominActivity.class, new Intent(main, BaominActivity.class));
		Spinner jobs = (Spinner) act.findViewById(R.id.baoming_view_sp5);
		// field reads the private token by reflection; the form is only used once both the adapter
		// and the token are set.
		waitFor(() -> jobs.getAdapter() != null && field(act, "qiniuToken") != null);
		return act;
	}

	/** Job (position in the server's list), level 三级, normal exam, exam date 2027-06-05; then submit. */
	private static void fillAndSubmit(BaominActivity act, int job) {
		((Spinner) act.findViewById(R.id.baoming_view_sp5)).setSelection(job);
		click(act, R.id.baoying_view_ck3);
		click(act, R.id.baoming_view_r3);
		click(act, R.id.mmm);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so 5 is the sixth month; the stored date pads month
		// and day to two digits.
		picker.updateDate(2027, 5, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		click(act, R.id.baoming_view_bt);
	}

	/** Taps the avatar photo and answers the gallery pick with the uri. */
	private static void pickAvatar(BaominActivity act, Uri uri) {
		click(act, R.id.baoming_view_ig1);
		ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
		waitFor(() -> (pick[0] = shadowOf(act).getNextStartedActivityForResult()) != null);
		assertEquals(Intent.ACTION_PICK, pick[0].intent.getAction());
		shadowOf(act).receiveResult(pick[0].intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private static AlertDialog waitForSuccess() {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "报名成功，请到个人中心进行支付！"
				.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String s(JsonObject o, String name) {
		return o.get(name).getAsString();
	}

	@Test
	public void submitsWithThreeRemotePhotosAndOpensOrders() {
		BaominActivity act = open();
		assertEquals("张伟", ((TextView) act.findViewById(R.id.baomin_vie_et1)).getText().toString());
		assertEquals("110101199005011234", ((TextView) act.findViewById(R.id.baomin_vie_et2)).getText().toString());
		fillAndSubmit(act, 2);
		AlertDialog done = waitForSuccess();

		JsonObject order = lastOrder();
		// Six orders exist before the submit, so the new one is numbered 7.
		assertEquals("7", s(order, "id"));
		assertEquals("3", s(order, "applyProfessionId"));
		assertEquals("3", s(order, "applyProfessionLevel"));
		assertEquals("2027-06-05", s(order, "examDate")); // zero-padded, as mended
		// No photo was picked, so each of the three images keeps the link stored for the examinee.
		assertEquals(PHOTOS + "avatar1.png", s(order, "userImage"));
		assertEquals(PHOTOS + "idfront1.png", s(order, "idImageFront"));
		assertEquals(PHOTOS + "idback1.png", s(order, "idImageBack"));

		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(BaoKaoInfoActivity.class.getName(), waitForStarted(act).getComponent().getClassName());
		assertTrue(act.isFinishing());
	}

	@Test
	public void localPhotoIsUploadedToQiniu() throws IOException {
		BaominActivity act = open();
		File png = new File(act.getCacheDir(), "me.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		pickAvatar(act, Uri.fromFile(png));
		fillAndSubmit(act, 2);
		waitForSuccess();

		JsonObject order = lastOrder();
		String key = s(order, "userImage");
		// The key is checked only by its shape: one or more digits followed by the examinee's
		// phone number.
		assertTrue(key, key.matches("\\d+13800000001"));
		// Finding the key in the backend replacement's media map shows the photo was uploaded
		// under the same key the order stores.
		assertTrue(((Map<?, ?>) field(null, "media")).containsKey(key));
		assertEquals(PHOTOS + "idfront1.png", s(order, "idImageFront"));
	}

	@Test
	public void aPickedPhotoWithoutAFilePathKeepsTheStoredOne() {
		BaominActivity act = open();
		// With the gallery provider's path cleared, the picked content uri resolves to no file,
		// and the stored avatar link must stay.
		RegisterTestActivityTest.Gallery.path = null;
		Robolectric.setupContentProvider(RegisterTestActivityTest.Gallery.class, "media");
		pickAvatar(act, Uri.parse("content://media/external/images/media/1"));
		fillAndSubmit(act, 2);
		waitForSuccess();
		assertEquals(PHOTOS + "avatar1.png", s(lastOrder(), "userImage"));
	}

	@Test
	public void aFailedSendSaysSoAndTheNextTrySends() throws IOException {
		BaominActivity act = open();
		withRequestsTo(closedPort(), () -> {
			fillAndSubmit(act, 2);
			waitForToast("网络错误");
		});
		// After the failure the loading dialog is closed and submit is clickable again, so the
		// user can try again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(act.findViewById(R.id.baoming_view_bt).isClickable());
		// This click runs outside withRequestsTo, so its request reaches the backend replacement.
		click(act, R.id.baoming_view_bt);
		waitForSuccess();
		assertEquals("3", s(lastOrder(), "applyProfessionId"));
	}

	@Test
	public void secondTryAfterRefusalSendsAgain() {
		BaominActivity act = open();
		fillAndSubmit(act, 0); // 中式烹调师三级: examinee 1 has it already (order #4)
		waitForToast("已报名该职业和等级");
		// The refused submit adds no order; six is the count before it.
		assertEquals(6, orders().size());

		((Spinner) act.findViewById(R.id.baoming_view_sp5)).setSelection(2);
		// Pumping the looper lets the new spinner selection be handled before submit is pressed
		// again.
		settle();
		click(act, R.id.baoming_view_bt);
		waitForSuccess();
		assertEquals("3", s(lastOrder(), "applyProfessionId"));
	}
}
