package com.pelvavik.dining.util;

import com.pelvavik.dining.vo.ErrorListener;
import com.pelvavik.dining.vo.ResponseListener;
import com.pelvavik.dining.vo.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call to the server whose reply is a JSONObject. Method 1 is POST, any other GET; the query
 * is already in the URL and no body is sent. vo.UserInfo runs perform() off the main thread and
 * the deliver methods on it.
 */
public class ApiRequest {
	private final int method;
	private final String url;
	private final ResponseListener<JSONObject> listener;
	private final ErrorListener errorListener;

	/** request is the BaseRequest that sends it; body is null (the query is in the URL). */
	public ApiRequest(BaseRequest request, int method, String url, JSONObject body,
			ResponseListener<JSONObject> listener, ErrorListener errorListener) {
		this.method = method;
		this.url = url;
		this.listener = listener;
		this.errorListener = errorListener;
	}

	public JSONObject perform() throws VolleyError {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
			conn.setRequestMethod(method == 1 ? "POST" : "GET");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			int status = conn.getResponseCode();
			if (status < 200 || status > 299) {
				conn.disconnect();
				throw new IOException("HTTP " + status);
			}
			return new JSONObject(readBody(conn));
		} catch (IOException | JSONException e) {
			throw new VolleyError(e);
		}
	}

	/** The reply's body as UTF-8 text. */
	public static String readBody(HttpURLConnection conn) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
		}
		return body.toString("UTF-8");
	}

	public void deliverResponse(JSONObject response) {
		listener.onResponse(response);
	}

	public void deliverError(VolleyError error) {
		errorListener.onErrorResponse(error);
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
