/*
 * Lets the user choose how much to bid on one borrow, as yuan or as shares, and then submits the
 * bid. sendInitRequest loads the bid limits and balance, sets minInt and maxInt and the seek
 * range, and only then attaches the listeners. The seek bar, the +/- buttons and the text field
 * keep each other in step through onProgressChanged and onTextChanged. The toBid click checks the
 * amount, the password and the balance, then shows a confirm dialog that submits the bid; handBid
 * returns RESULT_OK. isRefresh makes onResume reload after the user leaves to set a password or
 * recharge.
 */
package com.quanotix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.InvestBid;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.trusteeship.TrusteeshipMgr;
import com.quanotix.utils.Calculator;
import com.quanotix.view.CusAlert;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 投标逻辑处理
 */
@SuppressLint("HandlerLeak")
public class TenderBidSeekActivity extends BaseActivity2 implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, TextWatcher {

    /**
     * Upper bound of the input: a share count when isFenBid is set, otherwise yuan; seek progress
     * is always value minus minInt.
     */
    private int maxInt;
    /**
     * Holds the typed value at first; on submit it becomes yuan once multiplied by the per-share
     * amount.
     */
    private int investAmount;
    private int minInt;
    private TextView lastRate;
    private EditText edtAmount;
    private SeekBar seekBar;
    private boolean isFenBid;
    /**
     * Set just before leaving for another screen, so that onResume reloads the bid data once and
     * then clears it.
     */
    private boolean isRefresh;
    private InvestBid bidEntity;
    private Dialog dialog;
    private EditText transpwd_edt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bid);
        edtAmount = (EditText) $(R.id.inputAmount);
        seekBar = (SeekBar) $(R.id.seek);
        lastRate = (TextView) $(R.id.rate);
        transpwd_edt = (EditText) $(R.id.transpwd_edt);
        $(R.id.transpwdBtn).setOnClickListener(this);
        sendInitRequest();
    }

    @Override
    protected void onPreActionBar() {
        setActivityTitle("投标");
    }

    public void sendInitRequest() {
        Map<String, String> map = DataHandler.getNewParameters("15");
        // A missing borrowId extra is sent as 0.
        map.put("borrowId", getIntent().getLongExtra("borrowId", 0L) + "");
        map.put("id", BaseApplication.getInstance().getUser_2().getId());
        DataHandler.sendTrueRequest(requen, map, fa, new Handler() {
            public void handleMessage(Message msg) {
                bidEntity = JSON.parseObject(msg.obj.toString(), InvestBid.class);
                // A positive share count switches to share mode, with a range of 0 up to the
                // shares still needed.
                if (bidEntity.getNeedAccount() > 0) {
                    minInt = 0;
                    maxInt = bidEntity.getNeedAccount();
                    isFenBid = true;
                    ((TextView) $(R.id.bidDescription)).setText("投入份额");
                    ((TextView) $(R.id.tvUnit)).setText("份");
                } else {
                    minInt = (int) bidEntity.getMinTenderedSum();
                    // Clamping to minInt keeps the seek range from going negative: a minimum of
                    // 100 and a need of 50 give a max of 100 and a seek max of 0.
                    maxInt = Math.max(minInt, (int) bidEntity.getNeedAmount());
                }
                ((TextView) $(R.id.minAmount)).setText(minInt + (isFenBid ? "份" : "元"));
                ((TextView) $(R.id.maxAmount)).setText(maxInt + (isFenBid ? "份" : "元"));
                ((TextView) $(R.id.balanceAmount)).setText(com.quanotix.utils.T.parseDouble(bidEntity.getAvailableBalance()));
                seekBar.setMax(maxInt - minInt);
                $(R.id.toBid).setEnabled(true);
                // Listeners are attached only after the bounds are known, so the callbacks below
                // never see the default zeros.
                setListener();
                // Setting the text runs onTextChanged, which places the seek bar and fills in the
                // expected income.
                edtAmount.setText(minInt + "");
                edtAmount.setSelection(edtAmount.getText().length());
                // The password row appears only when a deal password is required: an input if the
                // user has one, otherwise a button to go and set it.
                if (bidEntity.getIsDealPassword()) {
                    findViewById(R.id.transpwd_rel).setVisibility(View.VISIBLE);
                    if (bidEntity.isPayPassword()) {
                        findViewById(R.id.transpwd_edt).setVisibility(View.VISIBLE);
                        findViewById(R.id.transpwdBtn).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.transpwd_edt).setVisibility(View.GONE);
                        findViewById(R.id.transpwdBtn).setVisibility(View.VISIBLE);
                    }
                }
            }
        }, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press, the keyboard is hidden when the touch lands outside the focused EditText;
        // the press then goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's box in window coordinates. The comparisons are
     * strict, so a touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = new int[2];
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if ((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom)) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            sendInitRequest();
            isRefresh = false;
        }
    }

    void setListener() {
        seekBar.setOnSeekBarChangeListener(this);
        $(R.id.decrease).setOnClickListener(this);
        $(R.id.increase).setOnClickListener(this);
        $(R.id.toBid).setOnClickListener(this);
        edtAmount.addTextChangedListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress back to a value, e.g. min 100 and progress 5 give "105". This runs
        // onTextChanged, which sets the same progress again.
        edtAmount.setText((minInt + progress) + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.decrease:
            // The bound checks keep each one-unit step within 0 to the seek max.
            if (seekBar.getProgress() != 0) {
                seekBar.setProgress(seekBar.getProgress() - 1);
            }
            break;
        case R.id.increase:
            if (seekBar.getProgress() != seekBar.getMax()) {
                seekBar.setProgress(seekBar.getProgress() + 1);
            }
            break;
        case R.id.transpwdBtn:
            // Coming back from the security screen reloads the data, so the password row shows the
            // new state.
            isRefresh = true;
            UIManager.switcher(TenderBidSeekActivity.this, AccountSecurityActivity.class);
            break;
        case R.id.toBid:
            if (TextUtils.isEmpty(edtAmount.getText())) {
                return;
            }
            investAmount = Integer.parseInt(edtAmount.getText().toString());
            // The bounds check uses the raw value, so it is in shares when isFenBid is set.
            if (investAmount < minInt || investAmount > maxInt) {
                ToastManager.showShort(TenderBidSeekActivity.this, "请输入合适的金额");
                return;
            } else if (!TrusteeshipMgr.isEnable() && bidEntity.getIsDealPassword()
                    && StringUtils.isBlank(transpwd_edt.getText().toString())) {
                ToastManager.showShort(fa, "交易密码不能为空");
                return;
            }
            if (bidEntity.getAverageInvestAmount() > 0) {
                // Turns shares into yuan, e.g. 3 shares at 100 each give 300. This happens
                // whenever the per-share amount is positive, not only in share mode.
                investAmount = investAmount * (int) bidEntity.getAverageInvestAmount();
            }
            // The balance is compared in yuan, after the conversion above.
            if (bidEntity.getAvailableBalance() < investAmount) {
                new CusAlert.Builder(this).setTitle("余额不足").setMessage("去充值页面充值！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isRefresh = true;
                                UIManager.switch2Recharge(fa);
                            }
                        }).setNegativeButton("取消", null).create().show();
                return;
            }
            CusAlert.Builder cb = new CusAlert.Builder(this).setTitle(getActivityTitle());
            cb.setTitle(getActivityTitle()).setMessage("确定投入金额" + com.quanotix.utils.T.parseDouble(investAmount) + "元?");
            cb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Map<String, String> map = DataHandler.getNewParameters("16");
                    map.put("borrowId", getIntent().getLongExtra("borrowId", 0) + "");
                    map.put("userId", BaseApplication.getInstance().getUser_2().getId() + "");
                    map.put("dealPwd", DataHandler.encrypt3DES(transpwd_edt.getText().toString()));// DES3
                    // In share mode the amount is divided back into shares: 300 / 100 sends 3.
                    map.put("amount",
                            isFenBid ? (investAmount / (int) bidEntity.getAverageInvestAmount()) + "" : investAmount
                                    + "");
                    if (TrusteeshipMgr.isEnable()) {
                        // Trusteeship handles the request itself, so the dialog is not dismissed
                        // on this path.
                        TrusteeshipMgr.bidInvest(TenderBidSeekActivity.this, requen, map);
                    } else {
                        DataHandler.sendTrueRequest(requen, map, TenderBidSeekActivity.this, handBid, true);
                        dialog.dismiss();
                    }
                }
            }).setNegativeButton("取消", null);
            dialog = cb.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            break;
        }
    }

    /**
     * Runs on a successful bid response: it reports RESULT_OK to the caller and closes the screen.
     */
    private Handler handBid = new Handler() {
        public void handleMessage(Message msg) {
            setResult(RESULT_OK);
            ToastManager.showShort(TenderBidSeekActivity.this, "投标成功");
            finish();
        };
    };

    @Override
    public void afterTextChanged(Editable text) {
        // Keeps the cursor at the end after every edit, including text set by the seek bar and by
        // mHandler.
        Selection.setSelection(text, text.length());
    }

    /**
     * True while the latest typed value is in range; a pending correction in mHandler only acts
     * while this is false.
     */
    private boolean consumed = false;

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        int inputInt = 0;
        try {
            // Empty or non-numeric text falls back to 0.
            inputInt = Integer.parseInt(text.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (inputInt >= minInt && inputInt <= maxInt) {
            consumed = true;
        } else {
            // Only the newest correction stays queued. Values below the minimum wait 2000 ms so
            // that typing can go on, e.g. "1" on the way to "150"; values above the maximum wait
            // 400 ms.
            mHandler.removeMessages(1);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = inputInt;
            consumed = false;
            mHandler.sendMessageDelayed(msg, inputInt < minInt ? 2000 : 400);
        }
        // SeekBar clamps progress that is out of range to 0..max.
        seekBar.setProgress(inputInt - minInt);
        int i = inputInt;
        if (isFenBid) {
            // Income is always worked out in yuan, so shares are multiplied by the per-share
            // amount.
            i = inputInt * (int) bidEntity.getAverageInvestAmount();
        }
        lastRate.setText(Calculator.getFormattedIncome(i, bidEntity.getRepayType(), bidEntity.getAnnualRate(),
                bidEntity.getPeriod(), bidEntity.getUnit()));
    }

    /**
     * 修正最大、最小金额
     */
    private Handler mHandler = new Handler() {

        // Once the delay has passed, a value that is still out of range is replaced by the nearer
        // bound; its setText runs onTextChanged again, which then finds it in range.
        public void handleMessage(android.os.Message msg) {
            if (!consumed) {
                int x = (Integer) msg.obj;
                edtAmount.setText(x < minInt ? minInt + "" : maxInt + "");
            }
        };
    };

}
