package com.renririx.stubs.services;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the product's own services (config API with users, tagger API, Elasticsearch data
 * API and analytic API), which cannot be reached from here. One HTTP server with basic auth for one
 * user keeps in memory what its JSON seed file holds and what callers send it, and answers the
 * paths the connectors call in the {code, message} wrapper they read.
 * <p>
 * Start: {@code ServicesStandIn <port> <user> <password> <seed file>}.
 */
public class ServicesStandIn {

	static final ObjectMapper MAPPER = new ObjectMapper();

	private final HttpServer server;
	private final String authorization;

	/** The seed file's top-level entries (accounts, categories, sites, colours, ...), kept and changed in memory. */
	final Map<String, Object> data;

	/** The posts the analytic paths pick from: the seed's "posts" and the rows pushed to the data API. */
	final List<Map<String, Object>> posts;

	@SuppressWarnings("unchecked")
	private ServicesStandIn(int port, String user, String password, String seedFile) throws IOException {
		data = MAPPER.readValue(new File(seedFile), new TypeReference<LinkedHashMap<String, Object>>() {
		});
		posts = (List<Map<String, Object>>) data.computeIfAbsent("posts", key -> new ArrayList<>());
		authorization = "Basic " + Base64.getEncoder()
				.encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		ConfigPaths.register(this);
		TaggerPaths.register(this);
		DataPaths.register(this);
		AnalyticPaths.register(this);
	}

	public static ServicesStandIn start(int port, String user, String password, String seedFile) throws IOException {
		ServicesStandIn standIn = new ServicesStandIn(port, user, password, seedFile);
		standIn.server.start();
		return standIn;
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Registers a handler for a path prefix; every request must carry the user's basic auth first. */
	void handle(String pathPrefix, HttpHandler handler) {
		server.createContext(pathPrefix, exchange -> {
			try {
				if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
					reply(exchange, 401, null);
				} else {
					handler.handle(exchange);
				}
			} catch (RuntimeException e) {
				reply(exchange, 500, e.toString());
			}
		});
	}

	/** Writes status and, unless null, the body as JSON. */
	static void reply(HttpExchange exchange, int status, Object body) throws IOException {
		byte[] bytes = body == null ? new byte[0] : MAPPER.writeValueAsBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Answers HTTP 200 with the {code, message} wrapper. */
	static void wrapped(HttpExchange exchange, int code, Object message) throws IOException {
		Map<String, Object> wrapper = new LinkedHashMap<>();
		wrapper.put("code", code);
		wrapper.put("message", message);
		reply(exchange, 200, wrapper);
	}

	static <T> T body(HttpExchange exchange, TypeReference<T> type) throws IOException {
		return MAPPER.readValue(exchange.getRequestBody(), type);
	}

	static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> query = new LinkedHashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int equals = pair.indexOf('=');
				query.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
						equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return query;
	}

	public static void main(String[] args) throws IOException {
		ServicesStandIn standIn = start(Integer.parseInt(args[0]), args[1], args[2], args[3]);
		System.out.println("Services stand-in on 127.0.0.1:" + standIn.getPort() + ", user " + args[1]);
	}
}
