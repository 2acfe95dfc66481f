/*
 * Fetches a URL with a plain GET and returns the whole body as UTF-8 text.
 */
package com.melribex.ras.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class URLUtils {

	/**
	 * The body of a GET of the url; an answer other than 200 throws.
	 */
	public static String retrieve(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(String.format("GET %s answered %s", url, connection.getResponseCode()));
			}
			InputStream body = connection.getInputStream();
			// The \A delimiter matches only at the start of input, so one next() reads the whole
			// stream; an empty body has no token, hence "".
			Scanner scanner = new Scanner(body, "UTF-8").useDelimiter("\\A");
			return scanner.hasNext() ? scanner.next() : "";
		} finally {
			// In finally, so the connection is released also when a non-200 answer throws.
			connection.disconnect();
		}
	}
}
