package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** J46: step 3 shows the user, step 4 closes the screen. */
public class FindTransitonPWActivityTest extends AppCase {

	@Test
	public void goesToStepFourAndCloses() {
		login("demo");
		FindTransitonPWActivity a = launch(FindTransitonPWActivity.class);
		assertEquals("demo", text(a, R.id.user_name));
		click(a, R.id.find_tpd_next);
		click(a, R.id.find_tpw_ok);
		assertEquals(true, a.isFinishing());
	}
}
