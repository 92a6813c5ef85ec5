/*
 * Checks that MainActivity's three-page ViewPager and its radio buttons stay in step in both
 * directions: a tap moves the pager, and moving the pager checks the matching button. Also checks
 * that back must be pressed twice to exit.
 */
package com.welrinor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The start, the three tabs by tap and by swipe, and back twice to exit. */
public class MainActivityTest extends AppTest {

	@Test
	public void tabsSwitchByTapAndBySwipe() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) main.findViewById(R.id.welcome_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// The pager opens on the first page.
		assertEquals(0, pager.getCurrentItem());

		// Tapping the second radio button moves the pager to page 1 and shows the jobs list.
		click(main, R.id.welcome_rt2);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(main.findViewById(R.id.lv_needed).isShown());

		// The pager is moved directly, without a tap, to check that syncing also runs from pager
		// to buttons. Only the third button is left checked, and the logged-out login button is
		// visible.
		pager.setCurrentItem(2);
		assertTrue(((RadioButton) main.findViewById(R.id.welcome_rt3)).isChecked());
		assertFalse(((RadioButton) main.findViewById(R.id.welcome_rt2)).isChecked());
		assertTrue(main.findViewById(R.id.btn_login).isShown());
	}

	@Test
	public void backTwiceExits() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The first back press only shows a toast and keeps the activity. An immediate second
		// press finishes it.
		main.onBackPressed();
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
