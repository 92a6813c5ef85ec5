/*
 * Drives RegisterTestActivity from login through photo picking, the rest of the form and
 * submission. open logs in, opens the screen from the me tab, and waits for the job spinner and
 * the upload token. pickPhotos writes a PNG, registers Gallery under the "media" authority, and
 * answers three gallery picks with it. fillRest sets the exam level, exam type and date that the
 * profile leaves empty. The tests then check toasts and dialogs, and read the stored orders and
 * uploaded media through AppTest helpers.
 */
package com.welrinor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.welrinor.activity.BaoKaoInfoActivity;
import com.welrinor.activity.RegisterTestActivity;
import com.google.gson.JsonObject;
import com.welrinor.backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/** Online registration, opened from the me tab after login. */
public class RegisterTestActivityTest extends AppTest {

	/** The gallery: answers every query with the DATA column naming the test's PNG file. */
	public static class Gallery extends ContentProvider {
		/**
		 * The path is static because Robolectric creates the provider itself, and query reads
		 * whatever the test set last. pickPhotos sets it, and a test may point it at another file
		 * before the next pick.
		 */
		static String path;

		@Override public boolean onCreate() { return true; }
		/**
		 * All query arguments are ignored. Every query returns one row whose DATA column is the
		 * current path.
		 */
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			c.addRow(new Object[] {path});
			return c;
		}
		@Override public String getType(Uri u) { return "image/png"; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	private static RegisterTestActivity open(String phone, String password) {
		MainActivity main = login(phone, password);
		click(main, R.id.tv_entry_register);
		RegisterTestActivity act = start(RegisterTestActivity.class, shadowOf(main).getNextStartedActivity());
		Spinner jobs = (Spinner) act.findViewById(R.id.sp_jobs);
		// Submitting needs both the job list and the token, and both arrive after the screen
		// starts.
		waitFor(() -> jobs.getAdapter() != null && field(act, "mToken") != null);
		return act;
	}

	private static void pickPhotos(RegisterTestActivity act) throws IOException {
		// A real 8 by 8 PNG is written, so the activity can decode it into the image views.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.path = png.getPath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		int[] photos = {R.id.iv_img, R.id.iv_front, R.id.iv_back};
		for (int id : photos) {
			pick(act, id);
		}
		// The photos are decoded after each result comes back, so the test waits until all three
		// image views have a drawable.
		waitFor(() -> {
			for (int id : photos) {
				if (((ImageView) act.findViewById(id)).getDrawable() == null) return false;
			}
			return true;
		});
	}

	/** Taps the photo and answers the gallery pick with the gallery's uri for it. */
	private static void pick(RegisterTestActivity act, int photo) {
		click(act, photo);
		// The pick appears both among activities started for result and among started activities.
		// The request comes from the first, and the action is checked on the second.
		ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, shadowOf(act).getNextStartedActivity().getAction());
		// The uri ends in the view id only so that the three picks differ. Gallery answers the
		// same path for any of them.
		shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/" + photo)));
	}

