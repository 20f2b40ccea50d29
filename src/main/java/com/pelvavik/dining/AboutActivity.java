/*
 * Shows a static about screen: the title bar text is set, and the version line joins the value
 * from getVersionName with fixed text. Tapping the title-bar back area finishes the activity.
 * Other clicks also reach onClick, but they fall to the default branch.
 */
package com.pelvavik.dining;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout backLayout;
	private TextView titleView;
	private TextView versionView;
	
		@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.about_activity);
			applyStatusBarTint();
		  initViews();
		}

			//加载视图
		private void initViews(){
			backLayout=(RelativeLayout) findViewById(R.id.rl_title_back);
			backLayout.setOnClickListener(this);
			titleView=(TextView) findViewById(R.id.tv_title_content);
			titleView.setText("关于云食堂");
			versionView=(TextView) findViewById(R.id.tv_about_version);
			versionView.setText("当前版本："+getVersionName()+"\nwww.canteen.example");
			versionView.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_title_back:
				finish();
				break;
			default:
				break;
			}
		}
}
