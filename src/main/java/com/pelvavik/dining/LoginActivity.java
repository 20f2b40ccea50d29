/*
 * Lets a user log in with a phone number and password. initView wires the login button, the
 * forgot-password and register links, and listeners on both input fields. On login, onClick checks
 * that both fields are non-empty, shows the loading dialog and sends the phone and MD5-hashed
 * password to the login endpoint through LoginCallback. The register and forgot-password links
 * open their own activities on top of this one.
 */
package com.pelvavik.dining;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.Md5Util;
import com.pelvavik.dining.view.LoadingDialog2;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Fields without private are package-visible, so the watchers, click listeners and scroll
	 * handler built with this activity can reach them.
	 */
	TextView loginButton;
	EditText nameEdit;
	private EditText passEdit;
	/**
	 * Created in onCreate before initView, so it exists before any click can call show().
	 */
	LoadingDialog2 loadingDialog;
	ScrollView scrollView;
	private TextView forgetText;
	private TextView registeredText;

	Handler scrollHandler = new LoginScrollHandler(this);

	private void initView() {
		loginButton = (TextView) findViewById(R.id.tv_login_up);
		loginButton.setOnClickListener(this);
		forgetText = (TextView) findViewById(R.id.te_login_forget);
		forgetText.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.et_login_name);
		passEdit = (EditText) findViewById(R.id.et_login_pass);
		scrollView = (ScrollView) findViewById(R.id.scrollView_login);
		registeredText = (TextView) findViewById(R.id.tv_login_registered);
		registeredText.setOnClickListener(this);
		nameEdit.addTextChangedListener(new LoginInputWatcher(this));
		nameEdit.setOnClickListener(new LoginClickListener(this));
		passEdit.addTextChangedListener(new LoginFieldWatcher(this));
		passEdit.setOnClickListener(new PasswordClickListener(this));

	}

	private void requestLogin() {
		RequestParams params = new RequestParams();
		params.put("phone", nameEdit.getText().toString());
		params.put("pass", Md5Util.md5(passEdit.getText().toString()));
		LoginCallback callback = new LoginCallback(this);
		callback.request(this, ApiConfig.personalUrl + "login?", params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_up: {
			// Only emptiness is checked, so whitespace-only input counts as filled and is sent to
			// the server.
			if (nameEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				return;
			} else if (passEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}
			loadingDialog.show();
			requestLogin();
		}

			break;
		case R.id.tv_login_registered:
			startActivity(new Intent(this, RegisteredActivity.class));
			break;
		case R.id.te_login_forget:
			startActivity(new Intent(this, ForgetCodeActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		loadingDialog = new LoadingDialog2(this);
		// Turns on encryption for the data the Umeng analytics SDK sends, before the screen is
		// built.
		MobclickAgent.enableEncrypt(true);
		initView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the VM for a garbage collection after teardown; the VM is free to ignore the
		// request.
		System.gc();
	}
}
