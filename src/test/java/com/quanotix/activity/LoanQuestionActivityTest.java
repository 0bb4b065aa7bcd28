package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** 借款提问: the questions on my loans, newest first, over the loan's title. */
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
}
