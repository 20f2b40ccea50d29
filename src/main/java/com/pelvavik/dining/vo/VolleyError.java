package com.pelvavik.dining.vo;

/**
 * Why a request failed: the exception (network error, HTTP status outside 2xx, reply that is not
 * JSON).
 */
public class VolleyError extends Exception {

	public VolleyError(Throwable cause) {
		super(cause);
	}
}
