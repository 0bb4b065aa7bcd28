/*
 * Checks the credit screen's points and limit texts. It submits a credit application from
 * ApplyLoanActivity and finds it on the applications row for user 1. It then opens
 * IntegralActivity and reads its first record.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

import java.util.Map;

/** The credit figures, an application for more credit, the point records. */
public class CreditRatingActivityTest extends AppCase {

	@Test
	public void showsTheFiguresAppliesAndListsPoints() throws Exception {
		login("demo");
		CreditRatingActivity a = launch(CreditRatingActivity.class);
		expect("信用积分：130", () -> text(a, R.id.xyjf));
		assertEquals("当前信用额度：50000.00元", text(a, R.id.dqxyed));
		click(a, R.id.bn_apply);
		ApplyLoanActivity l = follow(a);
		type(l, R.id.apply_loan_amount, "20000");
		type(l, R.id.apply_loan_reason, "扩大经营");
		click(l, R.id.apply_loan_ok);
		expect("申请已提交", () -> toast());
		assertEquals("扩大经营", row("applications", "userId", 1).getString("reason"));
		click(a, R.id.top_right_ll);
		IntegralActivity p = follow(a);
		ListView lv = p.findViewById(R.id.record_list);
		expect(3, () -> rows(lv));
		// Skips the header views so the first data item, a map, is read. Its kind and amount are
		// joined with a space.
		Map<?, ?> m = (Map<?, ?>) lv.getItemAtPosition(lv.getHeaderViewsCount());
		assertEquals("投标奖励 +80", m.get("kind") + " " + m.get("amount"));
	}
}
