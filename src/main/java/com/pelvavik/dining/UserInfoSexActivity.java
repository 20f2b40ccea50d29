/*
 * Sex picker. Tapping a row sends that choice at once to modifyUseInfo, with the token and the
 * unchanged name, and UserInfoSexCallback handles the reply. The current name and sex arrive as
 * intent extras from UserInfoActivity, and the icon for the current sex is shown selected when the
 * screen opens.
 */
package com.pelvavik.dining;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserInfoSexActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleText;

	private RelativeLayout backLayout;

	private RelativeLayout maleLayout;

	private RelativeLayout femaleLayout;
	private String name;
	private String sex;
	private ImageView maleIcon;

	private ImageView femaleIcon;

	/**
	 * Sends the new value passed in, while the sex field keeps the value from the intent.
	 */
	private void saveSex(String newSex) {

		RequestParams params = new RequestParams();
		params.put("token", this.getToken());
		params.put("sex", newSex);
		try {
			// The name from the intent is encoded again for the request. URLEncoder.encode throws
			// on null, so the extra must be present.
			params.put("name", URLEncoder.encode(name,
					"UTF-8"));
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		BaseRequest request = new UserInfoSexCallback(this);

		request.setShowLoading(true);

		request.request(this, ApiConfig.personalUrl + "modifyUseInfo?",
				params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_back:
			this.finish();
			break;
		case R.id.rl_userinfosex_nan:
			// The row held in maleLayout sends 1 and femaleLayout's row sends 2, the same codes
			// checked in onCreate.
			saveSex("1");
			break;
		case R.id.rl_userinfosex_nv:
			saveSex("2");
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfosex_activity);
		applyStatusBarTint();
		sex = this.getIntent().getStringExtra("sex");
		name = this.getIntent().getStringExtra("name");
		titleText = (TextView) findViewById(R.id.tv_title_content);
		backLayout = (RelativeLayout) findViewById(R.id.rl_title_back);
		maleLayout = (RelativeLayout) findViewById(R.id.rl_userinfosex_nan);
		femaleLayout = (RelativeLayout) findViewById(R.id.rl_userinfosex_nv);
		maleIcon = (ImageView) findViewById(R.id.iv_userinfosex_nan);
		femaleIcon = (ImageView) findViewById(R.id.iv_userinfosex_nv);

		titleText.setText("性别");
		backLayout.setOnClickListener(this);
		maleLayout.setOnClickListener(this);
		femaleLayout.setOnClickListener(this);

		// Any value other than 1 or 2 leaves both icons unselected. equals is called on the extra,
		// so it must not be null.
		if (sex.equals("1")) {
			maleIcon.setSelected(true);
		} else if (sex.equals("2")) {
			femaleIcon.setSelected(true);
		}
	}

}
