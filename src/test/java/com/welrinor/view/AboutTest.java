/*
 * Drives the about screen under Robolectric: open starts it and pumps the main looper until the
 * group's description arrives from the backend replacement, then the tests read the contact and
 * notice lines, the certificate rows, a collapsible section and the map button. The map tests
 * install a package in the shadow package manager, which switches the button from showing a toast
 * to starting an intent. The last test sends requests to a closed port, so the group's answer
 * never comes.
 */
package com.welrinor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.LinearLayout;

import com.welrinor.activity.WelrinorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The about page, its sections and its map button. */
public class AboutTest extends AppTest {

	@Test
	public void groupInfoAndCertificatesShowAndASectionOpensAndCloses() {
		WelrinorActivity about = open();
		assertEquals("电话：010-12345678  地址：北京市海淀区中关村大街1号", text(about, R.id.title_view_t3));
		assertEquals("每月举办一次职业技能公开课，欢迎参加。", text(about, R.id.title_view_t4));
		assertEquals(2, ((LinearLayout) about.findViewById(R.id.title_l2)).getChildCount());

		View section = about.findViewById(R.id.title_l1);
		assertEquals(View.GONE, section.getVisibility());
		// The same view toggles the section: one click shows it and a second click hides it again.
		click(about, R.id.welrinor_view_l1);
		assertEquals(View.VISIBLE, section.getVisibility());
		click(about, R.id.welrinor_view_l1);
		assertEquals(View.GONE, section.getVisibility());
	}

	@Test
	public void theMapButtonAsksForBaiduMapOrOpensItAtTheGroup() {
		WelrinorActivity about = open();
		click(about, R.id.welrinor_view_img);
		assertEquals("请安装百度地图", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(about).getNextStartedActivity());

		PackageInfo map = new PackageInfo();
		map.packageName = "com.baidu.BaiduMap";
		shadowOf(about.getPackageManager()).installPackage(map);
		click(about, R.id.welrinor_view_img);
		Intent intent = shadowOf(about).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", intent.getPackage());
		assertEquals("39.998877,116.316833", intent.getData().getQueryParameter("location"));
	}

	@Test
	public void theMapButtonWaitsForTheGroupsAnswer() throws Exception {
		withRequestsTo(closedPort(), () -> {
			WelrinorActivity about = start(WelrinorActivity.class, new Intent());
			PackageInfo map = new PackageInfo();
			map.packageName = "com.baidu.BaiduMap";
			shadowOf(about.getPackageManager()).installPackage(map);
			settle(); // the group's request fails
			click(about, R.id.welrinor_view_img);
			// The group's request failed, so the map app is installed but the click starts nothing
			// and the screen stays open.
			assertNull(shadowOf(about).getNextStartedActivity());
			assertFalse(about.isFinishing());
		});
	}

	/** Opens the page as the me tab does and waits for the group's answer. */
	private static WelrinorActivity open() {
		WelrinorActivity about = start(WelrinorActivity.class, new Intent());
		// Waiting on the description text makes sure the group's answer has been handled before a
		// test reads the screen.
		waitFor(() -> "益学职业技能培训中心成立于2010年，是经人社部门批准的职业技能鉴定机构。".equals(text(about, R.id.title_view_t1)));
		return about;
	}
}
