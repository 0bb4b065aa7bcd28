/*
 * Launches the debt status screen with sign 3 as lisi and follows its two buttons. The bill
 * details button opens TransferBorrowerDetailsActivity, whose borrow id, borrower, type, title and
 * capital are compared. The transfer details button opens CreditorTransferDetailsActivity, whose
 * name, price and reason are compared.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A debt's status opens its loan's bill details (OPT 50) and its transfer details (OPT 49). */
public class CreditorStatusConfirmedActivityTest extends AppCase {

	@Test
	public void opensBothDetails() throws Exception {
		login("lisi");
		CreditorStatusConfirmedActivity a = launch(CreditorStatusConfirmedActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CreditorStatusConfirmedActivity.class).putExtra("sign", "3"));
		click(a, R.id.creditor_status_bil_details);
		TransferBorrowerDetailsActivity b = follow(a);
		// Waits on the first field. The other fields are read once it is filled.
		expect("17", () -> text(b, R.id.transfer_borrower_details_borrowid));
		assertEquals("demo", text(b, R.id.transfer_borrower_details_borrowerName));
		assertEquals("信用借", text(b, R.id.transfer_borrower_details_borrowType));
		assertEquals("张三的周转借款", text(b, R.id.transfer_borrower_details_borrowTitle));
		// Amounts carry thousands separators and two decimals, as in 10,000.00元.
		assertEquals("10,000.00元", text(b, R.id.transfer_borrower_details_bidCapital));
		click(a, R.id.creditor_stutus_transfer_details);
		CreditorTransferDetailsActivity c = follow(a);
		expect("张三的周转借款", () -> text(c, R.id.creditor_transfer_name));
		assertEquals("9,500.00元", text(c, R.id.creditor_transfer_price));
		assertEquals("个人资金安排", text(c, R.id.creditor_transfer_reason));
	}
}
