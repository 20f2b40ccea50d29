package com.pelvavik.dining.util;

public class VersionUtil {

	public static int parseVersionCode(String versionName) {
		// Three parts of up to three digits each, a missing part counting as 0.
		String[] parts = (versionName + ".0.0").split("\\.");
		int versionCode = 0;
		for (int i = 0; i < 3; i++) {
			versionCode = versionCode * 1000 + Integer.parseInt(parts[i]);
		}
		return versionCode;
	}
}
