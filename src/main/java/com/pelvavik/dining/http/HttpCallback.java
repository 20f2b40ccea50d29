package com.pelvavik.dining.http;

/**
 * Callback of an UploadParams upload; every method runs on the main thread.
 */
public abstract class HttpCallback<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status, or 0 when the request failed with an exception. */
	public void onFailure(Throwable t, int errorNo, String errorInfo) {
	}
}
