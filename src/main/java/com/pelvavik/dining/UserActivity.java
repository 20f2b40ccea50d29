/*
 * User centre screen. Each row opens a related screen, the update row asks the server for a
 * version check, and the exit text or row asks for confirmation before logging out. On every
 * resume the avatar and name are redrawn from the config preferences, so edits made on other
 * screens show on return. The dialog buttons are handled by separate listener classes that receive
 * this activity.
 */
package com.pelvavik.dining;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.CircleTransform;

public class UserActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout changeLayout;

	private RelativeLayout feedbackLayout;

	private RelativeLayout aboutLayout;

	private RelativeLayout exitLayout;

	private RelativeLayout upversionLayout;

	private ImageView avatarView;

	private TextView exitText;

	private TextView nameText;

	/**
	 * Package-private, and replaced by a new dialog on each showUpdateDialog call.
	 */
	Dialog updateDialog;

	/**
	 * Shows the update dialog with the given text. The cancel text goes to UserExitListener with
	 * forceUp, and the update text goes to UserLinkListener with url.
	 */
	void showUpdateDialog(String content, final String url, final int forceUp) {
		updateDialog = new Dialog(UserActivity.this);
		 // Not cancelable, so the back key or a touch outside cannot dismiss it.
		 updateDialog.setCancelable(false);
		Window window = updateDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(
				getResources().getColor(R.color.float_transparent)));
		window.setGravity(Gravity.CENTER);
		// Must come before the content view is set, because requesting a window feature after
		// content is added throws.
		updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setContentView(R.layout.item_splash_upversion_dialog);
		updateDialog.show();
		TextView tv_info = (TextView) window
				.findViewById(R.id.tv_upversion_dialog_content);
		TextView tv_clean = (TextView) window
				.findViewById(R.id.tv_upversion_dialog_clean);
		TextView tv_up = (TextView) window
				.findViewById(R.id.tv_upversion_dialog_up);
		// Turns each literal backslash followed by n in the server text into a real line break, so
		// that two-character pair becomes a new line.
		content = content.replace("\\n", "\n");
		tv_info.setText(content);
		
		tv_clean.setOnClickListener(new UserExitListener(this, forceUp));
		tv_up.setOnClickListener(new UserLinkListener(this, url));
	}

	private void initViews() {
		changeLayout = (RelativeLayout) findViewById(R.id.rl_user_change);
		feedbackLayout = (RelativeLayout) findViewById(R.id.rl_user_feedback);
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_user_about);

		changeLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);

		exitText = (TextView) findViewById(R.id.tv_user_exit);
		exitText.setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.tv_user_name);

		avatarView = (ImageView) findViewById(R.id.iv_user_touxiang);
		avatarView.setOnClickListener(this);

		exitLayout = (RelativeLayout) findViewById(R.id.rl_user_exit);
		exitLayout.setOnClickListener(this);

		upversionLayout = (RelativeLayout) findViewById(R.id.rl_user_upversion);
		upversionLayout.setOnClickListener(this);
	}

	private void checkVersion() {
		RequestParams params = new RequestParams();
		params.put("from", "4");

		// UserVersionCallback handles the reply, and the loading dialog stays up while the check
		// runs.
		BaseRequest request = new UserVersionCallback(this);

		request.setShowLoading(true);

		request.request(this, ApiConfig.personalUrl + "modifyVersion?", params);
	}

	/**
	 * Returns the installed package's versionName, or a fixed failure message when the package
	 * lookup throws.
	 */
	@Override
	public String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名
		PackageInfo packInfo;
		String version = "获取版本号失败";
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_user_touxiang:
			startActivity(new Intent(this, UserInfoActivity.class));
			break;
		case R.id.rl_user_change:
			startActivity(new Intent(this, ChangePassActivity.class));
			break;
		case R.id.rl_user_feedback:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case R.id.rl_user_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.rl_user_upversion:
			checkVersion();

			break;
		case R.id.tv_user_exit:
		// The exit text and the exit row both open the same confirmation dialog.
		case R.id.rl_user_exit:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("确定退出当前帐号吗？");
			builder.setPositiveButton("退出", new LogoutListener(this));

			// The negative button only closes the choice, and the dialog can also be dismissed
			// with back or an outside touch.
			builder.setNegativeButton("不了", new NoOpListener(this));
			builder.setCancelable(true);
			builder.show();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Skipping super.onKeyDown means the activity's default key handling, including the back
		// key's, never runs from here.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// img is a path appended to ApiConfig.imageUrl and is cropped round by CircleTransform.
		// Redrawing on resume picks up an avatar changed elsewhere.
		Glide.with(this)
				.load(ApiConfig.imageUrl + this.getConfigPreferences().getString("img", ""))
				.transform(new CircleTransform(UserActivity.this))
				.into(avatarView);
		// The name is read from the same preferences that login and address saving write.
		nameText.setText(this.getConfigPreferences().getString("name", ""));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity);
		// initViews must follow setContentView, since findViewById searches the layout that was
		// set.
		initViews();
	}

}
