/*
 * Server URLs, taken from the dining.server system property or a built-in default and fixed when
 * the class loads.
 */
package com.pelvavik.dining.util;

public class ApiConfig {
	public static String baseUrl = System.getProperty("dining.server", "https://www.mealapp.example/");
	public static String personalUrl = baseUrl + "app/personal/";
	public static String imageUrl = baseUrl;
}
