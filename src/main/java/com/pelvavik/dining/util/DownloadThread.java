/*
 * Worker thread that downloads the update APK into a fixed folder on external storage, and only
 * when storage is mounted. It writes savePath and progress on the shared UpdateManager. After each
 * read it posts a DOWNLOAD message through the manager's handler, and at end of stream it posts
 * DOWNLOAD_FINISH, which starts installation on the handler's thread. After the loop, or after a
 * caught I/O error, the progress dialog is dismissed.
 */
package com.pelvavik.dining.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {
	final UpdateManager manager;

	DownloadThread(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String sdpath = Environment.getExternalStorageDirectory() + "/";
				manager.savePath = sdpath + "mealapp";
				URL url = new URL(manager.apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream ins = conn.getInputStream();
				File file = new File(manager.savePath);
				if (!file.exists())
					file.mkdir();
				File apkFile = new File(manager.savePath, "mealapp.apk");
				FileOutputStream fos = new FileOutputStream(apkFile);
				int count = 0;
				byte[] buf = new byte[1024];
				for (;;) {
					int numread = ins.read(buf);
					if (numread > 0)
						count += numread;
					// Example: 51200 of 102400 bytes gives 50. The percentage is computed before
					// the end check, so the final read reports the full count once more.
					manager.progress = (int) (((float) count / length) * 100);
					// 更新进度
					manager.handler.sendEmptyMessage(UpdateManager.DOWNLOAD);
					// read returns -1 at end of stream, which posts the finish message before the
					// loop exits.
					if (numread <= 0) {
						// 下载完成通知安装
						manager.handler
								.sendEmptyMessage(UpdateManager.DOWNLOAD_FINISH);
						break;
					}
					fos.write(buf, 0, numread);
					// Cancellation is checked only after a chunk is written, so a cancelled
					// download leaves a partial file and posts no finish message.
					if (manager.cancelled) {
						break;
					}
				}
				fos.close();
				ins.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 取消下载对话框显示
		manager.dialog.dismiss();
	}
}
