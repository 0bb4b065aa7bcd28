/*
 * Runs gesture-password setup: the user draws an unlock pattern, redraws it to confirm, and on a
 * match it is saved and the main screen opens. The pattern listener drives two fields together:
 * mPatternState tracks whether a drawing is being recorded or checked, and mUnlockAction picks the
 * prompt shown in the header after each drawing. After any drawing that is not a confirmed match,
 * the view is disabled and a delayed runnable clears and re-enables it. A recorded but unconfirmed
 * pattern is kept across recreation through the saved instance state as a string.
 */
package com.quanotix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.quanotix.BaseApplication;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.PersonUtils;
import com.quanotix.view.CircleImageView;
import com.quanotix.view.LockPatternUtils;
import com.quanotix.view.LockPatternView;

import java.util.ArrayList;
import java.util.List;

public class CreateGesturePasswordActivity extends Activity {

	private LockPatternView mLockPatternView;

	protected TextView mHeaderText;
	
	/**
	 * Recording until a valid first drawing is captured, then Checking until it is confirmed or
	 * rejected three times.
	 */
	private PatternState mPatternState;

	/**
	 * 解锁密码
	 */
	protected List<LockPatternView.Cell> mChosenPattern = null;

	/**
	 * The pattern listener that responds to user interaction.
	 */
	protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {
		@Override
		public void onPatternStart() {
			// Cancels a pending clear so it cannot wipe out the stroke the user has just started.
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
			patternInProgress();
		}

		@Override
		public void onPatternCleared() {
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
		}

		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			if (pattern == null)
				return;

			// Worked case: in Recording, a 3-cell drawing gives InvalidRecord and the state stays
			// the same, while a 5-cell drawing is copied into mChosenPattern and moves to Checking
			// with the ForCheck prompt.
			if (mPatternState == PatternState.Recording) {
				if (pattern.size() < 4) {
					mUnlockAction = UnlockAction.InvalidRecord;
				} else {
					// Copied into a new list so that later changes to the list the view passed in
					// do not alter the stored pattern.
					mChosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
					mPatternState = PatternState.Checking;
					mUnlockAction = UnlockAction.ForCheck;
				}
			} else if (mPatternState == PatternState.Checking) {
				// Uses List.equals, so the cells must match in the same order and not just as a
				// set.
				if (pattern.equals(mChosenPattern)) {
					mUnlockAction = UnlockAction.CheckSuccess;
				} else {
					// Consecutive mismatches step ForCheck to CheckWrong to CheckWrong2, and the
					// third one gives RedoRecord and returns to Recording, so the next drawing
					// starts a fresh pattern.
					if (mUnlockAction == UnlockAction.ForCheck) {
						mUnlockAction = UnlockAction.CheckWrong;
					} else if (mUnlockAction == UnlockAction.CheckWrong) {
						mUnlockAction = UnlockAction.CheckWrong2;
					} else if (mUnlockAction == UnlockAction.CheckWrong2) {
						mUnlockAction = UnlockAction.RedoRecord;
						mPatternState = PatternState.Recording;
					}
				}
			}

			if (mUnlockAction == UnlockAction.CheckWrong || mUnlockAction == UnlockAction.CheckWrong2 || mUnlockAction==UnlockAction.InvalidRecord) {
				mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			} else {
				mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
			}

			// Drawing stays blocked until mClearPatternRunnable re-enables the view, or for good
			// once the success path finishes the activity.
			mLockPatternView.setEnabled(false);
			mHeaderText.setText(mUnlockAction.getValue());
			if (mUnlockAction == UnlockAction.CheckSuccess) {
				saveChosenPatternAndFinish();
			} else {
				postClearPatternRunnable();
			}
		}

