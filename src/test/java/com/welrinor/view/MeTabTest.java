/*
 * Covers the me tab: a correct login through the shared login helper, refusals for empty fields
 * and a wrong password, and that each entry starts its own activity. The tests read visibility of
 * the login form and entry panels, and the application's user record, to tell whether a user is
 * logged in.
 */
package com.welrinor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.welrinor.activity.BaoKaoInfoActivity;
import com.welrinor.activity.CheckActivity;
import com.welrinor.activity.RegisterTestActivity;
import com.welrinor.activity.StudyOLActivity;
import com.welrinor.activity.TestOLActivity;
import com.welrinor.activity.TrainActivity;
import com.welrinor.activity.WelrinorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Login on the me tab, its refusals, and the entries it shows. */
public class MeTabTest extends AppTest {

	@Test
	public void aRightLoginShowsTheEntriesAndKeepsTheUser() {
		MainActivity main = login("13800000001", "123456");
		// After a successful login, the login form is hidden, the entry panel is shown, and the
		// application object holds the user's phone number.
		assertEquals(View.GONE, main.findViewById(R.id.ll_login).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_entries).getVisibility());
		assertEquals("张伟", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
		assertEquals("13800000001", ((WelriNorApp) main.getApplication()).getUif().getInfo().getPhoneNumber());

		// A newly created MainActivity shows the entries straight away, so the login outlives the
		// activity that performed it.
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		assertEquals(View.VISIBLE, again.findViewById(R.id.ll_entries).getVisibility());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		click(main, R.id.welcome_rt3);
		// Empty fields are refused at once. ShadowToast.reset clears the first toast, so the next
		// check cannot pass on a stale one.
		click(main, R.id.btn_login);
		assertEquals("手机号和密码不能为空", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		type(main, R.id.et_login_phone, "13800000001");
		click(main, R.id.btn_login);
		// A phone number alone is refused with the same toast as two empty fields.
		assertEquals("手机号和密码不能为空", ShadowToast.getTextOfLatestToast());

		// The wrong password is rejected only after the server answers, so the test waits for the
		// toast. The user record stays null.
		type(main, R.id.et_login_password, "000000");
		click(main, R.id.btn_login);
		waitForToast("手机号或密码错误");
		assertEquals(View.GONE, main.findViewById(R.id.ll_entries).getVisibility());
		assertNull(((WelriNorApp) main.getApplication()).getUif());
	}

	@Test
	public void eachEntryOpensItsScreen() {
		MainActivity main = login("13800000001", "123456");
		// Both arrays are aligned by index: entry i must start screens[i].
		int[] entries = { R.id.tv_entry_register, R.id.tv_entry_orders, R.id.tv_entry_study, R.id.tv_entry_test,
				R.id.tv_entry_train, R.id.tv_entry_check, R.id.tv_entry_about };
		Class<?>[] screens = { RegisterTestActivity.class, BaoKaoInfoActivity.class, StudyOLActivity.class,
				TestOLActivity.class, TrainActivity.class, CheckActivity.class, WelrinorActivity.class };
		for (int i = 0; i < entries.length; i++) {
			click(main, entries[i]);
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// activity started by its own tap.
			assertEquals(screens[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
