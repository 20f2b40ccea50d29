/*
 * Cancel button of the update dialog: it closes the dialog and sets the manager's cancelled flag,
 * which DownloadThread checks after each chunk it writes.
 */
package com.pelvavik.dining.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	CancelClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		manager.cancelled = true;
	}
}
