/*
 * Sends form parameters as a UTF-8, URL-encoded POST body and returns the whole response text
 * decoded as UTF-8. The body is built first, then written, then the response stream is read to its
 * end, and the connection is disconnected in a finally block whether reading succeeds or throws.
 */
package com.solnerix.connection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

public class CustomerHttpClient {

	/**
	 * 以表单方式（application/x-www-form-urlencoded）POST 参数，返回响应正文
	 */
	public static String post(String url, NameValuePair... params) throws Exception {
		// Pairs are joined as name=value with '&' only between pairs, so two pairs give a=1&b=2
		// and no pairs give an empty body.
		StringBuilder body = new StringBuilder();
		for (NameValuePair pair : params) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();

			// HttpURLConnection throws an IOException here for error statuses such as 404, so such
			// a reply ends in an exception rather than a returned string.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int len;
			// Bytes are collected whole and decoded once at the end, so a UTF-8 character split
			// across two 1024-byte reads stays intact.
			while ((len = in.read(buff)) != -1) {
				result.write(buff, 0, len);
			}
			in.close();
			return result.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
