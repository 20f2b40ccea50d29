/*
 * Callback that reports a selected position together with an option value.
 */
package com.pelvavik.dining.supper;

public interface OnPositionSelectedListener {
	void onSelect(int position, int option);
}
