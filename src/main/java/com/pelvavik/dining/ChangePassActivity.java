/*
 * Lets a logged-in user change their password. Taps on the title-bar submit area run a chain of
 * local checks on the three fields. Only when every check passes does submitChange send both
 * passwords, each passed through Md5Util.md5, with the token to the modifyPassWd endpoint;
 * ChangePassCallback handles the reply. A clear icon empties the old-password field, and a
 * PasswordTextWatcher watches that field.
 */
package com.pelvavik.dining;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.Md5Util;
import com.pelvavik.dining.util.ToastUtil;

/**
 * 修改密码
 * 
 */
public class ChangePassActivity extends BaseActivity implements View.OnClickListener{
  private RelativeLayout upLayout;
  private TextView titleView;
  private RelativeLayout backLayout;
  private EditText oldPassEdit;
  private EditText newPassEdit;
  private EditText confirmPassEdit;
  ImageView cleanIcon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepass_activity);
		applyStatusBarTint();
	  initViews();
	}

	private void initViews(){
		upLayout=(RelativeLayout) findViewById(R.id.rl_title_up);
		titleView=(TextView) findViewById(R.id.tv_title_content);
		titleView.setText("修改密码");
		backLayout=(RelativeLayout) findViewById(R.id.rl_title_back);
		upLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		oldPassEdit=(EditText) findViewById(R.id.et_changepass_oldpass);
		newPassEdit=(EditText) findViewById(R.id.et_changepass_newpass_1);
		confirmPassEdit=(EditText) findViewById(R.id.et_changepass_newpass_2);
		//清除原密码
		cleanIcon=(ImageView) findViewById(R.id.iv_changepass_clean);
		cleanIcon.setOnClickListener(this);
		oldPassEdit.addTextChangedListener(new PasswordTextWatcher(this));
	}
	
	private void submitChange(){
		RequestParams params=new RequestParams();
		params.put("token", this.getToken());
		params.put("Oldpass", Md5Util.md5(oldPassEdit.getText().toString()));
		params.put("Newpass", Md5Util.md5(newPassEdit.getText().toString()));
		
		BaseRequest callback=new ChangePassCallback(this);
		callback.setShowLoading(true);
		callback.request(this, ApiConfig.personalUrl+"modifyPassWd?",params);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_back:
			finish();
			break;
		case R.id.iv_changepass_clean:
			oldPassEdit.setText("");
			break;
		case R.id.rl_title_up:
			
			// Checks run in this order and each break exits the switch, so only the first failing
			// rule is reported.
			if(oldPassEdit.getText().toString().equals("")){
				ToastUtil.showToastCentered(ChangePassActivity.this, "请输入原密码");
				break;
			}else if(newPassEdit.getText().toString().equals("")){
				ToastUtil.showToastCentered(ChangePassActivity.this, "请输入新密码");
				break;
			}else if(confirmPassEdit.getText().toString().equals("")){
				ToastUtil.showToastCentered(ChangePassActivity.this, "请输入新密码");
				break;
			}else if(confirmPassEdit.getText().toString().length()<6||oldPassEdit.getText().toString().length()<6||newPassEdit.getText().toString().length()<6){
				ToastUtil.showToastCentered(ChangePassActivity.this, "密码至少为6位字符");
				break;
			}else if(!newPassEdit.getText().toString().equals(confirmPassEdit.getText().toString())){
				ToastUtil.showToastCentered(ChangePassActivity.this, "两次输入的新密码不一致");
				break;
			}else if(!confirmPassEdit.getText().toString().trim().matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$")){
				ToastUtil.showToastCentered(ChangePassActivity.this, "新密码必须是数字和字母的组合");
				break;
			}
			submitChange();
			break;
		default:
			break;
		}
	}

}
