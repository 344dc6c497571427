package com.renririx.stubs.slack;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for a Slack incoming webhook (SlackNotificationConnector's url): a POST of
 * {@code {"text": ...}} to any path is kept and answered 200 "ok"; a body without text is answered
 * 400 "invalid_payload".
 */
public class SlackStandIn {

  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final HttpServer server;
  private final List<String> messages = new CopyOnWriteArrayList<>();

  private SlackStandIn(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    // Any path is accepted here, unlike Slack, which answers only the webhook url it issued.
    server.createContext("/", this::handle);
    server.start();
  }

  /** Arguments: port. Serves http://127.0.0.1:port/ until the process is stopped. */
  public static void main(String[] args) throws Exception {
    start(Integer.parseInt(args[0]));
    System.out.println("Slack webhook stand-in on http://127.0.0.1:" + args[0] + "/");
    Thread.currentThread().join();
  }

  public static SlackStandIn start(int port) throws IOException {
    return new SlackStandIn(port);
  }

  public void stop() {
    server.stop(0);
  }

  /** The texts received so far, oldest first. */
  public List<String> messages() {
    return new ArrayList<>(messages);
  }

  private void handle(HttpExchange exchange) throws IOException {
    if (!"POST".equals(exchange.getRequestMethod())) {
      send(exchange, 405, "invalid_method");
      return;
    }
    JsonNode body;
    try {
      body = MAPPER.readTree(exchange.getRequestBody());
    } catch (IOException e) {
      body = null;
    }
    JsonNode text = body == null ? null : body.get("text");
    if (text == null || !text.isTextual()) {
      send(exchange, 400, "invalid_payload");
      return;
    }
    messages.add(text.asText());
    send(exchange, 200, "ok");
  }

  private static void send(HttpExchange exchange, int status, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
