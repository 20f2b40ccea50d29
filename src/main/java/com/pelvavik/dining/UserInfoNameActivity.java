/*
 * Name editor. The save button sends the typed name, URL-encoded as UTF-8, to modifyUseInfo along
 * with the stored token and the sex passed in by UserInfoActivity, and UserInfoNameCallback
 * handles the reply. An empty field shows a toast and sends nothing. A NameTextWatcher built with
 * this activity is attached to the field, and nameEdit and countText are package-private so such
 * classes can reach them.
 */
package com.pelvavik.dining;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserInfoNameActivity extends BaseActivity implements
		View.OnClickListener {

	TextView countText;

	EditText nameEdit;

	private TextView titleText;

	private RelativeLayout backLayout;

	private RelativeLayout saveLayout;

	/**
	 * Received from the intent and sent back unchanged, because the same endpoint takes name and
	 * sex together.
	 */
	private String sex;

	private void saveName() {

		RequestParams params = new RequestParams();
		params.put("token", this.getToken());
		params.put("sex", sex);
		try {
			// Encoding keeps non-ASCII letters intact in the request. UTF-8 is supported on every
			// Java platform, so the catch below does not run.
			params.put("name",
					URLEncoder.encode(nameEdit.getText().toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		BaseRequest request = new UserInfoNameCallback(this);

		request.setShowLoading(true);

		request.request(this, ApiConfig.personalUrl
				+ "modifyUseInfo?", params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_back:
			this.finish();
			break;
		case R.id.rl_title_up:
			// Only a fully empty string is rejected, so a name made of spaces still gets sent.
			if (nameEdit.getText().toString().equals("")) {
				ToastUtil.showToastCentered(this, "请输入姓名");
			} else {
				saveName();
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfoname_activity);
		// Read before the views are set up, and null if UserInfoActivity passed none.
		sex = this.getIntent().getStringExtra("sex");
		nameEdit = (EditText) findViewById(R.id.et_userinfoname_name);
		countText = (TextView) findViewById(R.id.tv_userinfoname_size);
		titleText = (TextView) findViewById(R.id.tv_title_content);
		titleText.setText("姓名");

		backLayout = (RelativeLayout) findViewById(R.id.rl_title_back);

		backLayout.setOnClickListener(this);

		saveLayout = (RelativeLayout) findViewById(R.id.rl_title_up);
		saveLayout.setOnClickListener(this);

		nameEdit.addTextChangedListener(new NameTextWatcher(this));
	}
}
