/*
 * Stand-in for the app's push server, which can't be had here (the README names it).
 * Takes PhoneInfoSend's POST on /push/pushUser.do with the form fields app_seq, use_yn and
 * phone_type, keeps each registration by app_seq and answers with what it stored.
 * Start it alone with: java stubs/push/PushUserServer.java [port, 80 by default]
 */
package push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class PushUserServer {
	public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
	private final HttpServer server;

	public PushUserServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/push/pushUser.do", this::pushUser);
		server.start();
	}

	private void pushUser(HttpExchange exchange) throws IOException {
		Map<String, String> form = new TreeMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String field : body.split("&")) {
			String[] pair = field.split("=", 2);
			form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
					pair.length == 2 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
		}
		String appSeq = form.get("app_seq");
		int status = 400;
		String answer = "app_seq is required";
		if ("POST".equals(exchange.getRequestMethod()) && appSeq != null) {
			users.put(appSeq, form);
			status = 200;
			answer = form.toString();
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new PushUserServer(args.length > 0 ? Integer.parseInt(args[0]) : 80);
	}
}
