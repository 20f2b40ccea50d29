/*
 * Sends free-text feedback with the session token to the postDesc endpoint, with a loading
 * indicator shown. The title-bar submit area triggers it, and FeedBackCallback handles the reply.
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

/**
 * 意见反馈
 * 
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout backLayout;
	private RelativeLayout upLayout;
	private TextView titleView;
	private EditText contentEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		applyStatusBarTint();
	  initViews();
	}

	private void initViews(){
		backLayout=(RelativeLayout) findViewById(R.id.rl_title_back);
		backLayout.setOnClickListener(this);
		titleView=(TextView) findViewById(R.id.tv_title_content);
		titleView.setText("意见反馈");
		contentEdit=(EditText) findViewById(R.id.et_feedback_content);
		upLayout=(RelativeLayout) findViewById(R.id.rl_title_up);
		upLayout.setOnClickListener(this);
	}
	
	private void submitFeedback(){
		RequestParams params=new RequestParams();
		params.put("token", this.getToken());
		params.put("desc", contentEdit.getText().toString());
		BaseRequest callback=new FeedBackCallback(this);
		callback.setShowLoading(true);
		callback.request(this, ApiConfig.personalUrl+"postDesc?",params );
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_back:
			finish();
			break;
		case R.id.rl_title_up:
    // Input that is empty or only whitespace, such as three spaces, is refused with a toast.
    // Otherwise the text is sent untrimmed, leading and trailing spaces included.
    if(contentEdit.getText().toString().trim().equals("")){
    	// This screen uses showToast rather than the centered variant used on the other screens.
    	ToastUtil.showToast(this, "请输入您的宝贵意见和建议!");
    }else{
    	submitFeedback();
    }
			break;
		default:
			break;
		}
	}

}
