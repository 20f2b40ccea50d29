/*
 * Receives DownloadThread's messages on the looper it was created on: DOWNLOAD copies the
 * manager's progress into the bar, DOWNLOAD_FINISH starts installation, and other messages are
 * ignored.
 */
package com.pelvavik.dining.util;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final UpdateManager manager;

	UpdateHandler(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UpdateManager.DOWNLOAD:
			manager.progressBar.setProgress(manager.progress);
			break;
		case UpdateManager.DOWNLOAD_FINISH:
			manager.installApk();
			break;
		default:
		}
	}
}
