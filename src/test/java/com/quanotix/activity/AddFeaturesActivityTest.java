/*
 * open() logs in and taps the last cell of MoreActivity's grid, then launches AddFeaturesActivity
 * with the intent MoreActivity started for a result. Both MoreActivity and that request are kept
 * in fields so a test can hand the result back. The tests tick children of the expandable list
 * through its adapter. They check that the editor returns code 1002 with the chosen list and
 * writes that list to CenterHallFragment.griddata. They also check that a recycled row view
 * redraws its own checkbox image and that logout clears the login.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.quanotix.AppCase;
import com.quanotix.BaseApplication;
import com.quanotix.entity.GridEntity;
import com.quanotix.fragment.CenterHallFragment;
import com.quanotix.hzlj.R;
import com.quanotix.utils.FileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

/** The user-centre grid's editor, opened from MoreActivity's last cell: up to 8 picks, saved and returned; a reused row shows its own state; logout. */
public class AddFeaturesActivityTest extends AppCase {
	private MoreActivity more;
	/**
	 * Captured in open(). Its intent both launches the editor and is passed back to receiveResult,
	 * so MoreActivity can match the result.
	 */
	private IntentForResult req;

	private AddFeaturesActivity open() {
		login("demo");
		more = launch(MoreActivity.class);
		GridView g = more.findViewById(R.id.hall_grid);
		g.performItemClick(null, g.getCount() - 1, 0);
		req = shadowOf(more).getNextStartedActivityForResult();
		return launch(AddFeaturesActivity.class, req.intent);
	}

	@Test
	public void picksUpToEightAndReturnsThem() {
		AddFeaturesActivity a = open();
		ExpandableListView tree = a.findViewById(R.id.iphone_tree_view);
		ExpandableListAdapter ad = tree.getExpandableListAdapter();
		// These five ticks, added to whatever the editor starts with, go past the limit. A toast
		// appears, and the saved and returned lists each hold 8 entries.
		int[][] picks = { { 0, 1 }, { 0, 3 }, { 0, 4 }, { 1, 0 }, { 1, 1 } };
		for (int[] p : picks)
			ad.getChildView(p[0], p[1], false, null, tree).findViewById(R.id.ck_add).performClick();
		assertEquals("已经达到最大个数!!", toast());
		View row = ad.getChildView(2, 1, false, null, tree);
		row.findViewById(R.id.contact_list_item_name).performClick();
		assertEquals(ToolkitActivity.class.getName(), next(a));
		a.onBackPressed();
		// The back press is what sets result code 1002 and writes the picks to the file.
		assertEquals(1002, shadowOf(a).getResultCode());
		assertEquals(8, ((List<?>) FileUtils.readFile(CenterHallFragment.griddata)).size());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(8, ((List<?>) result.getSerializableExtra("data")).size());
		shadowOf(more).receiveResult(req.intent, 1002, result);
		// MoreActivity shows 9 cells after taking the result, one more than the 8 entries
		// returned.
		assertEquals(9, ((GridView) more.findViewById(R.id.hall_grid)).getAdapter().getCount());
	}

	@Test
	public void aReusedRowShowsItsOwnState() {
		AddFeaturesActivity a = open();
		ExpandableListView tree = a.findViewById(R.id.iphone_tree_view);
		ExpandableListAdapter ad = tree.getExpandableListAdapter();
		// Keeps the view built for the first selected entry so it can be passed back later as a
		// convertView.
		View row = ad.getChildView(a.data.get(0).group_id, a.data.get(0).title_id, false, null, tree);
		// Iterates over a copy because the clicks change a.data while it is being walked.
		for (GridEntity e : new ArrayList<>(a.data))
			ad.getChildView(e.group_id, e.title_id, false, null, tree).findViewById(R.id.ck_add).performClick();
		// Rebinds the kept view to child 0,0. Its checkbox must show the add icon, not the state
		// left from the entry it showed before.
		ad.getChildView(0, 0, false, row, tree);
		assertEquals(R.drawable.icon_add, shadowOf(row.findViewById(R.id.ck_add).getBackground()).getCreatedFromResId());
	}

	@Test
	public void logsOut() {
		AddFeaturesActivity a = open();
		click(a, R.id.features_logout);
		assertFalse(BaseApplication.getInstance().getUser_2().isLogged());
		assertTrue(a.isFinishing());
	}
}
