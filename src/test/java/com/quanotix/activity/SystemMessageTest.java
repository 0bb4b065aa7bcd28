/*
 * Runs the same list, select-all and delete flow on the system box and on its sent-box subclass,
 * then checks which mails remain in the server data.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

import java.util.stream.Collectors;

/** The system box and the sent box (SendMailBoxAct): listed, then emptied by select-all and delete. */
public class SystemMessageTest extends AppCase {

	@Test
	public void listsAndDeletesTheSystemAndSentMails() {
		login("demo");
		// SendMailBoxAct fits in a SystemMessage array, so one loop body drives both screens.
		for (SystemMessage a : new SystemMessage[] { launch(SystemMessage.class), launch(SendMailBoxAct.class) }) {
			ListView l = list(a, R.id.xlist);
			expect(a instanceof SendMailBoxAct ? 2 : 3, () -> l.getAdapter().getCount());
			assertEquals(a instanceof SendMailBoxAct ? "回复：借款咨询" : "还款提醒", text(view(l, 0), R.id.msg_title));
			click(a, R.id.edit);
			((CheckBox) a.findViewById(R.id.checkAll)).setChecked(true);
			click(a, R.id.delete);
			expect(0, () -> l.getAdapter().getCount());
		}
		// Mails 1, 2, 3, 8 and 9 must survive both deletions, in their stored order.
		assertEquals("[1, 2, 3, 8, 9]", server.data.getJSONArray("mails").stream()
				.map(m -> ((JSONObject) m).getString("id")).collect(Collectors.toList()).toString());
	}
}
