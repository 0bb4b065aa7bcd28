/*
 * Lists audit subjects passed in as a JSON array string under the intent extra "list". JSONManager
 * turns them into row maps, which AuditSubjectAdapter shows. An empty array shows the empty view
 * instead of rows. Tapping a row whose look label reads 可见 opens CertificatePreviewActivity with
 * that row's map.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanotix.adapter.AuditSubjectAdapter;
import com.quanotix.hzlj.R;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AuditSubjectsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView auditList;
	private List<Map<String, Object>> auditData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate: BaseActivity.onCreate calls init, whose findViewById
		// needs this layout already set.
		setContentView(R.layout.activity_audit_subjects);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(AuditSubjectsActivity.this, null,
				R.string.invest_audit_subject_title, true, 0,
				R.string.tv_back, 0);
	}

	@Override
	protected void init() {
		super.init();
		auditList = (ListView) findViewById(R.id.inves_audit_subject_list);
		JSONArray jarr = null;
		try {
			jarr = new JSONArray(getIntent().getExtras().getString("list")
					.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jarr.length() == 0) {
			auditList
					.setEmptyView(findViewById(R.id.inves_audit_subject_empty_view));
		} else {
			// auditData is only filled in this branch, and onItemClick indexes it by postion.
			auditData = JSONManager.getlistForJson(jarr);
			AuditSubjectAdapter auditAdapter = new AuditSubjectAdapter(AuditSubjectsActivity.this, auditData);
			auditList.setAdapter(auditAdapter);
			auditList.setOnItemClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion,
			long id) {
		TextView TV = (TextView) view.findViewById(
				R.id.audit_subject_look);
		// Only rows labelled 可见 open the preview; postion indexes auditData directly.
		if (TV.getText().toString().equals("可见")) {
			UIManager.switcher(AuditSubjectsActivity.this, CertificatePreviewActivity.class, auditData.get(postion));
		}
	}
}
