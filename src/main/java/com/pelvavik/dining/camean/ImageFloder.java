package com.pelvavik.dining.camean;

import com.pelvavik.dining.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of images: its path, its first image and the images in it.
 */
public class ImageFloder {
	public List<ImageItem> images = new ArrayList<ImageItem>();
	private String dir;
	private String firstImagePath;

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	/** The last part of dir. */
	public String getName() {
		return dir.substring(dir.lastIndexOf('/') + 1);
	}
}
