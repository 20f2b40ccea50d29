/*
 * Resets a forgotten password by phone in two steps: a tap requests a verification code for the
 * entered number, then a second tap submits the phone, code and new password. Each network call
 * goes through a request object built with this activity. onClick checks the input before either
 * request. initView wires the buttons, the password-visibility toggle and a text watcher on each
 * field. The countdown object lives as long as the activity and is cancelled in onDestroy.
 */
package com.pelvavik.dining;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.Md5Util;
import com.pelvavik.dining.util.ToastUtil;

public class ForgetCodeActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout backLayout;
	private TextView titleText;
	/**
	 * Fields without private are package-visible, so same-package helpers built with this
	 * activity, such as the watchers and callbacks, can reach these views.
	 */
	EditText phoneEdit;
	EditText codeEdit;
	TextView sendCodeButton;
	EditText newPassEdit;
	TextView submitText;
	private LinearLayout eyeLayout;
	ImageView toggleIcon;
	
	/**
	 * Built once with this activity and the arguments 60000 and 1000, then cancelled when the
	 * activity is destroyed.
	 */
	CodeCountDownTimer2 countDownTimer = new CodeCountDownTimer2(this, 60000, 1000);
	
	
	
	
	private void initView(){
		titleText = (TextView) findViewById(R.id.tv_title_content);
		titleText.setText("重置密码");
		backLayout = (RelativeLayout) findViewById(R.id.rl_title_back);
		backLayout.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.et_forgetcode_phone);
		codeEdit = (EditText) findViewById(R.id.et_forgetcode_ma);
		newPassEdit = (EditText) findViewById(R.id.et_forgetcode_newpass);
		sendCodeButton = (TextView) findViewById(R.id.tv_forgetcode_getcode);
		submitText = (TextView) findViewById(R.id.tv_forgetcode_up);
		toggleIcon = (ImageView) findViewById(R.id.iv_forgetpass_eye);
		eyeLayout = (LinearLayout) findViewById(R.id.ll_forgetpass_eye);
		eyeLayout.setOnClickListener(new PasswordToggleListener(this));
		sendCodeButton.setOnClickListener(this);
		submitText.setOnClickListener(this);
		// Each of the three fields gets its own watcher instance, all bound to this activity.
		phoneEdit.addTextChangedListener(new CodeTextWatcher(this));
		codeEdit.addTextChangedListener(new CodeTextWatcher(this));
		newPassEdit.addTextChangedListener(new CodeTextWatcher(this));
	}

	
	
	private void requestSendCode(){
		RequestParams params = new RequestParams();
		params.put("phone", phoneEdit.getText().toString());
		BaseRequest request = new SendCodeCallback(this);
		request.setShowLoading(true);
		request.request(this,
				ApiConfig.personalUrl + "sendCode?", params);
	}
	
	
	private void requestModifyPassword(){
		RequestParams params = new RequestParams();
		params.put("phone", phoneEdit.getText().toString());
		params.put("code", codeEdit.getText().toString());
		// The new password is sent only as its MD5 hash, the same form that requestLogin and
		// LoginActivity send.
		params.put("pass", Md5Util.md5(newPassEdit.getText().toString()));
		BaseRequest request = new VerifyCodeCallback(this);
		request.setShowLoading(true);
		request.request(this,
				ApiConfig.personalUrl + "forgetModifyPassWd?", params);
	}
	
	
	final void requestLogin() {
		RequestParams params = new RequestParams();
		params.put("phone", phoneEdit.getText().toString());
		params.put("pass", Md5Util.md5(newPassEdit.getText().toString()));
		LoginCallback2 callback = new LoginCallback2(this);
		// Unlike the two requests above, no loading indicator is requested for this login.
		callback.request(this, ApiConfig.personalUrl + "login?", params);
	}
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_back:
			finish();
			break;
			
		case R.id.tv_forgetcode_getcode:
			// Only the length is checked, so any 11-character entry passes, while a 10-character
			// entry gets the toast and no request.
			if (phoneEdit.getText().toString().length() != 11) {
				ToastUtil.showToastCentered(this, "请输入正确的手机号码");
				return;
			}
			requestSendCode();
			break;
			
		case R.id.tv_forgetcode_up:
			if(newPassEdit.getText().toString().length() < 6){
				ToastUtil.showToastCentered(this, "请输入至少6位密码");
				return;
			}
			
			// password must mix digits and letters, 6 to 20 characters
			if (!newPassEdit.getText().toString().trim()
			.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$")) {
				
				ToastUtil.showToastCentered(this, "新密码必须是数字和字母的组合");
				return;
			}
			
			requestModifyPassword();
			break;
			
		default:
			break;
		}
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetcode_activity);
		initView();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		countDownTimer.cancel();
	}
}
