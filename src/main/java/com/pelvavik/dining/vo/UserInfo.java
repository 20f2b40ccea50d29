package com.pelvavik.dining.vo;

import android.os.Handler;
import android.os.Looper;

import com.pelvavik.dining.util.ApiRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The app's request queue (despite the name): runs each request off the main thread and delivers
 * its result on the main thread.
 */
public class UserInfo {
	private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
		Thread thread = new Thread(r, "request");
		thread.setDaemon(true);
		return thread;
	});
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void add(final ApiRequest request) {
		executor.execute(() -> {
			try {
				final JSONObject response = request.perform();
				handler.post(() -> request.deliverResponse(response));
			} catch (final VolleyError error) {
				handler.post(() -> request.deliverError(error));
			}
		});
	}
}
