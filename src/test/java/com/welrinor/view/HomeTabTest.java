/*
 * Tests the home tab against the backend replacement: the banners with their dot row, the news
 * list and its cache. titles binds each news row through the adapter, enabledDot finds the single
 * enabled dot, and shownBanner finds the page whose left edge matches the pager's scroll. The
 * paging test steps the auto-scroll with idleFor on the main looper's clock. The cache test reads
 * the list in a fragment view callback, before any answer can land.
 */
package com.welrinor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.utils.CacheUtils;
import com.welrinor.activity.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home tab's banners and news, their taps, the dots, the auto-scroll and the news cache. */
public class HomeTabTest extends AppTest {

	private static final String NEWS_KEY = "http://203.0.113.10:8090/edu/portal/EduNews/querySummary.do";
	/**
	 * Titles of the three news items the backend replacement serves, in list order.
	 */
	private static final List<String> SEEDED = List.of("2026年第四季度职业技能鉴定报名通知", "育婴员培训班开课", "美发师技能大赛圆满落幕");

	@Test
	public void bannersAndNewsLoadAndANewsTapOpensItsPage() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) main.findViewById(R.id.welcome_fg2_viewpager);
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.point2_group);
		ListView news = (ListView) main.findViewById(R.id.welcome_framge2_list);
		waitFor(() -> dots.getChildCount() == 3 && SEEDED.equals(titles(news)));
		// The pager reports Integer.MAX_VALUE pages so paging never runs out; each position shows
		// the banner at that position modulo the banner count.
		assertEquals(Integer.MAX_VALUE, pager.getAdapter().getCount());
		assertEquals(0, enabledDot(dots));

		// Position 1 is the second seeded item, whose id reaches the detail screen as the string
		// extra 2.
		news.performItemClick(news.getAdapter().getView(1, null, news), 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("newsId"));
		NewsDetailActivity detail = start(NewsDetailActivity.class, intent);
		assertEquals(HttpUrls.NEWS_DETAIL_URL + "2", webUrl(detail));
	}

	@Test
	public void aBannerTapOpensItsUrlUnlessTheUrlIsEmpty() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) main.findViewById(R.id.welcome_fg2_viewpager);
		waitFor(() -> ((LinearLayout) main.findViewById(R.id.point2_group)).getChildCount() == 3);
		String url = "http://203.0.113.10:8090/edu/lianyi/EduExaminaquestion/gotoNoticePage.do";

		shownBanner(pager).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("banner"));
		assertEquals(url, webUrl(start(NewsDetailActivity.class, intent)));

		pager.setCurrentItem(5, false); // 5 % 3 = 2: banner 3, whose url is empty
		shadowOf(Looper.getMainLooper()).idle();
		shownBanner(pager).performClick();
		settle();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void pagingAndAutoScrollMoveTheEnabledDotUntilTheScreenGoes() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.welcome_fg2_viewpager);
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.point2_group);
		waitFor(() -> dots.getChildCount() == 3);

		// Item 4 shows banner 4 % 3 = 1, so dot 1 is enabled.
		pager.setCurrentItem(4);
		assertEquals(1, enabledDot(dots));
		// 4900 ms is just short of the scroll step, so the pager has not moved yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertEquals(4, pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// At 5000 ms the timer moves to item 5, and 5 % 3 = 2 enables the third dot.
		assertEquals(5, pager.getCurrentItem());
		assertEquals(2, enabledDot(dots));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Five more seconds move to item 6, and 6 % 3 = 0 wraps back to the first dot.
		assertEquals(6, pager.getCurrentItem());
		assertEquals(0, enabledDot(dots));

		// Once the activity is destroyed the auto-scroll stops, so five more seconds leave the
		// pager at item 6.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(6, pager.getCurrentItem());
	}

	@Test
	public void cachedNewsShowAtOnceAndTheServerAnswerRewritesTheCache() {
		String cached = "{\"ret\":0,\"news\":[{\"id\":9,\"title\":\"缓存的公告\",\"createtimelong\":0}]}";
		// The cache is filled before create, so the fragment has the cached news to show as soon
		// as its view exists.
		CacheUtils.setCache(NEWS_KEY, cached, RuntimeEnvironment.getApplication());
		// Only create runs here, so the callback is registered before the fragment's view is made.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		List<List<String>> atCreation = new ArrayList<>();
		controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
				new FragmentManager.FragmentLifecycleCallbacks() {
					@Override
					public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
						if (f instanceof MainFragment1) { // runs on the main thread: no answer can come in meanwhile
							atCreation.add(titles((ListView) v.findViewById(R.id.welcome_framge2_list)));
						}
					}
				}, false);
		controller.start().postCreate(null).resume().visible();
		assertEquals(List.of(List.of("缓存的公告")), atCreation);

		ListView news = (ListView) controller.get().findViewById(R.id.welcome_framge2_list);
		waitFor(() -> SEEDED.equals(titles(news)));
		String rewritten = CacheUtils.getCache(NEWS_KEY, RuntimeEnvironment.getApplication());
		assertTrue(rewritten, rewritten.contains("美发师技能大赛圆满落幕") && !rewritten.contains("缓存的公告"));
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		// With no adapter yet the result is an empty list, so the waits can poll before loading
		// ends.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			titles.add(((TextView) row.findViewById(R.id.yixu_time_tv2)).getText().toString());
		}
		return titles;
	}

	private static int enabledDot(LinearLayout dots) {
		int enabled = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (dots.getChildAt(i).isEnabled()) {
				// A second enabled dot fails the test; with none enabled the result is -1.
				assertEquals("one dot enabled", -1, enabled);
				enabled = i;
			}
		}
		return enabled;
	}

	/** The page the pager shows: the child laid out at its scroll position. */
	private static View shownBanner(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			// Neighbouring pages sit left or right of the scroll offset and unmeasured ones have
			// width 0, so only the page on screen matches.
			if (child.getWidth() > 0 && child.getLeft() == pager.getScrollX()) {
				return child;
			}
		}
		throw new AssertionError("no banner shown");
	}

	private static String webUrl(android.app.Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
	}
}
