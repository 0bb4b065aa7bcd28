package com.quanotix.activity;

/**
 * The loan behind the bill given by extra billId (request 333), shown as CurrentBillActivity shows
 * the current period.
 */
public class CurrentBorrowDetail extends CurrentBillActivity {
	public CurrentBorrowDetail() {
		// Six keys and six labels, paired by position.
		super("333", "借款详情",
				new String[] { "title", "userName", "amount", "apr", "period", "repayWay" },
				new String[] { "借款标题", "借款人", "借款金额(元)", "年利率(%)", "借款期限", "还款方式" });
	}
}
