/*
 * Profile screen showing avatar, name, sex and phone. The profile is requested from the server on
 * every resume through UserInfoCallback, which receives this activity. Tapping the name or sex row
 * opens its editor with the current values as extras. The name and sex fields are not assigned in
 * this class, so the editors receive whatever other code stored there before the tap.
 */
package com.pelvavik.dining;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.BaseRequest;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText;

	private RelativeLayout backLayout;

	private RelativeLayout avatarLayout;

	private RelativeLayout nameLayout;

	private RelativeLayout sexLayout;

	private RelativeLayout phoneLayout;

	ImageView avatarView;

	TextView nameText;

	TextView sexText;

	TextView phoneText;

	/**
	 * Package-private, like the views below, so other classes holding this activity can reach
	 * them.
	 */
	String phone;

	/**
	 * Passed to UserInfoSexActivity, which sends it back unchanged together with the new sex.
	 */
	String name;

	/**
	 * Passed to both editors. UserInfoSexActivity calls equals on it, so it must not be null by
	 * the time that row is tapped.
	 */
	String sex;

	String avatarUrl;

	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_title_content);
		titleText.setText("个人信息");

		backLayout = (RelativeLayout) findViewById(R.id.rl_title_back);

		avatarLayout = (RelativeLayout) findViewById(R.id.rl_userinfo_touxiang);

		nameLayout = (RelativeLayout) findViewById(R.id.rl_userinfo_name);

		sexLayout = (RelativeLayout) findViewById(R.id.rl_userinfo_sex);

		phoneLayout = (RelativeLayout) findViewById(R.id.rl_userinfo_phone);

		sexText = (TextView) findViewById(R.id.tv_userinfo_sex);

		backLayout.setOnClickListener(this);

		avatarLayout.setOnClickListener(this);

		nameLayout.setOnClickListener(this);

		sexLayout.setOnClickListener(this);

		phoneLayout.setOnClickListener(this);

		avatarView = (ImageView) findViewById(R.id.iv_userinfo_touxiang);

		nameText = (TextView) findViewById(R.id.tv_userinfo_name);

		phoneText = (TextView) findViewById(R.id.tv_userinfo_phone);
	}

	private void loadUserInfo() {
		RequestParams params = new RequestParams();
		// The stored token identifies the user to the showUseInfo endpoint.
		params.put("token", this.getToken());

		BaseRequest request = new UserInfoCallback(this);

		// A loading dialog stays up until UserInfoCallback gets the reply.
		request.setShowLoading(true);

		request.request(this, ApiConfig.personalUrl + "showUseInfo?", params);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_title_back:
			this.finish();
			break;
		case R.id.rl_userinfo_touxiang:
			startActivity(new Intent(this, SelectImageActivity.class));

			break;
		case R.id.rl_userinfo_name:
			// The name editor needs the current sex too, because its save request sends both.
			Intent intentName = new Intent(this, UserInfoNameActivity.class);
			intentName.putExtra("sex", sex);
			startActivity(intentName);
			break;
		case R.id.rl_userinfo_sex:
			Intent intentSex = new Intent(this, UserInfoSexActivity.class);
			// The sex editor needs the current name for the same reason, and the current sex to
			// mark the selected icon.
			intentSex.putExtra("name", name);
			intentSex.putExtra("sex", sex);
			startActivity(intentSex);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_activity);
		applyStatusBarTint();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume rather than onCreate refreshes the screen after returning from the
		// avatar, name or sex editors.
		loadUserInfo();
	}
}
