/*
 * Registers a new account with a phone number, an SMS code and a password. The get-code button
 * needs a phone number and then calls getCode through RegisterCodeCallback. The register button
 * runs a fixed chain of local checks and only then calls register through RegisterCallback. The
 * password is sent only as its MD5 hash. countDownTimer is package-private, so code outside this
 * class can start it, and onDestroy cancels it if it exists.
 */
package com.pelvavik.dining;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.Md5Util;
import com.pelvavik.dining.util.ToastUtil;

public class RegisteredActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleView;
	private RelativeLayout backLayout;
	private LinearLayout agreementLayout;
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	TextView getCodeView;
	private TextView registerView;
	private CheckBox agreeCheckBox;
	
	/**
	 * May still be null when the activity closes, for example if no code was requested, which is
	 * why onDestroy checks it.
	 */
	CodeCountDownTimer countDownTimer;//验证码获取倒计时
	
	private void initViews(){
		titleView=(TextView) this.findViewById(R.id.tv_title_content);
		titleView.setText("注册");
		
		backLayout=(RelativeLayout) this.findViewById(R.id.rl_title_back);
		backLayout.setOnClickListener(this);
		
		agreementLayout=(LinearLayout) this.findViewById(R.id.ll_registered_xieyi);
		agreementLayout.setOnClickListener(this);
		
		phoneEdit=(EditText) this.findViewById(R.id.et_registered_phone);
		codeEdit=(EditText) this.findViewById(R.id.et_registered_verify);
		
		passwordEdit=(EditText) this.findViewById(R.id.et_registered_pass1);
		confirmPasswordEdit=(EditText) this.findViewById(R.id.et_registered_pass2);
		
		getCodeView=(TextView) this.findViewById(R.id.tv_registered_getcode);
		getCodeView.setOnClickListener(this);
		
		registerView=(TextView) this.findViewById(R.id.tv_registered_up);
		registerView.setOnClickListener(this);
		
		agreeCheckBox=(CheckBox) this.findViewById(R.id.checkBox);
	}
	
	
	/**
	 * The phone text is sent as typed; the only check on it is the non-empty test in onClick.
	 */
	private void requestCode(){
		RequestParams params=new RequestParams();
		params.put("phone", phoneEdit.getText().toString());
		BaseRequest request=new RegisterCodeCallback(this);
		request.setShowLoading(true);
		request.request(this, ApiConfig.baseUrl+"getCode?", params);
	}
	
	private void register(){
		RequestParams params=new RequestParams();
		params.put("phone", phoneEdit.getText().toString());
		params.put("code", codeEdit.getText().toString());
		// The server receives Md5Util.md5 of the raw, untrimmed password text, not the text
		// itself.
		params.put("pass", Md5Util.md5(passwordEdit.getText().toString()));
		BaseRequest request=new RegisterCallback(this);
		request.setShowLoading(true);
		request.request(this, ApiConfig.baseUrl+"register?", params);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_title_back:
			finish();
			break;
		case R.id.ll_registered_xieyi:
			startActivity(new Intent(this, WebViewActivity.class));
			break;
		case R.id.tv_registered_getcode:
			// An empty phone stops here with a toast, so no request is sent; whitespace-only input
			// passes this check.
			if(phoneEdit.getText().toString().equals("")){
				ToastUtil.showToastCentered(this, "请输入手机号");
				return;
			}
			requestCode();
			break;
		case R.id.tv_registered_up:
			//验证用户设置
			if(!agreeCheckBox.isChecked()){
				ToastUtil.showToastCentered(this, "请同意e福利服务协议");
				return;
			}
			
			if(codeEdit.getText().toString().equals("")){
				ToastUtil.showToastCentered(this, "请输入验证码");
				return;
			}
			
			// Length is measured on untrimmed text, so " abc12" (6 characters) passes here but
			// fails the pattern below, whose trimmed form "abc12" has only 5.
			if(passwordEdit.getText().toString().length()<6||confirmPasswordEdit.getText().toString().length()<6){
				ToastUtil.showToastCentered(this, "密码至少为6位字符");
				return;
			}
			
			// The pattern accepts 6 to 20 ASCII letters and digits that are neither all digits nor
			// all letters: "abc123" passes, "123456" and "abcdef" fail, and "abc_12" fails on the
			// underscore.
			if(!passwordEdit.getText().toString().trim().matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$")){
				ToastUtil.showToastCentered(this, "密码必须是数字和字母的组合");
				return;
			}
			
			if(!confirmPasswordEdit.getText().toString().trim().matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$")){
				ToastUtil.showToastCentered(this, "密码必须是数字和字母的组合");
				return;
			}
			
			// Compares the untrimmed texts exactly, so a trailing space in only one field counts
			// as a mismatch.
			if(!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())){
				ToastUtil.showToastCentered(this, "两次输入的密码不一致");
				return;
			}
			
			register();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.registered_activity);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

}
