/*
 * Titles the screen, then in init shows the name extra as text. It loads the image extra, made a
 * full path by PersonUtils.getImgPath, into the image view with the news-head display options.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotix.hzlj.R;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.TitleManager;

/**
 * 资料预览 --- one audit material of a bid (a row of AuditSubjectsActivity as extras): its name and image.
 */
public class CertificatePreviewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_certificate_preview);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.certificate_preview_title, true, 0, R.string.tv_back, 0);
	}

	@Override
	protected void init() {
		super.init();
		// The extras must be present; a missing name shows as the text null, through the "" append
		// below.
		Bundle b = getIntent().getExtras();
		((TextView) findViewById(R.id.certificate_name)).setText(b.get("name") + "");
		ImageManager.getInstance().displayImage(PersonUtils.getImgPath(b.getString("image")),
				(ImageView) findViewById(R.id.certificate_image), ImageManager.getNewsHeadOptions());
	}
}
