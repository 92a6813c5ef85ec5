/*
 * Covers the study screens. StudyOLActivity lists materials for a paid profession, asking first in
 * a dialog when the account has several, and StudyOLDetailActivity downloads, opens or plays one
 * material. startStudy logs in and opens the list from the me tab. materials waits for the list
 * and checks each row's title and type icon. material builds the extras the list passes to the
 * detail screen.
 */
package com.welrinor.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.utils.PrefUtils;
import com.welrinor.activity.StudyOLActivity;
import com.welrinor.activity.StudyOLDetailActivity;
import com.welrinor.backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Study materials by profession, and a material's download or video. */
public class StudyOLActivityTest extends AppTest {

	@Test
	public void chosenProfessionListsMaterialsThatOpen() {
		StudyOLActivity study = startStudy("13800000001", "123456");
		// The first account has three paid professions, so a choice dialog appears before any
		// list.
		waitFor(() -> choices() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView jobs = choices();
		String[] names = {"美发师", "育婴员", "中式烹调师"};
		assertEquals(names.length, jobs.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(jobs.getAdapter().getView(i, null, jobs), R.id.tv_1));
		}
		// Choosing the third profession lists its materials and closes the dialog.
		jobs.performItemClick(jobs.getAdapter().getView(2, null, jobs), 2, 2);
		ListView list = materials(study, new String[] {"中式烹调基础知识", "刀工训练讲义", "热菜烹制示范"},
				R.drawable.content_img_02, R.drawable.content_img_01, R.drawable.content_img_03);
		assertFalse(dialog.isShowing());

		// Tapping a material passes its title, content, file path and suffix to the detail screen.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent started = shadowOf(study).getNextStartedActivity();
		assertEquals(StudyOLDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("中式烹调基础知识", started.getStringExtra("title"));
		assertEquals("烹调原料、火候与调味基础。", started.getStringExtra("content"));
		assertEquals("/upload/material/cook1.pdf", started.getStringExtra("filepath"));
		assertEquals("pdf", started.getStringExtra("suffix"));
	}

	@Test
	public void oneProfessionListsItsMaterialsDirectly() {
		// The second account has one paid profession, so its materials are listed directly and no
		// dialog is shown.
		StudyOLActivity study = startStudy("13800000002", "654321");
		materials(study, new String[] {"美发造型基础", "烫染操作示范"},
				R.drawable.content_img_04, R.drawable.content_img_03);
		assertNull(choices());
	}

	@Test
	public void noPaidOrderShowsEmptyAndTheServersMessage() {
		// The third account has no paid order: the server's message is shown, the empty image
		// appears, and the list never gets an adapter.
		StudyOLActivity study = startStudy("13800000003", "111111");
		waitForToast("您还没有已缴费的报名");
		assertEquals(View.VISIBLE, study.findViewById(R.id.im_empty).getVisibility());
		assertNull(((ListView) study.findViewById(R.id.lv_studyol)).getAdapter());
	}

	@Test
	public void pdfDownloadsWithProgressThenOpens() throws Exception {
		// Downloads are written to external storage, which must be mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StudyOLDetailActivity detail = start(StudyOLDetailActivity.class,
				material("婴幼儿营养指南", "/upload/material/baby2.pdf", "pdf"));
		TextView download = detail.findViewById(R.id.tv_download);
		List<String> shown = new ArrayList<>();
		// Progress text replaces itself quickly, so a TextWatcher records every value that was
		// shown.
		download.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				shown.add(s.toString());
			}

			public void afterTextChanged(Editable s) {
			}
		});
		click(detail, R.id.tv_download);
		// When the download completes, the button text changes to its open label.
		waitFor(() -> "查看".equals(download.getText().toString()));
		assertTrue(shown.contains("100%"));
		// The file is saved under welrinor on external storage as title.suffix, and must match the
		// served bytes exactly.
		File file = new File(Environment.getExternalStorageDirectory(), "welrinor/婴幼儿营养指南.pdf");
		try (InputStream served = BackendServer.class.getResourceAsStream("/files/upload/material/baby2.pdf")) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
		}

		// With the file present, the same button opens it with ACTION_VIEW, the PDF MIME type and
		// a file uri.
		click(detail, R.id.tv_download);
		Intent view = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(Uri.fromFile(file), view.getData());
	}

	@Test
	public void downloadedDocAndPptOpenWithTheirTypes() throws Exception {
		String[][] materials = { { "刀工训练讲义", "doc", "application/msword" },
				{ "婴儿日常护理", "ppt", "application/vnd.ms-powerpoint" } };
		for (String[] m : materials) {
			// A preference keyed by the title, pointing at an existing file, makes the detail
			// screen treat the material as downloaded. The button shows the open label at once,
			// and tapping it uses the MIME type matching the suffix.
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), m[0] + "." + m[1]);
			Files.write(file.toPath(), new byte[] { 1 });
			PrefUtils.setString(RuntimeEnvironment.getApplication(), m[0], file.getAbsolutePath());
			StudyOLDetailActivity detail = start(StudyOLDetailActivity.class,
					material(m[0], "/upload/material/x." + m[1], m[1]));
			assertEquals("查看", ((TextView) detail.findViewById(R.id.tv_download)).getText().toString());
			click(detail, R.id.tv_download);
			assertEquals(m[2], shadowOf(detail).getNextStartedActivity().getType());
		}
	}

	@Test
	public void videoPlaysInTheWebViewInsteadOfText() {
		// An mp4 shows the WebView, hides the text view and loads the player page with the file
		// path as its src parameter.
		StudyOLDetailActivity detail = start(StudyOLDetailActivity.class,
				material("热菜烹制示范", "/upload/material/cook3.mp4", "mp4"));
		WebView web = detail.findViewById(R.id.wv_web);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.sv_content).getVisibility());
		assertEquals("http://203.0.113.10:8090/edu/templates/8/playVideo.jsp?src=/upload/material/cook3.mp4",
				shadowOf(web).getLastLoadedUrl());
	}

	private static StudyOLActivity startStudy(String phone, String password) {
		MainActivity main = login(phone, password);
		click(main, R.id.tv_entry_study);
		return start(StudyOLActivity.class, waitForStarted(main));
	}

	/** The intent the materials list sends. */
	private static Intent material(String title, String path, String suffix) {
		// The content extra is the title followed by a full stop, giving each material known text.
		return new Intent().putExtra("title", title).putExtra("content", title + "。")
				.putExtra("filepath", path).putExtra("suffix", suffix);
	}

	/** Waits for the materials list and checks its titles and type icons. */
	private static ListView materials(StudyOLActivity study, String[] titles, int... icons) {
		ListView list = study.findViewById(R.id.lv_studyol);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], text(row, R.id.tv_title));
			ImageView type = row.findViewById(R.id.iv_type);
			assertEquals(icons[i], shadowOf(type.getDrawable()).getCreatedFromResId());
		}
		// A filled list hides the empty image.
		assertEquals(View.GONE, study.findViewById(R.id.im_empty).getVisibility());
		return list;
	}

	/**
	 * Returns the list inside the latest dialog, or null when no dialog has been shown.
	 */
	private static ListView choices() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? null : dialog.findViewById(R.id.lv_select);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
