/*
 * Starts the profession page with name and id extras, then checks the title text and the URL last
 * loaded by the web view's shadow.
 */
package com.welrinor.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrinor.activity.CareerDetailsActivity;

import org.junit.Test;

/** The profession page, opened by an explicit intent with the profession's name and id. */
public class CareerDetailsTest extends AppTest {

	@Test
	public void showsTheNameAndLoadsTheProfessionPage() {
		Intent intent = new Intent().putExtra("ProfessionName", "美发师").putExtra("id", "3");
		CareerDetailsActivity page = start(CareerDetailsActivity.class, intent);
		assertEquals("美发师", ((TextView) page.findViewById(R.id.tv_detail_title)).getText().toString());
		// The id extra ends the query, so id 3 gives a URL ending in id=3.
		assertEquals("http://203.0.113.10:8090/edu/lianyi/EduProfession/getProfessionById.do?id=3",
				shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
	}
}
