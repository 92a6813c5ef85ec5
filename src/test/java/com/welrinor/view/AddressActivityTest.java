/*
 * Checks the certificate mailing form. Each test starts it with a ticket extra and waits for the
 * certificate line that the backend replacement answers with. It then fills the four fields and
 * submits. A saved address ends with a toast and the screen finishing, while a blank street is
 * refused on the screen itself.
 */
package com.welrinor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.welrinor.activity.AddressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The mailing address for a certificate, opened with the ticket the orders screen sends. */
public class AddressActivityTest extends AppTest {

	@Test
	public void addressIsSavedForTheCertificate() {
		AddressActivity address = open("20250003");
		waitFor(() -> "您的美发师四级证书会通过快递的方式寄出, 请您耐心等待!".equals(certificate(address)));
		fill(address, "北京市海淀区中关村大街1号");
		click(address, R.id.btn_submit1);
		waitForToast("保存成功, 请您耐心等待!");
		assertTrue(address.isFinishing());
	}

	@Test
	public void refusesAnIncompleteAddress() {
		AddressActivity address = open("20250003");
		// A street of spaces only counts as missing, so the form refuses it and stays open.
		fill(address, "   ");
		click(address, R.id.btn_submit1);
		assertEquals("请完善通讯地址!", ShadowToast.getTextOfLatestToast());
		assertFalse(address.isFinishing());
	}

	@Test
	public void ticketWithoutCertificateIsToldSo() {
		// The backend replacement has no certificate for this ticket, so the title shows the
		// apology text instead.
		AddressActivity address = open("20250002");
		waitFor(() -> "很抱歉, 暂查询到您所获得的证书! ".equals(certificate(address)));
	}

	private static AddressActivity open(String ticket) {
		return start(AddressActivity.class, new Intent().putExtra("testNum", ticket));
	}

	private static void fill(AddressActivity address, String street) {
		type(address, R.id.et_name, "张伟");
		type(address, R.id.et_phone, "13800000001");
		type(address, R.id.et_postcode, "100080");
		type(address, R.id.et_address, street);
	}

	private static String certificate(AddressActivity address) {
		return ((TextView) address.findViewById(R.id.tv_title)).getText().toString();
	}
}
