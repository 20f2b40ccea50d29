/*
 * Collects a delivery address and posts it to the server. The building is chosen in BuildActivity,
 * which is started with request code 100; its result fills the building label and areaId. The
 * title-bar submit area checks name, room number and building in that order and stops at the first
 * empty one with a toast. Only when all three are filled does it call submitAddress, whose
 * SaveAddressCallback handles the reply.
 */
package com.pelvavik.dining;

import android.content.Intent;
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
 * 地址更新
 * 
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backLayout;
	private RelativeLayout upLayout;
	private TextView titleView;
	private RelativeLayout buildLayout;
	
	EditText addressEdit;
	EditText nameEdit;
	private EditText phoneEdit;
	TextView buildNameView;
	
	/**
	 * Building id from the BuildActivity result; it stays null until a building is picked.
	 */
	private String areaId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addres_activity);
		applyStatusBarTint();
		initViews();
		
	}
	
	private void initViews() {
		
		buildLayout=(RelativeLayout) findViewById(R.id.rl_addres_build);
		buildLayout.setOnClickListener(this);
		addressEdit=(EditText) findViewById(R.id.et_addres_address);
		nameEdit=(EditText) findViewById(R.id.et_addres_name);
		phoneEdit=(EditText) findViewById(R.id.et_addres_phone);
		buildNameView=(TextView) findViewById(R.id.tv_addres_buildname);
		// Phone is shown read-only and prefilled from the stored config value, or left empty if
		// none is stored; submitAddress still sends it.
		phoneEdit.setEnabled(false);
		phoneEdit.setText(this.getConfigPreferences().getString("phone", ""));
		titleView=(TextView) findViewById(R.id.tv_title_content);
		titleView.setText("新增地址");
		backLayout=(RelativeLayout) findViewById(R.id.rl_title_back);
		backLayout.setOnClickListener(this);
		upLayout=(RelativeLayout) findViewById(R.id.rl_title_up);
		upLayout.setOnClickListener(this);
	}
	
	private void submitAddress(){
		RequestParams params = new RequestParams();
		params.put("token", this.getToken());
		params.put("address", addressEdit.getText().toString());
		params.put("name", nameEdit.getText().toString());
		params.put("phone", phoneEdit.getText().toString());
		params.put("areaId", areaId);
		BaseRequest callback=new SaveAddressCallback(this);
		callback.setShowLoading(true);
		callback.request(this, ApiConfig.personalUrl+"modifyInfo?",params);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and RESULT_OK must match, so a cancelled pick leaves the label and
		// areaId unchanged.
		if(requestCode==100&&resultCode==RESULT_OK){
			buildNameView.setText(data.getStringExtra("address"));
			areaId=data.getStringExtra("id");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_back://返回
			finish();
			break;
		case R.id.rl_title_up:
			
			// Each break here leaves the whole switch, so submitAddress runs only when all three
			// checks pass.
			if(nameEdit.getText().toString().equals("")){
				ToastUtil.showToastCentered(this, "请输入姓名");
				break;
			}else if(addressEdit.getText().toString().equals("")){
				ToastUtil.showToastCentered(this, "请填写门牌号");
				break;
			}else if(buildNameView.getText().toString().equals("")){
				ToastUtil.showToastCentered(this, "请选择所在大楼");
				break;
			}
			submitAddress();
			break;
		case R.id.rl_addres_build:
			startActivityForResult(new Intent(this,BuildActivity.class), 100);
			break;
		default:
			break;
		}
	}

}
