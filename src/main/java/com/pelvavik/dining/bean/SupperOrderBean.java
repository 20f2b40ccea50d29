/*
 * Serializable holder for eight values, seven strings and one int state, set through the full
 * constructor or through the no-arg constructor and setters. Unlike SupperBean, weekDay and foodId
 * are strings here, so moving data between the two needs explicit conversion.
 */
package com.pelvavik.dining.bean;

import java.io.Serializable;

public class SupperOrderBean implements Serializable {
	/**
	 * Fixed version 1, so readers tolerate added or removed fields but not changed field types.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Leaves state at 0 and every string null until the setters run.
	 */
	public SupperOrderBean() {
    	
    }
    
	/**
	 * Seven of the eight arguments are strings in positional order, so a swap among them compiles
	 * and lands in the wrong field.
	 */
	public SupperOrderBean(String date, String foodName, String foodImg,
			String weekDay, String foodId, int state, String foodDesc,
			String orderId) {
		super();
		this.date = date;
		this.foodName = foodName;
		this.foodImg = foodImg;
		this.weekDay = weekDay;
		this.foodId = foodId;
		this.state = state;
		this.foodDesc = foodDesc;
		this.orderId = orderId;
	}

	public String getDate() {
		return date;
	}

	public String getFoodDesc() {
		return foodDesc;
	}

	public String getFoodId() {
		return foodId;
	}

	public String getFoodImg() {
		return foodImg;
	}

	public String getFoodName() {
		return foodName;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getState() {
		return state;
	}

	public String getWeekDay() {
		return weekDay;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFoodDesc(String foodDesc) {
		this.foodDesc = foodDesc;
	}

	public void setFoodId(String foodId) {
		this.foodId = foodId;
	}

	public void setFoodImg(String foodImg) {
		this.foodImg = foodImg;
	}

	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

	/** 日期 */
    private String date;
    /** 餐品名称 */
    private String foodName;
    /** 餐品图片 */
    private String foodImg;
    /** 星期几 */
    private String weekDay;
    /** 餐品ID */
    private String foodId;
    /** 状态 */
    private int state;
    /** 餐品描述 */
    private String foodDesc;
    
    /** 预订订单号 */
    private String orderId;

}
