package com.quanotix.activity;

/**
 * 借款提问 --- the questions asked on the user's loans (request 327): the question over the loan's
 * title, paged as MyfocusedActivity pages its list; a row opens the asker's MemberInfoActivity.
 */
public class LoanQuestionActivity extends MyfocusedActivity {
	public LoanQuestionActivity() {
		// Two keys fill both rows of the layout: the question in text1, the loan title in text2.
		super("327", "借款提问", new String[] { "content", "title" },
				android.R.layout.simple_list_item_2);
	}
}
