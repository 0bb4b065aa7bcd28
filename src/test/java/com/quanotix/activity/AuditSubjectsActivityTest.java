package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** J63: a bid's audit materials from its details; only the visible ones open their preview. */
public class AuditSubjectsActivityTest extends AppCase {

	@Test
	public void opensOnlyVisibleMaterials() {
		login("lisi");
		AuditSubjectsActivity a = launch(AuditSubjectsActivity.class, InvestDetailsActivityTest.open("13", R.id.invest_details_audit));
		ListView lv = a.findViewById(R.id.inves_audit_subject_list);
		lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
		assertNull(next(a));
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		CertificatePreviewActivity c = launch(CertificatePreviewActivity.class, shadowOf(a).getNextStartedActivity());
		assertEquals("身份认证", text(c, R.id.certificate_name));
	}
}