		@Override
		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

		}

		private void patternInProgress() {
			mHeaderText.setText(R.string.lockpattern_recording_inprogress);
		}
	};
	
	/**
	 * Prompt for the last drawing; the listener also reads it as a counter of consecutive
	 * mismatches while checking.
	 */
	private UnlockAction mUnlockAction;
	
	private final  List<LockPatternView.Cell> mAnimatePattern = new ArrayList<LockPatternView.Cell>();

	/**
	 * The prompt shown after each drawing step.
	 */
	enum UnlockAction {
		FisrtRecord("绘制解锁图案"), 
		InvalidRecord("至少连接4个点，请重试"),
		ForCheck("请再次绘制解锁图案"), 
		CheckWrong("输入不正确，请重试"), 
		/**
		 * Same text as CheckWrong but a separate constant, so the listener can tell the second
		 * mismatch from the first.
		 */
		CheckWrong2("输入不正确，请重试"), 
		RedoRecord("连续输入不正确，请重新绘制解锁图案"),
		CheckSuccess("成功");

		private String value;

		UnlockAction(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

	}
	
	enum PatternState {
		Recording, Checking,
	}

	/**
	 * Posted after a rejected or intermediate drawing to reset the grid so the user can draw
	 * again.
	 */
	private Runnable mClearPatternRunnable = new Runnable() {
		@Override
		public void run() {
			mLockPatternView.clearPattern();
			mLockPatternView.setEnabled(true);
		}
	};

	private static final String KEY_PATTERN_CHOICE = "chosenPattern";
	private static final String KEY_UI_STAGE = "uiStage";
	private static final int ID_EMPTY_MESSAGE = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_create);
		
		mAnimatePattern.add(LockPatternView.Cell.of(0, 0));
		mAnimatePattern.add(LockPatternView.Cell.of(0, 1));
		mAnimatePattern.add(LockPatternView.Cell.of(1, 1));
		mAnimatePattern.add(LockPatternView.Cell.of(2, 1));
		mAnimatePattern.add(LockPatternView.Cell.of(2, 2));
		
		mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
		mHeaderText = (TextView) findViewById(R.id.gesturepwd_create_text);
		mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
		mLockPatternView.setTactileFeedbackEnabled(true);
		mUnlockAction = UnlockAction.FisrtRecord;
		mPatternState = PatternState.Recording;
		TextView userName = (TextView) findViewById(R.id.userName);
		CircleImageView iv = (CircleImageView) findViewById(R.id.userImage);
		ImageManager.getInstance().displayImage(
				PersonUtils.getImgPath(BaseApplication.getInstance().getUser_2().getHeadImg()), iv,
				ImageManager.getNewsHeadOptions());
		userName.setText("欢迎，"+BaseApplication.getInstance().getUser_2().getUsername());
		
		// Sets the "show_slide" flag in the "user_first_login" preferences each time this screen
		// is created.
		SharedPreferences preferences = getSharedPreferences("user_first_login", MODE_PRIVATE);
		Editor edit = preferences.edit();
		edit.putBoolean("show_slide", true);
		edit.apply();
		
		// If user is in the middle of recording a pattern, restore it.
		if (savedInstanceState != null) {
			// A saved pattern string means a first drawing was already accepted, so the screen
			// resumes in Checking and asks for the confirmation drawing.
			String patternString = savedInstanceState.getString(KEY_PATTERN_CHOICE);
			if (patternString != null) {
				mChosenPattern = LockPatternUtils.stringToPattern(patternString);
				mPatternState = PatternState.Checking;
				mUnlockAction = UnlockAction.ForCheck;
				mHeaderText.setText(mUnlockAction.getValue());
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a pattern waiting for confirmation is saved; while still recording there is nothing
		// to restore.
		if (mChosenPattern != null && mPatternState == PatternState.Checking) {
			outState.putString(KEY_PATTERN_CHOICE, LockPatternUtils.patternToString(mChosenPattern));
		}
	}

	private void postClearPatternRunnable() {
		mLockPatternView.removeCallbacks(mClearPatternRunnable);
		// Removing first leaves at most one pending clear, and it runs 500 ms later so the result
		// colour stays visible briefly.
		mLockPatternView.postDelayed(mClearPatternRunnable, 500);
	}

	/**
	 * Save the chosen pattern and open the main screen.
	 */
	private void saveChosenPatternAndFinish() {
		// Persists the pattern through the application-wide LockPatternUtils before leaving for
		// MainActivity2.
		BaseApplication.getInstance().getLockPatternUtils().saveLockPattern(mChosenPattern);
		startActivity(new Intent(CreateGesturePasswordActivity.this, MainActivity2.class));
		finish();
	}
	
	private long exitTime=0;

	// Back must be pressed twice within two seconds to exit.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: exitTime starts at 0, so the first back press shows the toast and records
			// the time; a second press within 2000 ms, say 1500 ms later, exits through exit(1)
			// and finish.
			if((System.currentTimeMillis()-exitTime) > 2000){
				Toast.makeText(getApplicationContext(), getString(R.string.toast_press_again_backrun), Toast.LENGTH_SHORT).show();                                
				exitTime = System.currentTimeMillis();
			} else {
				BaseApplication.getInstance().exit(1);
				finish();
			}
		}
		// Only the menu key is reported as consumed; back and all other keys return false.
		return keyCode == KeyEvent.KEYCODE_MENU ? true : false;
	}

}
