package com.pelvavik.dining.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Multipart upload of its own fields and the files of a RequestParams, on a background thread;
 * the callback runs on the main thread.
 */
public class UploadParams {
	private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
		Thread thread = new Thread(r, "upload");
		thread.setDaemon(true);
		return thread;
	});

	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		fields.put(key, value);
	}

	public void upload(final String url, final RequestParams files, final HttpCallback<? super String> callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		callback.onStart();
		executor.execute(() -> {
			try {
				String boundary = "----dining" + System.currentTimeMillis();
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				try (OutputStream out = conn.getOutputStream()) {
					for (Map.Entry<String, String> field : fields.entrySet()) {
						out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
								+ field.getKey() + "\"\r\n\r\n" + field.getValue() + "\r\n")
								.getBytes(StandardCharsets.UTF_8));
					}
					for (Map.Entry<String, File> file : files.files.entrySet()) {
						out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
								+ file.getKey() + "\"; filename=\"" + file.getValue().getName()
								+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
								.getBytes(StandardCharsets.UTF_8));
						out.write(Files.readAllBytes(file.getValue().toPath()));
						out.write("\r\n".getBytes(StandardCharsets.UTF_8));
					}
					out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
				}
				final int status = conn.getResponseCode();
				if (status < 200 || status > 299) {
					final String message = conn.getResponseMessage();
					conn.disconnect();
					handler.post(() -> callback.onFailure(new IOException("HTTP " + status), status, message));
					return;
				}
				final String result = readBody(conn);
				handler.post(() -> callback.onSuccess(result));
			} catch (final IOException e) {
				handler.post(() -> callback.onFailure(e, 0, e.toString()));
			}
		});
	}

	/** The reply's body as UTF-8 text. */
	private static String readBody(HttpURLConnection conn) throws IOException {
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
}
