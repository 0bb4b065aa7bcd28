package com.quanotix.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.quanotix.hzlj.R;

import java.util.List;

/**
 * Spinner adapter for the bill filters; the screen adds the choices and sends the selected position.
 */
public class CusSpinAdapter extends ArrayAdapter<String> {

	public CusSpinAdapter(Context context, List<String> data) {
		super(context, R.layout.item_spinner_text, data);
		// The closed spinner and its drop-down rows use the same layout, so the choices look
		// alike.
		setDropDownViewResource(R.layout.item_spinner_text);
	}

}
