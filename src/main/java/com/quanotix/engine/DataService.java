/*
 * Describes the user-center features as three groups whose names, icons and target activities sit
 * in parallel arrays, so children[g][c], icons[g][c] and classes[g][c] all name the same entry;
 * for example [1][1] pairs 还款中的借款 with PayBidActivity. The rows of the three arrays match in
 * length: 5, 3 and 5.
 */
package com.quanotix.engine;

import com.quanotix.activity.AboutActivity;
import com.quanotix.activity.ActivitysActivity;
import com.quanotix.activity.AuditBidActivity;
import com.quanotix.activity.BidRecordsActivity;
import com.quanotix.activity.BillActivity;
import com.quanotix.activity.CreateGesturePasswordActivity;
import com.quanotix.activity.CreditRatingActivity;
import com.quanotix.activity.CreditorActivity;
import com.quanotix.activity.FinancialBillsActivity;
import com.quanotix.activity.FinancialStatisticalActivity;
import com.quanotix.activity.PayBidActivity;
import com.quanotix.activity.SetingActivity;
import com.quanotix.activity.ToolkitActivity;
import com.quanotix.hzlj.R;

/**
 * The features the user-center grid and AddFeaturesActivity offer, as parallel arrays indexed
 * [group][child]. Saved grids store these indices, so only append to them.
 */
public class DataService {
	public static String[] groups = { "投资理财", "我的借款", "更多" };

	/**
	 * A new feature means appending one entry at the same group row of children, icons and classes
	 * together, or the arrays fall out of step.
	 */
	public static String[][] children = {
			{ "理财账单", "理财统计", "投标记录", "债权转让", "我的账单" },
			{ "审核中的借款", "还款中的借款", "信用等级" },
			{ "活动", "工具箱", "关于我们", "设置", "手势密码" } };

	/**
	 * Every entry in a group uses that group's icon.
	 */
	public static int[][] icons = {
			{ R.drawable.ic_hall_invest, R.drawable.ic_hall_invest, R.drawable.ic_hall_invest,
					R.drawable.ic_hall_invest, R.drawable.ic_hall_invest },
			{ R.drawable.ic_hall_borrow, R.drawable.ic_hall_borrow, R.drawable.ic_hall_borrow },
			{ R.drawable.ic_hall_more, R.drawable.ic_hall_more, R.drawable.ic_hall_more,
					R.drawable.ic_hall_more, R.drawable.ic_hall_more } };

	public static Class<?>[][] classes = {
			{ FinancialBillsActivity.class, FinancialStatisticalActivity.class,
					BidRecordsActivity.class, CreditorActivity.class, BillActivity.class },
			{ AuditBidActivity.class, PayBidActivity.class, CreditRatingActivity.class },
			{ ActivitysActivity.class, ToolkitActivity.class, AboutActivity.class,
					SetingActivity.class, CreateGesturePasswordActivity.class } };
}
