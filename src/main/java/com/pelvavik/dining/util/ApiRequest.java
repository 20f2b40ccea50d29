package com.pelvavik.dining.util;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * One call to the server whose reply is a JSONObject; the query is already in the URL.
 */
public class ApiRequest extends JsonObjectRequest {

	/** request is the BaseRequest that sends it; body is null (the query is in the URL). */
	public ApiRequest(BaseRequest request, int method, String url, JSONObject body,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, encodeUrl(url), body, listener, errorListener);
	}

	/** Percent-encodes spaces and the UTF-8 bytes of non-ASCII characters, as Android's own
	 * HttpURLConnection does; the rest stays as it is. */
	private static String encodeUrl(String url) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i = url.offsetByCodePoints(i, 1)) {
			int c = url.codePointAt(i);
			if (c == ' ') {
				sb.append("%20");
			} else if (c < 0x80) {
				sb.append((char) c);
			} else {
				for (byte b : new String(Character.toChars(c)).getBytes(StandardCharsets.UTF_8)) {
					sb.append('%').append(String.format("%02X", b & 0xff));
				}
			}
		}
		return sb.toString();
	}
}
