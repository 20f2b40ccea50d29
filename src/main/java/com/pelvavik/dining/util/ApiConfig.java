package com.pelvavik.dining.util;

public class ApiConfig {
	public static String baseUrl = "http://www.mealapp.example";
	public static String personalUrl = "http://www.mealapp.example/app/personal/";
	public static String imageUrl = baseUrl;
}
