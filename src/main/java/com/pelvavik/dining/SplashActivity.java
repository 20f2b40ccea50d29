/*
 * Launch screen: it records whether the device has on-screen navigation, asks the server about a
 * newer version, and then routes to the guide, login or main screen. onCreate always calls
 * checkVersion, because saveNavigationMode always returns true. SplashVersionCallback handles the
 * server reply. The package-private upgrade dialog, showUpgradeDialog and jumpToNextPage are there
 * for it and for the button listeners to use. jumpToNextPage decides the route from the isFirstIn
 * flag and the stored token in the "config" preferences.
 */
package com.pelvavik.dining;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.util.ApiConfig;

public class SplashActivity extends Activity {

	SharedPreferences preferences;
	
	//更新对话框
	Dialog upgradeDialog;
	
	/**显示升级对话框*/
	final void showUpgradeDialog(String content,final String url,final int type){
		upgradeDialog=new Dialog(this);
		upgradeDialog.setCancelable(false);
		
		Window window=upgradeDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.float_transparent)));
		window.setGravity(Gravity.CENTER);
		
		// Asked for before the window's content is set, which Android requires.
		upgradeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setContentView(R.layout.item_splash_upversion_dialog);
		upgradeDialog.show();
		
		//升级框更新内容
		TextView contentView=(TextView) window.findViewById(R.id.tv_upversion_dialog_content);
		TextView cleanView=(TextView) window.findViewById(R.id.tv_upversion_dialog_clean);
		TextView upView=(TextView) window.findViewById(R.id.tv_upversion_dialog_up);
		
		// Turns each literal backslash-n pair in the server text into a real line break.
		contentView.setText(content.replace("\\n", "\n"));
		cleanView.setOnClickListener(new SplashButtonListener(this, type));
		upView.setOnClickListener(new SplashLinkListener(this,url));
	}
	
	//检查版本
	final void checkVersion(){
		RequestParams params=new RequestParams();
		// The "from" value 4 is a fixed value sent with every version check.
		params.put("from", "4");
		new SplashVersionCallback(this).request(this, ApiConfig.baseUrl+"modifyVersion?", params);
	}
	
	//验证用户信息
	final void jumpToNextPage(){
		//验证是否是第一次登录
		if(!preferences.getBoolean("isFirstIn", true)){
			//不是第一次登录
			if(!preferences.getString("token", "").equals("")){
				//是登录过的
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}else{
				//没有登录过的
				startActivity(new Intent(this, LoginActivity.class));
				finish();
			}
		}else{
			SharedPreferences.Editor editor=preferences.edit();
			editor.putBoolean("isFirstIn", false);
			editor.commit();
			
			startActivity(new Intent(this,GuideActivity.class));
			finish();
		}
	}
	
	//获取版本号
	 public String getVersionName() {
		    // 获取packagemanager的实例
		    PackageManager packageManager = getPackageManager();
		    String versionName = "";
		    // getPackageName()是你当前类的包名，0代表是获取版本信息
		    PackageInfo packInfo;
			try {
				packInfo = packageManager.getPackageInfo(getPackageName(),0);
				versionName = packInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// If the package lookup fails, this fixed message is returned in place of a
				// version name.
				versionName = "获取版本号失败";
			}
		    return versionName;
	}
	 
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public boolean saveNavigationMode(Context appContext){
		  boolean isNavigationExists = false;
		  ViewConfiguration config = ViewConfiguration.get(appContext);
		  boolean hasMenuKey = config.hasPermanentMenuKey();
		  boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		  // Navigation is taken to be on screen only when the device has neither a permanent menu
		  // key nor a hardware back key; the result is stored as "1" or "0" under "navigation".
		  if (!hasMenuKey && !hasBackKey){
		   isNavigationExists = true;
		  }
		  if (isNavigationExists){
		   SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
		   editor.putString("navigation", "1");
		   editor.commit();
		  }else{
		   SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
		   editor.putString("navigation", "0");
		   editor.commit();
		  }
		  // Returns true on every path, so the check in onCreate always passes.
		  return true;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		
		preferences=getSharedPreferences("config", MODE_PRIVATE);
		
		//设置透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
             // Translucent status bar only from KitKat onwards; older versions keep the default
             // bar.
             getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
		//获取navigationbar
		if(this.saveNavigationMode(this)){
			checkVersion();
		}
		
	}

}
