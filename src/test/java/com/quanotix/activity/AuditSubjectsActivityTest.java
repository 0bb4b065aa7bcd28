/*
 * As lisi, opens the audit materials of bid 13 and checks which rows open a preview. Tapping row 2
 * must start nothing, while row 0 opens CertificatePreviewActivity with the expected name.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** A bid's audit materials from its details; only the visible ones open their preview. */
public class AuditSubjectsActivityTest extends AppCase {

	@Test
	public void opensOnlyVisibleMaterials() throws Exception {
		login("lisi");
		AuditSubjectsActivity a = launch(AuditSubjectsActivity.class, InvestDetailsActivityTest.open("13", R.id.invest_details_audit));
		ListView lv = a.findViewById(R.id.inves_audit_subject_list);
		tap(lv, 2);
		// No screen may be started for row 2.
		assertNull(next(a));
		tap(lv, 0);
		CertificatePreviewActivity c = follow(a);
		assertEquals("身份认证", text(c, R.id.certificate_name));
	}
}
