package com.pelvavik.dining.vo.loader;

import android.content.Context;

import com.pelvavik.dining.vo.UserInfo;

/** Makes the app's request queue (DiningApplication.getUserInfo). */
public class UserInfoLoader {

	public static UserInfo load(Context context) {
		return new UserInfo();
	}
}
