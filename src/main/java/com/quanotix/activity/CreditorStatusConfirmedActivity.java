/*
 * Confirmed creditor-status screen: it sets the shared status layout before the base setup runs
 * and shows the confirmed-status text in it.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quanotix.hzlj.R;

public class CreditorStatusConfirmedActivity extends CreditorStatusBaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_creditor_stutus);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void init() {
		super.init();
		((TextView)findViewById(R.id.creditor_stutus_content)).setText(getString(R.string.creditor_status_confirmed));
	}
}
