package com.pelvavik.dining.util;

import java.util.Calendar;

public class DateUtil {

	/** 今天是星期几: 1 = Monday ... 7 = Sunday */
	public static int getWeekDay() {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		return day == Calendar.SUNDAY ? 7 : day - 1;
	}
}
