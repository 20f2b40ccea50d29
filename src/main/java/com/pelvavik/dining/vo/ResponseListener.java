package com.pelvavik.dining.vo;

/** Receives a request's parsed reply on the main thread. */
public interface ResponseListener<T> {
	void onResponse(T response);
}
