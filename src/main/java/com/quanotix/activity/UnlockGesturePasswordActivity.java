/*
 * Checks a drawn gesture against the saved pattern each time a pattern is completed. A match opens
 * MainActivity2. A miss is counted, the pattern is shown as wrong, and it is cleared after half a
 * second. At MAX_TRIES misses, the saved lock and user info are cleared, UserRefreshManager is
 * told the user signed out, and the login screen opens.
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quanotix.BaseApplication;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UserRefreshManager;
import com.quanotix.view.LockPatternUtils;
import com.quanotix.view.LockPatternView;

import java.util.List;

/**
 * Unlocks with the saved gesture pattern and opens the main screen. Without a saved pattern it
 * opens CreateGesturePasswordActivity instead; after five wrong patterns the lock and the user are
 * cleared and the login screen opens.
 */
public class UnlockGesturePasswordActivity extends BaseActivity {
	private static final int MAX_TRIES = 5;
	private LockPatternView mLockPatternView;
	private TextView mHeaderText;
	/**
	 * Counts misses for this screen instance only, so it starts again at 0 whenever the activity
	 * is recreated.
	 */
	private int mFailedCount = 0;

	private Runnable mClearPatternRunnable = new Runnable() {
		@Override
		public void run() {
			mLockPatternView.clearPattern();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!BaseApplication.getInstance().getLockPatternUtils().savedPatternExists()) {
			startActivity(new Intent(this, CreateGesturePasswordActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_unlock_gesture);
		mHeaderText = (TextView) findViewById(R.id.unlock_text);
		mLockPatternView = (LockPatternView) findViewById(R.id.unlock_lockview);
		mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
			@Override
			public void onPatternStart() {
				// Cancels a pending clear so that a pattern begun within the half-second wipe is
				// not erased while it is being drawn.
				mLockPatternView.removeCallbacks(mClearPatternRunnable);
			}

			@Override
			public void onPatternCleared() {
			}

			@Override
			public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
			}

			@Override
			public void onPatternDetected(List<LockPatternView.Cell> pattern) {
				checkPattern(pattern);
			}
		});
	}

	private void checkPattern(List<LockPatternView.Cell> pattern) {
		BaseApplication app = BaseApplication.getInstance();
		LockPatternUtils utils = app.getLockPatternUtils();
		if (utils.checkPattern(pattern)) {
			startActivity(new Intent(this, MainActivity2.class));
			finish();
		} else if (++mFailedCount >= MAX_TRIES) {
			utils.clearLock();
			app.clearUserInfo();
			UserRefreshManager.getInstance().refresh(-1, "已退出");
			ToastManager.showShort(this, "手势密码已失效，请重新登录");
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else {
			mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			// Example: after the second miss, mFailedCount is 2 and the text offers 3 more tries.
			mHeaderText.setText("密码错误，还可以再输入" + (MAX_TRIES - mFailedCount) + "次");
			mLockPatternView.postDelayed(mClearPatternRunnable, 500);
		}
	}
}
