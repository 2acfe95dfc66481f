// Stand-in for Twitter's server (OAuth 1.0a sign-in and the 1.1 statuses/update call), which can't
// be reached here: a small HTTP server on 127.0.0.1 that answers the way Twitter's API does, so
// twitter4j's own request and parsing code runs unchanged against it. It checks no signatures.
package com.melribex.ras.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers POST oauth/request_token, GET oauth/authorize (as the user approving: a redirect to the
 * callback with a verifier), POST oauth/access_token and POST 1.1/statuses/update.json, where a
 * status it already holds is refused as a duplicate (403, error 187).
 */
public class TwitterServerStandIn {

	private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
	private static TwitterServerStandIn shared;

	private final HttpServer server;
	private final Map<String, String> callbacks = new HashMap<String, String>();
	private final List<String> statuses = new ArrayList<String>();
	private int counter;

	/**
	 * The one server of this class loader, started on first use, with twitter4j's system properties
	 * pointing at it. twitter4j reads them once, so the server is never stopped.
	 */
	public static synchronized TwitterServerStandIn shared() throws IOException {
		if (shared == null) {
			shared = new TwitterServerStandIn();
			String base = "http://127.0.0.1:" + shared.server.getAddress().getPort() + "/";
			System.setProperty("twitter4j.restBaseURL", base + "1.1/");
			System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
			System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
			System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
			// twitter4j takes the JVM's http.proxyHost too; an empty one of its own turns that off.
			System.setProperty("twitter4j.http.proxyHost", "");
		}
		return shared;
	}

	private TwitterServerStandIn() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					answer(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
	}

	/** The statuses held, oldest first. */
	public synchronized List<String> getStatuses() {
		return new ArrayList<String>(statuses);
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization != null) {
			Matcher matcher = OAUTH_PARAM.matcher(authorization);
			while (matcher.find()) {
				params.put(matcher.group(1), URLDecoder.decode(matcher.group(2), StandardCharsets.UTF_8));
			}
		}
		int n = ++counter;
		if (path.equals("/oauth/request_token")) {
			callbacks.put("request-token-" + n, params.get("oauth_callback"));
			send(exchange, 200, "oauth_token=request-token-" + n + "&oauth_token_secret=request-secret-" + n
					+ "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/authorize") && callbacks.containsKey(params.get("oauth_token"))) {
			exchange.getResponseHeaders().set("Location", callbacks.get(params.get("oauth_token")) + "?oauth_token="
					+ params.get("oauth_token") + "&oauth_verifier=verifier-" + n);
			exchange.sendResponseHeaders(302, -1);
		} else if (path.equals("/oauth/access_token") && callbacks.remove(params.get("oauth_token")) != null) {
			send(exchange, 200, "oauth_token=1-access-token-" + n + "&oauth_token_secret=access-secret-" + n
					+ "&user_id=1&screen_name=tester");
		} else if (path.equals("/1.1/statuses/update.json") && statuses.contains(params.get("status"))) {
			send(exchange, 403, "{\"errors\":[{\"code\":187,\"message\":\"Status is a duplicate.\"}]}");
		} else if (path.equals("/1.1/statuses/update.json")) {
			statuses.add(params.get("status"));
			String createdAt = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date());
			send(exchange, 200, "{\"created_at\":\"" + createdAt + "\",\"id\":" + n + ",\"id_str\":\"" + n + "\",\"text\":\""
					+ params.get("status").replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
					+ "\",\"user\":{\"id\":1,\"screen_name\":\"tester\",\"name\":\"Tester\",\"created_at\":\"" + createdAt + "\"}}");
		} else {
			send(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
		}
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<String, String>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				String[] nameValue = pair.split("=", 2);
				params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
						nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json" : "text/plain");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
