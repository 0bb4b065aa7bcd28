/*
 * Sends a mail from demo to lisi and checks the two rows it leaves. It then picks the receiver
 * from demo's followed users and opens one of them.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** A mail sent to the inbox and the sent box; the receiver picked from the followed, who open MemberInfo. */
public class SendMsgToActivityTest extends AppCase {

	/**
	 * Formats a mail row as its userId, box and title, so one string check covers all three.
	 */
	private String mail(int id) {
		JSONObject m = row("mails", "id", id);
		return m.getString("userId") + " " + m.getString("box") + " " + m.getString("title");
	}

	@Test
	public void sendsAMail() {
		login("demo");
		SendMsgToActivity a = launch(SendMsgToActivity.class);
		type(a, R.id.tar_name, "lisi");
		type(a, R.id.title, "问候");
		type(a, R.id.content, "你好");
		click(a, R.id.bn_ok);
		expect("发送成功", () -> toast());
		assertTrue(a.isFinishing());
		// One send leaves two rows: mail 11 in lisi's inbox, user 2, and mail 12 in demo's sent
		// box, user 1.
		assertEquals("2 in 问候", mail(11));
		assertEquals("1 out 问候", mail(12));
	}

	@Test
	public void picksTheReceiverFromTheFollowed() throws Exception {
		login("demo");
		SendMsgToActivity a = launch(SendMsgToActivity.class);
		click(a, R.id.add_tar);
		Intent it = shadowOf(a).getNextStartedActivity();
		MyfocusedActivity p = launch(MyfocusedActivity.class, it);
		ListView l = list(p, R.id.focus_list);
		expect(2, () -> l.getAdapter().getCount());
		l.performItemClick(null, 0, 0);
		// The picker's result is handed back with the intent that started it, which fills tar_name
		// with lisi, the row tapped.
		shadowOf(a).receiveResult(it, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		assertEquals("lisi", text(a, R.id.tar_name));
		MyfocusedActivity f = launch(MyfocusedActivity.class);
		ListView fl = list(f, R.id.focus_list);
		expect(2, () -> fl.getAdapter().getCount());
		// Launched without that intent, the same list opens MemberInfoActivity for the tapped row
		// instead of returning a result.
		fl.performItemClick(null, 1, 1);
		MemberInfoActivity m = follow(f);
		assertEquals(4, ((ListView) m.findViewById(R.id.list)).getCount());
	}
}
