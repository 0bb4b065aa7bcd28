/*
 * Checks the loan-questions list for demo. It also follows lisi's side, from the message hub to
 * the asker's profile, then its follow, mail and report actions. The test ends by reading the
 * blacklist row.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** 借款提问: the questions on my loans, newest first, over the loan's title; a row opens the asker's 会员详情. */
public class LoanQuestionActivityTest extends AppCase {

	@Test
	public void listsTheQuestionsOnMyLoans() {
		login("demo");
		LoanQuestionActivity a = launch(LoanQuestionActivity.class);
		ListView l = list(a, R.id.focus_list);
		expect(2, () -> l.getAdapter().getCount());
		View r = view(l, 0);
		assertEquals("还款来源是工资吗？", text(r, android.R.id.text1));
		assertEquals("张三的装修借款", text(r, android.R.id.text2));
	}

	/** The asker's profile (opt 342), followed once (343), written to and reported. */
	@Test
	public void opensTheAskerToFollowWriteToOrReport() throws Exception {
		login("lisi");
		InnerMessage hub = launch(InnerMessage.class);
		((ListView) hub.findViewById(R.id.list_one)).performItemClick(null, 3, 3);
		LoanQuestionActivity a = follow(hub);
		ListView l = list(a, R.id.focus_list);
		expect(1, () -> l.getAdapter().getCount());
		l.performItemClick(null, 0, 0);
		MemberInfoActivity m = follow(a);
		expect("demo", () -> text(m, R.id.name));
		assertEquals("北京 北京市 | 北京市朝阳区 | 借款3笔，投资8笔", text(m, R.id.jiguan) + " | " + text(m, R.id.reside) + " | " + text(m, R.id.statis));
		click(m, R.id.add_focus);
		expect("关注成功", () -> toast());
		// A second tap must not follow again, so the toast changes to 您已关注该用户.
		click(m, R.id.add_focus);
		expect("您已关注该用户", () -> toast());
		ListView fl = list(launch(MyfocusedActivity.class), R.id.focus_list);
		// The new follow appears in lisi's followed list, with demo at position 0.
		expect(2, () -> rows(fl));
		assertEquals("demo", text(view(fl, 0), android.R.id.text1));
		click(m, R.id.email);
		assertEquals("demo", text(follow(m), R.id.tar_name));
		click(m, R.id.report);
		AddBlacklistActivity b = follow(m);
		assertEquals("demo", text(b, R.id.add_blacklist_username));
		type(b, R.id.add_blacklist_reason, "恶意提问");
		click(b, R.id.add_blacklist_commit);
		expect("已加入黑名单", () -> toast());
		// The blacklist row's target is demo's id, 1, the id LoginActivityTest expects after
		// logging in as demo.
		assertEquals("1", row("blacklist", "reason", "恶意提问").getString("target"));
	}
}
