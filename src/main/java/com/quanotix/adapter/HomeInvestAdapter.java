package com.quanotix.adapter;

import android.app.Activity;
import android.content.Context;

import com.quanotix.entity.Invest;

import java.util.List;

/**
 * Lists the bids of the invest tab; the rows are those of the home page, with each bid's state.
 * The context must be an Activity.
 */
public class HomeInvestAdapter extends NewMemberBidAdapter {

	public HomeInvestAdapter(Context context, List<Invest> data) {
		// Type 0, not 1, keeps each bid's state label shown. A context that is not an Activity
		// fails this cast with a ClassCastException.
		super((Activity) context, data, 0);
	}

}