	/** Level, exam type and exam date: the fields the profile does not fill. */
	private static void fillRest(Activity act, int level) {
		((RadioButton) act.findViewById(level)).setChecked(true);
		((RadioButton) act.findViewById(R.id.mrb_first)).setChecked(true);
		click(act, R.id.tv_test_date);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2027, 5, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void registersWithGalleryPhotosAndOpensOrders() throws IOException {
		// The second account's profile fills name, birthday, id number and gender, which the
		// asserts below read back.
		RegisterTestActivity act = open("13800000002", "654321");
		assertEquals("李娜", text(act, R.id.et_name));
		assertEquals("1995-08-15", text(act, R.id.tv_birthday));
		assertEquals("310101199508152468", text(act, R.id.et_number));
		assertTrue(((RadioButton) act.findViewById(R.id.rb_female)).isChecked());
		Spinner jobs = (Spinner) act.findViewById(R.id.sp_jobs);
		assertEquals(3, jobs.getCount());
		assertEquals("育婴员", jobs.getItemAtPosition(1));

		pickPhotos(act);
		fillRest(act, R.id.mrb_3);
		assertEquals("2027-06-20", text(act, R.id.tv_test_date));
		click(act, R.id.btn_submit1);
		// Photos are uploaded and the order is submitted before the success dialog appears, so the
		// test waits for that dialog with its exact message.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "报名成功，请到个人中心进行支付！"
				.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();

		// The new order records profession id "1", level 3 from the radio button, and a key for
		// each photo. Each key must be present in the uploaded media map.
		JsonObject order = lastOrder();
		assertEquals("1", order.get("applyProfessionId").getAsString());
		assertEquals(3, order.get("applyProfessionLevel").getAsInt());
		for (String photo : new String[] {"userImage", "idImageFront", "idImageBack"}) {
			assertTrue(photo, ((Map<?, ?>) field(null, "media")).containsKey(order.get(photo).getAsString()));
		}
		// Confirming the dialog opens the orders screen and finishes the registration screen.
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(BaoKaoInfoActivity.class.getName(), waitForStarted(act).getComponent().getClassName());
		assertTrue(act.isFinishing());
	}

	@Test
	public void incompleteFormOrMissingPhotosAreRefused() throws IOException {
		RegisterTestActivity act = open("13800000002", "654321");
		fillRest(act, R.id.mrb_3); // all filled in, but examinee 2 has no photos
		click(act, R.id.btn_submit1);
		// The refusal comes before any upload.
		assertEquals("请完善所有信息!", ShadowToast.getTextOfLatestToast());

		pickPhotos(act); // photos now, but the name cleared
		((EditText) act.findViewById(R.id.et_name)).setText("");
		click(act, R.id.btn_submit1);
		// Exactly two toasts in total show that the second submit produced no other message. The
		// absence of a progress dialog shows that no upload began.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("请完善所有信息!", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void serverRefusalShowsItsMessage() {
		// The first account's screen fills all three photos without any pick. Level 4 is one this
		// account already registered, so the server refuses with its message and the screen stays
		// open.
		RegisterTestActivity act = open("13800000001", "123456");
		waitFor(() -> ((ImageView) act.findViewById(R.id.iv_back)).getDrawable() != null
				&& ((ImageView) act.findViewById(R.id.iv_img)).getDrawable() != null
				&& ((ImageView) act.findViewById(R.id.iv_front)).getDrawable() != null);
		fillRest(act, R.id.mrb_4);
		click(act, R.id.btn_submit1);
		waitForToast("已报名该职业和等级");
		assertFalse(act.isFinishing());
	}

	@Test
	public void afterAFailedUploadTheNextSubmitWaitsForAllPhotos() throws IOException {
		RegisterTestActivity act = open("13800000002", "654321");
		pickPhotos(act);
		fillRest(act, R.id.mrb_3);
		// Only the back photo is picked again, now from a missing file, so its upload fails while
		// the other two keys remain in mKeyMap.
		Gallery.path = new File(Gallery.path).getParent() + "/gone.png"; // the back photo's file is gone
		pick(act, R.id.iv_back);
		settle();
		click(act, R.id.btn_submit1);
		waitForToast("网络繁忙上传失败");
		Map<?, ?> keys = (Map<?, ?>) field(act, "mKeyMap");
		waitFor(() -> keys.size() == 2);
		// Keeps the keys of the first attempt as text, to check later that none of them is reused.
		String firstTry = keys.values().toString();

		// Once the back photo points at a readable file again, the next submit adds a seventh
		// order (six exist before). All three of its photo keys are new, so the photos that
		// uploaded on the failed attempt are uploaded again.
		Gallery.path = new File(Gallery.path).getParent() + "/photo.png";
		pick(act, R.id.iv_back);
		settle();
		click(act, R.id.btn_submit1);
		waitFor(() -> orders().size() == 7);
		for (String photo : new String[] {"userImage", "idImageFront", "idImageBack"}) {
			String key = lastOrder().get(photo).getAsString();
			assertFalse(photo, firstTry.contains(key));
			assertTrue(photo, ((Map<?, ?>) field(null, "media")).containsKey(key));
		}
	}

	@Test
	public void uploadWithForgottenTokenFails() throws IOException {
		RegisterTestActivity act = open("13800000002", "654321");
		pickPhotos(act);
		fillRest(act, R.id.mrb_3);
		// Resetting the server drops the token the activity already holds. The upload fails, the
		// progress dialog closes, and the order count stays at six.
		BackendServer.reset();
		click(act, R.id.btn_submit1);
		waitForToast("网络繁忙上传失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(6, orders().size());
	}
}
