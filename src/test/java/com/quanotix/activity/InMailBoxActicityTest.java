/*
 * Tests the inbox as demo. inbox() waits for the three mails, dot() reads a row's unread-marker
 * visibility, and mark() opens the flag dialog and presses one of its actions. The tests cover
 * opening a mail, marking selected mails, deleting one, and paging up to the total.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppCase;
import com.quanotix.hzlj.R;
import com.quanotix.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The inbox: read, marks, delete, paging to the total and again after a refresh. */
public class InMailBoxActicityTest extends AppCase {

	static ListView inbox(InMailBoxActicity a) {
		ListView l = list(a, R.id.xlist);
		expect(3, () -> l.getAdapter().getCount());
		return l;
	}

	private static int dot(ListView l, int i) {
		return view(l, i).findViewById(R.id.unread).getVisibility();
	}

	private static void mark(Activity a, int id) {
		click(a, R.id.flag);
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		// Lets pending main-thread work run before the caller checks rows and data.
		idle();
	}

	@Test
	public void showsMailsAndOpensOneReadingIt() {
		login("demo");
		InMailBoxActicity a = launch(InMailBoxActicity.class);
		ListView l = inbox(a);
		View r = view(l, 0);
		assertEquals("借款咨询", text(r, R.id.msg_title));
		assertEquals("您好，请问您的借款用途是什么？", text(r, R.id.content));
		// The sender line must not just repeat the content text.
		assertNotEquals(text(r, R.id.content), text(r, R.id.msg_user));
		assertEquals(View.VISIBLE, dot(l, 0));
		tap(l, 0);
		assertEquals(ReceivedMailDetail.class.getName(), next(a));
		// Opening a mail hides its dot and stores it as read.
		assertEquals(View.GONE, dot(l, 0));
		expect("已读", () -> row("mails", "id", 1).getString("read_status"));
	}

	@Test
	public void marksTheSelectedMailsReadOrUnread() {
		login("demo");
		InMailBoxActicity a = launch(InMailBoxActicity.class);
		ListView l = inbox(a);
		click(a, R.id.edit);
		CheckBox all = a.findViewById(R.id.checkAll);
		// With every mail selected, marking unread applies to mail 2 and to row 2's dot.
		all.setChecked(true);
		mark(a, R.id.action_mark_unread);
		expect("未读", () -> row("mails", "id", 2).getString("read_status"));
		expect(View.VISIBLE, () -> dot(l, 2));
		// After clearing all and ticking only row 0, only mail 1 is marked read. Mail 3 keeps the
		// unread state from the step before.
		all.setChecked(false);
		view(l, 0).findViewById(R.id.cb).performClick();
		mark(a, R.id.action_mark_readed);
		expect("已读", () -> row("mails", "id", 1).getString("read_status"));
		expect(View.GONE, () -> dot(l, 0));
		assertEquals("未读", row("mails", "id", 3).getString("read_status"));
	}

	@Test
	public void deletesTheSelectedMail() {
		login("demo");
		InMailBoxActicity a = launch(InMailBoxActicity.class);
		ListView l = inbox(a);
		click(a, R.id.edit);
		// Row 1 holds mail 3, the mail later missing from the data. Row 0 still shows mail 1's
		// title.
		view(l, 1).findViewById(R.id.cb).performClick();
		click(a, R.id.delete);
		expect(2, () -> l.getAdapter().getCount());
		assertNull(row("mails", "id", 3));
		assertEquals("借款咨询", text(view(l, 0), R.id.msg_title));
	}

	@Test
	public void pagesUntilTheTotal() {
		// The 20 copies of mail 2 make 23 mails. The first page shows 18, a pull-up loads the last
		// 5 and ends paging, and a pull-down returns to 18 with more to load.
		for (int i = 100; i < 120; i++) {
			JSONObject m = (JSONObject) row("mails", "id", 2).clone();
			m.put("id", i);
			server.data.getJSONArray("mails").add(m);
		}
		login("demo");
		InMailBoxActicity a = launch(InMailBoxActicity.class);
		PullToRefreshListView p = a.findViewById(R.id.xlist);
		expect(18, () -> p.getRefreshableView().getAdapter().getCount());
		assertTrue(p.hasMoreData());
		a.onPullUpToRefresh(p);
		expect(23, () -> p.getRefreshableView().getAdapter().getCount());
		assertFalse(p.hasMoreData());
		a.onPullDownToRefresh(p);
		expect(18, () -> p.getRefreshableView().getAdapter().getCount());
		assertTrue(p.hasMoreData());
	}
}
