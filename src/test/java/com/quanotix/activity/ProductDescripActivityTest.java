/*
 * Follows a loan product from BorrowInfoActivity to its description and checks the terms shown. It
 * then publishes a loan from that product, first as a guest and then as demo, and reads the new
 * bid row.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A loan product's description (opt 321, through BorrowInfoActivity) and publishing a loan on it (opt 322). */
public class ProductDescripActivityTest extends AppCase {

	@Test
	public void showsTheProductAndPublishesALoan() throws Exception {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), BorrowInfoActivity.class);
		BorrowInfoActivity b = launch(BorrowInfoActivity.class, it.putExtra("id", "1").putExtra("title", "信用借"));
		// BorrowInfoActivity must finish itself after starting the description screen, which
		// follow then picks up.
		expect(true, b::isFinishing);
		ProductDescripActivity a = follow(b);
		// ids and shown are parallel arrays: the view at ids[i] must read shown[i].
		int[] ids = { R.id.cptd, R.id.shrq, R.id.edfw, R.id.dkll, R.id.dkqx, R.id.tbsj, R.id.shsj, R.id.hkfs, R.id.sxf };
		String[] shown = { "无抵押，审核快", "有稳定收入的工薪族", "￥1000-50000元", "8%~12%(年利率)", "1-12(月)\n30(日)", "3(日)",
				"满标后1个工作日", "等额本息 一次性还款 ", "借款金额的1%" };
		for (int i = 0; i < ids.length; i++)
			assertEquals(shown[i], text(a, ids[i]));
		click(a, R.id.top_right_ll);
		Intent pub = shadowOf(a).getNextStartedActivity();
		// The publish intent is launched before any login and must send the user to LoginActivity.
		// The same intent is reused once demo is logged in.
		assertEquals(LoginActivity.class.getName(), next(launch(PubBorrowActivity.class, pub)));
		login("demo");
		PubBorrowActivity p = launch(PubBorrowActivity.class, pub);
		int[] fields = { R.id.pub_borrow_title, R.id.pub_borrow_amount, R.id.pub_borrow_apr, R.id.pub_borrow_period, R.id.pub_borrow_purpose };
		String[] typed = { "装修周转", "3000", "10", "6", "装修" };
		for (int i = 0; i < fields.length; i++)
			type(p, fields[i], typed[i]);
		click(p, R.id.pub_borrow_ok);
		expect("借款申请已提交", () -> toast());
		JSONObject loan = row("bids", "title", "装修周转");
		// The bid belongs to demo, id 1, and to product 1, the id passed to BorrowInfoActivity.
		assertEquals("1", loan.getString("userId"));
		assertEquals("1", loan.getString("productId"));
		assertEquals(3000, loan.getDoubleValue("amount"), 0);
	}
}
