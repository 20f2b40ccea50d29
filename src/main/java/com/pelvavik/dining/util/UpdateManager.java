/*
 * Runs an in-app update. showUpdateDialog builds a non-cancelable dialog with a progress bar and a
 * cancel button, then starts DownloadThread. The thread and the handler share this object's
 * package-private fields, so progressBar and dialog must exist before the thread starts, and the
 * order of calls here ensures that. When the download finishes, the handler calls installApk,
 * which launches the package installer for the saved file and then ends the process.
 */
package com.pelvavik.dining.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.pelvavik.dining.R;

import java.io.File;

/**
 * 版本更新管理类
 */
public class UpdateManager {
	/* 下载中 */
	static final int DOWNLOAD = 1;
	/* 下载结束 */
	static final int DOWNLOAD_FINISH = 2;

	/* 更新进度条 */
	ProgressBar progressBar;
	Dialog dialog;
	/* 下载保存路径 */
	String savePath;
	/* 记录进度条数量 */
	int progress;
	/* 服务器最新版apk下载url */
	String apkUrl;
	/* 是否取消更新 */
	boolean cancelled = false;

	/**
	 * Created together with the manager, so it is bound to the looper of the thread that
	 * constructs UpdateManager, and handleMessage runs there.
	 */
	Handler handler = new UpdateHandler(this);

	private Context context;

	/**
	 * @param latestApkUrl
	 *            apk下载地址
	 */
	public UpdateManager(Context context, String latestApkUrl) {
		this.context = context;
		this.apkUrl = latestApkUrl;
	}

	/**
	 * 开启apk下载线程
	 */
	private void startDownload() {
		new DownloadThread(this).start();
	}

	/**
	 * 安装apk
	 */
	final void installApk() {
		File apkfile = new File(savePath, "mealapp.apk");
		// If the file is missing, for example because storage was not mounted during the download,
		// nothing happens.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(i);
		// The app's own process is killed right after the installer is launched.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 显示下载进度dialog
	 */
	public void showUpdateDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setTitle("正在更新");

		View view = LayoutInflater.from(context).inflate(
				R.layout.item_splash_upversion_download_progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.update_progress);

		builder.setView(view);
		builder.setNegativeButton("取消", new CancelClickListener(this));

		dialog = builder.create();
		dialog.show();

		// 开始下载
		startDownload();
	}

}
