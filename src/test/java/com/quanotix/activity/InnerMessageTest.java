/*
 * Checks that the message hub's list has one row per box, and that each row and the edit button
 * start the expected screen.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** The messages hub opens its four boxes and the new mail. */
public class InnerMessageTest extends AppCase {

	@Test
	public void opensEachBoxAndTheNewMail() {
		InnerMessage a = launch(InnerMessage.class);
		ListView l = a.findViewById(R.id.list_one);
		Class<?>[] boxes = { SystemMessage.class, InMailBoxActicity.class, SendMailBoxAct.class, LoanQuestionActivity.class };
		assertEquals(boxes.length, l.getAdapter().getCount());
		// Row i must start boxes[i], so the array order is the order the hub's list is expected to
		// have.
		for (int i = 0; i < boxes.length; i++) {
			l.performItemClick(null, i, i);
			assertEquals(boxes[i].getName(), next(a));
		}
		click(a, R.id.edit);
		assertEquals(SendMsgToActivity.class.getName(), next(a));
	}
}
