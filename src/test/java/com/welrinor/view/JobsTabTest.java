/*
 * Drives the jobs tab from posting list to resume sending with Robolectric. openPosting starts
 * MainActivity, switches to the jobs tab, checks the five-row list and taps one row, returning the
 * Details intent that each test then starts itself. The first test follows Details to the company
 * screen and filters that company's postings with its type buttons, read through the types and
 * button helpers. The other two tests drive JianlisActivity, the resume picker, once with a resume
 * folder on external storage and once without one.
 */
package com.welrinor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.entity.EduNeeded;
import com.welrinor.activity.Details;
import com.welrinor.activity.EnterpriseActivity;
import com.welrinor.activity.JianlisActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** Postings on the jobs tab, their details, the company page and sending a resume. */
public class JobsTabTest extends AppTest {

	@Test
	public void aPostingOpensItsDetailsAndItsCompanyWithPostingsByType() {
		// Position 0 is the posting whose EduNeeded id is 1, as openPosting itself asserts (id =
		// position + 1).
		Details details = start(Details.class, openPosting(0));
		assertEquals("热菜厨师", text(details, R.id.zhiye_view_tx1));
		assertEquals("金鼎餐饮管理有限公司", text(details, R.id.zhiye_view_tx6));

		// Tapping the company row starts EnterpriseActivity with the company id "200" as a string
		// extra and the posting's EduNeeded passed along under "company".
		click(details, R.id.zhiye_view_r2);
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(EnterpriseActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("200", intent.getStringExtra("id"));
		assertEquals(Long.valueOf(1), ((EduNeeded) intent.getSerializableExtra("company")).getId());
		EnterpriseActivity company = start(EnterpriseActivity.class, intent);
		// The company description arrives after the screen starts, so the test waits for it
		// instead of asserting at once.
		waitFor(() -> "金鼎餐饮是一家经营川菜、粤菜的连锁餐饮企业，现有门店20家。".equals(text(company, R.id.enterprise_fr_t1)));

		// The second tab fills the postings list later, so the test waits for its adapter before
		// reading rows.
		click(company, R.id.enterprise_view_bt2);
		ListView postings = (ListView) company.findViewById(R.id.enterprise_fragment2_lv1);
		waitFor(() -> postings.getAdapter() != null);
		// Unfiltered, the list holds all three posting types of this company in this order.
		assertEquals(List.of("热菜厨师", "面点师", "凉菜厨师"), types(postings));
		ViewGroup typeButtons = (ViewGroup) company.findViewById(R.id.enterprise_fragment2_lt);
		// The label matches two of the three types, both of which end in it, so only those two
		// rows stay. The list is re-read afterwards because filtering replaces what the adapter
		// holds.
		button(typeButtons, "厨师").performClick();
		assertEquals(List.of("热菜厨师", "凉菜厨师"), types(postings));
		button(typeButtons, "面点师").performClick();
		assertEquals(List.of("面点师"), types(postings));
	}

	@Test
	public void aTickedResumeIsSentForThePosting() throws Exception {
		// mkdirs returns false when the folder already exists, so this assertion also checks that
		// the test starts without a resume folder.
		File folder = new File(Environment.getExternalStorageDirectory(), "welrinor/jianli");
		assertTrue(folder.mkdirs());
		File resume = new File(folder, "张伟简历.pdf");
		Files.write(resume.toPath(), new byte[] {1, 2, 3});
		assertTrue(resume.setLastModified(new GregorianCalendar(2026, Calendar.MARCH, 5, 14, 7).getTimeInMillis()));
		// Position 3 is the posting with id 4. Its resume button passes that posting's company id
		// "2" and its type as extras.
		Details details = start(Details.class, openPosting(3));
		click(details, R.id.zhiye_view_ib1);
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(JianlisActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("companyId"));
		assertEquals("育婴师", intent.getStringExtra("position"));

		JianlisActivity jianlis = start(JianlisActivity.class, intent);
		ListView list = (ListView) jianlis.findViewById(R.id.lv_jianli);
		// Only the one PDF written above is in the folder, so the list has exactly one row.
		assertEquals(1, list.getAdapter().getCount());
		// The row is taken from the list's own displayed children, so clicks on its box act on the
		// activity's selection.
		View row = list.getChildAt(0);
		assertEquals("张伟简历.pdf", ((TextView) row.findViewById(R.id.jianli_view_t1)).getText().toString());
		assertEquals("3-5", ((TextView) row.findViewById(R.id.jianli_view_t2)).getText().toString());
		assertEquals("14:07", ((TextView) row.findViewById(R.id.jianli_view_t3)).getText().toString());
		View box = row.findViewById(R.id.jianli_view_r1);
		box.performClick();
		box.performClick(); // unticked again: nothing is chosen
		// With nothing ticked, sending is refused at once with a toast and nothing is sent.
		click(jianlis, R.id.btn_send_jianli);
		assertEquals("请选择一份简历", ShadowToast.getTextOfLatestToast());
		// Ticked again, sending goes out, the success toast arrives later, and the activity then
		// finishes.
		box.performClick();
		click(jianlis, R.id.btn_send_jianli);
		waitForToast("简历发送成功");
		assertTrue(jianlis.isFinishing());
	}

	@Test
	public void withoutAResumeFolderTheListIsEmptyAndSendingIsRefused() {
		// The extras are built by hand because this test does not pass through Details. No resume
		// folder is created here.
		Intent intent = new Intent().putExtra("companyId", "200").putExtra("position", "热菜厨师");
		JianlisActivity jianlis = start(JianlisActivity.class, intent);
		assertEquals(0, ((ListView) jianlis.findViewById(R.id.lv_jianli)).getAdapter().getCount());
		// The empty-folder toast appears as soon as the screen starts.
		assertEquals("没有简历，请将简历放在 welrinor/jianli 文件夹中", ShadowToast.getTextOfLatestToast());

		click(jianlis, R.id.btn_send_jianli);
		assertEquals("请选择一份简历", ShadowToast.getTextOfLatestToast());
		// settle lets pending work run, so the following check shows that a refused send does not
		// finish the activity later either.
		settle();
		assertFalse(jianlis.isFinishing());
	}

	/** Opens the jobs tab, checks its list and taps the posting at position; returns the intent sent. */
	private static Intent openPosting(int position) {
		// setupActivity takes the activity through create, start and resume, so its views exist
		// before the tab is tapped.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		click(main, R.id.welcome_rt2);
		ListView list = (ListView) main.findViewById(R.id.lv_needed);
		waitFor(() -> list.getAdapter() != null);
		// The jobs list always has five postings. Row 4 is checked as a fixed reference whatever
		// position is tapped.
		assertEquals(5, list.getAdapter().getCount());
		View row = list.getAdapter().getView(4, null, list);
		assertEquals("发型师", ((TextView) row.findViewById(R.id.rencai_time1_tv1)).getText().toString());
		assertEquals("悦家生活服务有限公司", ((TextView) row.findViewById(R.id.rencai_time1_tv2)).getText().toString());
		// The item click uses a freshly built row view, and passes the position as both the
		// position and the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Details.class.getName(), intent.getComponent().getClassName());
		// Posting ids run from 1, so the tapped position p carries id p + 1.
		assertEquals(Long.valueOf(position + 1), ((EduNeeded) intent.getSerializableExtra("company")).getId());
		return intent;
	}

	/**
	 * Reads the type text of every row through a freshly built view. The count is read again on
	 * each pass, so the result reflects whatever the adapter holds now, including after filtering.
	 */
	private static List<String> types(ListView list) {
		List<String> types = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			types.add(((TextView) row.findViewById(R.id.enterprise_view_t1)).getText().toString());
		}
		return types;
	}

	/**
	 * Searches depth first and returns the first Button whose text equals label exactly. A nested
	 * group is searched before its later siblings, and null is returned when nothing matches.
	 */
	private static Button button(ViewGroup group, String label) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button && label.equals(((Button) child).getText().toString())) {
				return (Button) child;
			}
			Button found = child instanceof ViewGroup ? button((ViewGroup) child, label) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
