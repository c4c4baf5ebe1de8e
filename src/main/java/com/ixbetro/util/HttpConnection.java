/*
 * Sends one HTTP request per instance: the create overload picks GET (no params) or form-encoded
 * POST (params), optional headers are attached, and exec runs request either inline or on
 * ThreadMgr's shared pool. request opens the connection with 10 s timeouts, writes the encoded
 * body for POST, and reads the body of a successful response, unzipping it when the server sends
 * gzip. If a listener is set, it is then called with the status code and the body.
 */
package com.ixbetro.util;

import com.ixbetro.shell.utils.Log;
import com.ixbetro.shell.utils.ThreadMgr;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Plain HTTP GET or form POST. The result goes to the listener as (response code, body); a failed
 * request, by an error code or by no answer (code 0), has no body.
 */
public class HttpConnection {

	public interface CallbackListener {
		void callBack(int code, String body);
	}

	private static final int TIMEOUT = 10000;

	private final String url;
	private final List<? extends NameValuePair> params;
	private final CallbackListener listener;
	/**
	 * This field is neither final nor synchronized, so set it before exec(true); the pool thread
	 * reads it only when the request runs.
	 */
	private Map<String, String> headers;

	private HttpConnection(String url, List<? extends NameValuePair> params, CallbackListener listener) {
		this.url = url;
		this.params = params;
		this.listener = listener;
	}

	/** GET request. */
	public static HttpConnection create(String url, CallbackListener l) {
		return new HttpConnection(url, null, l);
	}

	/** POST request with the params sent as application/x-www-form-urlencoded. */
	public static HttpConnection create(String url, List<? extends NameValuePair> params, CallbackListener l) {
		return new HttpConnection(url, params, l);
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	/**
	 * Runs the request on the ThreadMgr pool when async is true, else on the calling thread.
	 */
	public void exec(boolean async) {
		// With async true, the listener is called on a pool thread rather than on the caller's
		// thread.
		if (async) {
			ThreadMgr.execute(new Runnable() {
				@Override
				public void run() {
					request();
				}
			});
		} else {
			request();
		}
	}

	private void request() {
		// The code stays 0 when the connection fails before any response code arrives, which
		// separates no answer from an HTTP error.
		int code = 0;
		String body = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (headers != null) {
				for (Map.Entry<String, String> h : headers.entrySet()) {
					conn.setRequestProperty(h.getKey(), h.getValue());
				}
			}
			if (params != null) {
				byte[] data = encodeParams().getBytes(StandardCharsets.UTF_8);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(data);
				}
			} else {
				conn.setRequestMethod("GET");
			}
			code = conn.getResponseCode();
			// Codes of 400 and above skip the body, so a 404 reaches the listener as (404, null),
			// while a 200 gets its body.
			InputStream in = code >= 400 ? null : conn.getInputStream();
			if (in != null) {
				if ("gzip".equalsIgnoreCase(conn.getHeaderField("Content-Encoding"))) {
					in = new GZIPInputStream(in);
				}
				body = readAll(in);
			}
		} catch (IOException e) {
			Log.e("HttpConnection", "request failed: " + url, e);
			// A failure after getResponseCode keeps the code already read, so a broken body read
			// can arrive as (200, null).
			body = null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// The listener runs after disconnect and outside the try, so an exception it throws is not
		// caught here.
		if (listener != null) {
			listener.callBack(code, body);
		}
	}

	private String encodeParams() throws IOException {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair p : params) {
			// The separator goes before every pair but the first, so [a=1, b=x y] becomes
			// a=1&b=x+y.
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p.getName(), "UTF-8"));
			sb.append('=');
			// A null value is sent as an empty value, giving "k=".
			sb.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static String readAll(InputStream in) throws IOException {
		// Closing the stream here also closes any GZIP wrapper; the body is decoded as UTF-8
		// whatever charset the response declares.
		try (InputStream is = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}
}
