/*
 * Opens a mail from demo's inbox and checks its title and content. It then uses the reply and
 * delete buttons and feeds the delete result back to the inbox.
 */
package com.quanotix.activity;

import static com.quanotix.activity.InMailBoxActicityTest.inbox;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** The mail the inbox opens: shown, answered, and deleted from the stand-in and the inbox. */
public class ReceivedMailDetailTest extends AppCase {

	@Test
	public void showsRepliesAndDeletes() {
		login("demo");
		InMailBoxActicity box = launch(InMailBoxActicity.class);
		ListView l = inbox(box);
		tap(l, 1);
		Intent it = shadowOf(box).getNextStartedActivity();
		ReceivedMailDetail a = launch(ReceivedMailDetail.class, it);
		assertEquals("你好", text(a, R.id.mail_title));
		assertEquals("我是通过你的邀请注册的。", text(a, R.id.mail_content));
		click(a, R.id.mail_reply);
		assertEquals(SendMsgToActivity.class.getName(), next(a));
		click(a, R.id.mail_delete);
		expect(true, () -> a.isFinishing());
		// Deleting removes mail 3 from the server's mails table and finishes the screen.
		assertNull(row("mails", "id", 3));
		// The detail's result is handed to the inbox with the intent that opened it, and the inbox
		// then shows 2 rows.
		shadowOf(box).receiveResult(it, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		assertEquals(2, l.getAdapter().getCount());
	}
}
