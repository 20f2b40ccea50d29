/*
 * Holds one mutable public path string, set by the constructor.
 */
package com.pelvavik.dining.bean;

public class ImageItem {

	public String path;

	public ImageItem(String path) {
		this.path = path;
	}
}
