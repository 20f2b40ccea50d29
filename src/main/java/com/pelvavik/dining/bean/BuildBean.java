package com.pelvavik.dining.bean;

/**
 * One building of the "areas" list, read by Gson.
 */
public class BuildBean {
	/**
	 * Filled by Gson from the JSON keys of the same name; keys missing from the JSON leave the
	 * field null.
	 */
	private String id;
	private String address;

	public String getId() {
		return id;
	}

	public String getAddress() {
		return address;
	}
}
