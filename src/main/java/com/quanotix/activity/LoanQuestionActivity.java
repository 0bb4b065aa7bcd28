package com.quanotix.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 借款提问 --- the questions asked on the user's loans (request 327): the question over the loan's
 * title, paged as MyfocusedActivity pages its list.
 */
public class LoanQuestionActivity extends MyfocusedActivity {
	public LoanQuestionActivity() {
		super("327", "借款提问", new String[] { "content", "title" },
				android.R.layout.simple_list_item_2);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A question row opens nothing.
	}
}
