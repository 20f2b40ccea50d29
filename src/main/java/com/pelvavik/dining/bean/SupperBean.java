/*
 * Serializable holder for fourteen values, four ints and ten strings. It is filled either all at
 * once by the full constructor or piece by piece through the no-arg constructor and setters. Every
 * getter and setter reads or writes one field directly with no checks or conversion, so amounts
 * and the date stay strings exactly as given.
 */
package com.pelvavik.dining.bean;

import java.io.Serializable;

public class SupperBean implements Serializable {
	/**
	 * Fixed at 1, so a stream written by another build still reads back while field types match;
	 * fields missing from the stream come back as 0 or null, and a changed field type makes
	 * reading fail.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Leaves every int at 0 and every string null until the setters run.
	 */
	public SupperBean() {
    	
    }
    
    /**
     * Arguments are positional and adjacent strings such as marketPrice and price share a type, so
     * swapping two of them still compiles and stores each in the other's field.
     */
    public SupperBean(int foodEd, String foodImg, String name, String desc,
			int isEd, int foodId, int weekDay, String date,
			String marketPrice, String price, String orderId, String money,
			String fullCut, String fixCutMoney) {
		super();
		this.foodEd = foodEd;
		this.foodImg = foodImg;
		this.name = name;
		this.desc = desc;
		this.isEd = isEd;
		this.foodId = foodId;
		this.weekDay = weekDay;
		this.date = date;
		this.marketPrice = marketPrice;
		this.price = price;
		this.orderId = orderId;
		this.money = money;
		this.fullCut = fullCut;
		this.fixCutMoney = fixCutMoney;
	}
    public String getDate() {
		return date;
	}

	public String getDesc() {
		return desc;
	}

	public String getFixCutMoney() {
		return fixCutMoney;
	}

	public int getFoodEd() {
		return foodEd;
	}

	public int getFoodId() {
		return foodId;
	}

	public String getFoodImg() {
		return foodImg;
	}

	public String getFullCut() {
		return fullCut;
	}

	public int getIsEd() {
		return isEd;
	}

	/**
	 * Returned as stored; a caller doing arithmetic must parse it and deal with null or
	 * non-numeric text.
	 */
	public String getMarketPrice() {
		return marketPrice;
	}

	public String getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPrice() {
		return price;
	}

	public int getWeekDay() {
		return weekDay;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFixCutMoney(String fixCutMoney) {
		this.fixCutMoney = fixCutMoney;
	}

	public void setFoodEd(int foodEd) {
		this.foodEd = foodEd;
	}

	public void setFoodId(int foodId) {
		this.foodId = foodId;
	}

	public void setFoodImg(String foodImg) {
		this.foodImg = foodImg;
	}

	public void setFullCut(String fullCut) {
		this.fullCut = fullCut;
	}

	public void setIsEd(int isEd) {
		this.isEd = isEd;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setWeekDay(int weekDay) {
		this.weekDay = weekDay;
	}

	/** 餐品是否启用 */
    private int foodEd;
    /** 餐品图片 */
    private String foodImg;
    /** 餐品名称 */
    private String name;
    /** 餐品描述 */
    private String desc;
    /** 餐品是否被预订 */
    private int isEd;
    /** 餐品Id */
    private int foodId;
    /** 星期几 */
    private int weekDay;
    
    /** 日期 */
    private String date;
    /** 市场价格 */
    private String marketPrice;
    /** 餐品价格 */
    private String price;
    /** 预订订单号 */
    private String orderId;
    /** 缴纳金额 */
    private String money;
    /** 满减 */
    private String fullCut;
    /** 减少的金额值 */
    private String fixCutMoney;

}
