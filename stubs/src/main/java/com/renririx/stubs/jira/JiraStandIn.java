package com.renririx.stubs.jira;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for Jira's REST API as JiraConnector calls it: {@code POST /rest/api/latest/issue}
 * with basic auth for the one user given at start (401 otherwise). A body whose fields lack the
 * project key, the summary or the issue type name is answered 400 in Jira's error shape
 * {@code {"errorMessages": [], "errors": {field: message}}}; any other is kept and answered 201
 * with the issue's id, its key {@code <PROJECT>-<n>} (n counting up per project) and self.
 */
public class JiraStandIn {

  private static final String PATH = "/rest/api/latest/issue";
  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final HttpServer server;
  private final String authorization;
  private final Map<String, JsonNode> issues = new ConcurrentHashMap<>();
  private final Map<String, Integer> lastNumbers = new HashMap<>();
  private int lastId = 10000;

  private JiraStandIn(int port, String user, String password) throws IOException {
    authorization = "Basic " + Base64.getEncoder()
        .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  /** Arguments: port, user, password. Serves http://127.0.0.1:port/ until the process is stopped. */
  public static void main(String[] args) throws Exception {
    start(Integer.parseInt(args[0]), args[1], args[2]);
    System.out.println("Jira stand-in on http://127.0.0.1:" + args[0] + "/, user " + args[1]);
    Thread.currentThread().join();
  }

  public static JiraStandIn start(int port, String user, String password) throws IOException {
    return new JiraStandIn(port, user, password);
  }

  public void stop() {
    server.stop(0);
  }

  /** The fields of the issue kept under the key, or null. */
  public JsonNode issue(String key) {
    return issues.get(key);
  }

  private void handle(HttpExchange exchange) throws IOException {
    if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
      send(exchange, 401, null);
      return;
    }
    // Only the create path is served here. Any other path, even GET /rest/api/latest/issue/{key},
    // is answered 404, although Jira answers that path with the issue.
    if (!PATH.equals(exchange.getRequestURI().getPath())) {
      send(exchange, 404, null);
      return;
    }
    if (!"POST".equals(exchange.getRequestMethod())) {
      send(exchange, 405, null);
      return;
    }
    ObjectNode reply = MAPPER.createObjectNode();
    JsonNode fields;
    try {
      fields = MAPPER.readTree(exchange.getRequestBody()).path("fields");
    } catch (IOException e) {
      reply.putArray("errorMessages").add("Unexpected character in the request body.");
      reply.putObject("errors");
      send(exchange, 400, reply);
      return;
    }
    ObjectNode errors = MAPPER.createObjectNode();
    // Only presence is checked, so any project key is accepted. Jira instead answers 400 for a
    // project that does not exist.
    if (missing(fields.path("project").path("key"))) {
      errors.put("project", "project is required");
    }
    if (missing(fields.path("summary"))) {
      errors.put("summary", "You must specify a summary of the issue.");
    }
    if (missing(fields.path("issuetype").path("name"))) {
      errors.put("issuetype", "issue type is required");
    }
    if (errors.size() > 0) {
      reply.putArray("errorMessages");
      reply.set("errors", errors);
      send(exchange, 400, reply);
      return;
    }
    String project = fields.path("project").path("key").asText();
    String id;
    String key;
    synchronized (this) {
      id = String.valueOf(++lastId);
      key = project + "-" + lastNumbers.merge(project, 1, Integer::sum);
    }
    issues.put(key, fields);
    reply.put("id", id);
    reply.put("key", key);
    reply.put("self", "http://" + exchange.getRequestHeaders().getFirst("Host") + PATH + "/" + id);
    send(exchange, 201, reply);
  }

  private static boolean missing(JsonNode value) {
    return !value.isTextual() || value.asText().isEmpty();
  }

  private static void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
    if (body == null) {
      exchange.sendResponseHeaders(status, -1);
      exchange.close();
      return;
    }
    byte[] bytes = MAPPER.writeValueAsBytes(body);
    exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
