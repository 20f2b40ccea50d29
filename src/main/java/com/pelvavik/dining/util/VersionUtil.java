package com.pelvavik.dining.util;

public class VersionUtil {

	public static int parseVersionCode(String versionName) {
		int versionCode = Integer.parseInt(versionName.replace(".", ""));
		return versionCode;
	}
}
