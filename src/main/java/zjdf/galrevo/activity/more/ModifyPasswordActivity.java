/*
 * Lets a signed-in user change the password using three password fields, each with a checkbox that
 * toggles masking, plus a submit button. submitPassword runs local checks in a fixed order and
 * stops with a toast at the first failure. When all checks pass, it disables the button and hands
 * the old and new passwords to the presenter created in onCreate. The presenter answers through
 * onPasswordChanged or onPasswordChangeError. On success, stored user info is cleared and
 * MainActivity is opened with tab 0. onDestroy releases the presenter.
 */
package zjdf.galrevo.activity.more;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.pager.mainpage.common.PasswordChangeCallback;
import zjdf.galrevo.view.data.PasswordChangeListener;
import zjdf.galrevo.presenter.network.PasswordPresenter;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;

/**
 * 我的中心-修改密码
 */
public class ModifyPasswordActivity extends BaseActivity implements PasswordChangeCallback, CompoundButton.OnCheckedChangeListener {
	private TextView submitButton;
	private EditText originalPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private CheckBox originalPasswordCheck;
	private CheckBox newPasswordCheck;
	private CheckBox confirmPasswordCheck;
	private PasswordChangeListener presenter; // 修改密码的管理类
	private Context mContext;

	/**
	 * 提交修改密码
	 */
	private void submitPassword() {
		// Inputs are read untrimmed, so spaces count as characters in every check below.
		String originalPassword = originalPasswordInput.getText().toString();
		String newPassword = newPasswordInput.getText().toString();
		String confirmPassword = confirmPasswordInput.getText().toString();
		if (StringUtils.isEmpty(originalPassword)) {
			T.showCustomToast(mContext, 0, "原始密码不能为空!", 0);
			return;
		}
		if (StringUtils.isEmpty(newPassword)) {
			T.showCustomToast(mContext, 0, "新密码不能为空!", 0);
			return;
		}
		if (StringUtils.isEmpty(confirmPassword)) {
			T.showCustomToast(mContext, 0, "确认密码不能为空!", 0);
			return;
		}
		// Mismatch is checked before length, so new "abc" with confirm "abd" gets the mismatch
		// toast, not the length toast.
		if (!StringUtils.isEqual(newPassword, confirmPassword)) {
			T.showCustomToast(mContext, 0, "新密码和确认密码不一致！", 0);
			return;
		}
		if (StringUtils.isEqual(originalPassword, newPassword)) {
			T.showCustomToast(mContext, 0, "新密码不能与原密码相同！", 0);
			return;
		}
		// The stored phone number is compared only when one is saved; with no phone on record this
		// check is skipped.
		if (!StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(mContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE))
				&& newPassword.equals(UserInfoNewKeeper.getUserInfo(mContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE))) {
			T.showCustomToast(mContext, 0, "密码不能和手机号一致！", 0);
			return;
		}
		// Upper-casing makes the match ignore letter case: "PassWord" becomes "PASSWORD" and is
		// rejected.
		if (newPassword.toUpperCase().equals("PASSWORD")) {
			T.showCustomToast(mContext, 0, "密码不能为“password”", 0);
			return;
		}
		// Only a minimum length is enforced here: "abc12" (5 characters) fails and "abc123"
		// passes.
		if (newPassword.length() < 6 || confirmPassword.length() < 6) {
			T.showCustomToast(mContext, 0, "请输入6-20位字母或数字", 0);
			return;
		}
		// Network is checked after every local rule, so input mistakes are reported even when
		// offline.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
			return;
		}
		// 提交修改密码
		submitButton.setClickable(false);
		// The button was just made unclickable to block a second request; only onPasswordChangeError and
		// onPasswordChanged make it clickable again.
		if (presenter != null) {
			showLoading();
			presenter.changePassword(originalPassword, newPassword);
		}
	}

	/**
	 * 初始化界面内容
	 */
	private void initViews() {
		submitButton = (TextView) findViewById(R.id.modify_pass_submit);
		originalPasswordInput = (EditText) findViewById(R.id.user_pass_1);
		newPasswordInput = (EditText) findViewById(R.id.user_pass_2);
		confirmPasswordInput = (EditText) findViewById(R.id.user_pass_3);
		originalPasswordCheck = (CheckBox) findViewById(R.id.cbx_show_passwprd1);
		newPasswordCheck = (CheckBox) findViewById(R.id.cbx_show_passwprd2);
		confirmPasswordCheck = (CheckBox) findViewById(R.id.cbx_show_passwprd3);
		originalPasswordCheck.setOnCheckedChangeListener(this);
		newPasswordCheck.setOnCheckedChangeListener(this);
		confirmPasswordCheck.setOnCheckedChangeListener(this);

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitPassword();
			}
		});// 修改密码监听
	}

	@Override
	public void onPasswordChangeError(int errCode, String message) {
		// A null button means the views were never set up, so there is nothing to reset or report.
		if (submitButton == null) {
			return;
		}
		hideLoading();
		submitButton.setClickable(true);
		T.showCustomToast(mContext, 0, message, 0);
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		EditText editText = null;
		// Each checkbox id maps to the field it controls; any other id leaves editText null and
		// nothing changes.
		switch (compoundButton.getId()) {
			case R.id.cbx_show_passwprd1:
				editText = originalPasswordInput;
				break;
			case R.id.cbx_show_passwprd2:
				editText = newPasswordInput;
				break;
			case R.id.cbx_show_passwprd3:
				editText = confirmPasswordInput;
				break;
		}
		if (editText != null) {
			setPasswordVisible(editText, b);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_mycenter_modifypassword);
		super.onCreate(savedInstanceState);
		mContext = this;
		// The presenter gets this activity as its callback, so its results arrive at
		// onPasswordChanged and onPasswordChangeError.
		presenter = new PasswordPresenter(this, mContext);
		initViews();
		originalPasswordInput.setFocusable(true);
		originalPasswordInput.setFocusableInTouchMode(true);
		originalPasswordInput.requestFocus();
		// Focusing the original-password field together with the always-visible input mode opens
		// the keyboard on that field when the screen appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.release();
		}
	}

	@Override
	public void onPasswordChanged() {
		if (submitButton == null) {
			return;
		}
		hideLoading();
		submitButton.setClickable(true);
		T.showCustomToast(mContext, 0, "修改成功，请重新登录！", 0);
		// User info is cleared before leaving, which is why the toast asks the user to sign in
		// again.
		UserInfoNewKeeper.clearUserInfo(mContext);
		MainActivity.startWithTab(context, 0, true);
		finish();
	}

	/**
	 * Switches one field between shown and masked text, then moves the cursor to the end of its
	 * content.
	 */
	private void setPasswordVisible(EditText editText, boolean visible) {
		if (visible) {
			// The visible-password variation shows the text; the password variation masks it.
			editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		String pswd = editText.getText().toString().trim();
		// Nothing is scheduled for an empty or all-space field; otherwise, after 80 ms the cursor
		// goes to the trimmed length, e.g. 8 for "abc12345", once the type change has taken
		// effect.
		if (!StringUtils.isEmpty(pswd)) {
			final int length = pswd.length();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					editText.setSelection(length);
				}
			}, 80);
		}
	}
}
