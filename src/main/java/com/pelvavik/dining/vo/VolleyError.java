package com.pelvavik.dining.vo;

/**
 * Why a request failed: the exception (network error, reply that is not JSON) and the HTTP status
 * where there is one (0 otherwise).
 */
public class VolleyError extends Exception {
	public final int statusCode;

	public VolleyError(Throwable cause, int statusCode) {
		super(cause);
		this.statusCode = statusCode;
	}
}
