/*
 * Without a logged-in user, checks the default shortcut cells in order, and that the fourth, 工具箱,
 * opens ToolkitActivity.
 */
package com.quanotix.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.quanotix.AppCase;
import com.quanotix.activity.MoreActivity;
import com.quanotix.activity.ToolkitActivity;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** The user centre's default shortcut grid, hosted in MoreActivity; a shortcut opens DataService.classes[g][c]. */
public class CenterHallFragmentTest extends AppCase {

	@Test
	public void showsTheDefaultShortcuts() {
		MoreActivity a = launch(MoreActivity.class);
		GridView g = a.findViewById(R.id.hall_grid);
		String[] cells = { "理财账单", "投标记录", "信用等级", "工具箱", "添加" };
		// The count covers all five cells, so an extra or missing shortcut fails before any label
		// is compared.
		assertEquals(cells.length, g.getAdapter().getCount());
		for (int i = 0; i < cells.length; i++)
			assertEquals(cells[i], ((TextView) view(g, i)).getText().toString());
		// Position 3 is 工具箱.
		g.performItemClick(null, 3, 3);
		assertEquals(ToolkitActivity.class.getName(), next(a));
	}
}
