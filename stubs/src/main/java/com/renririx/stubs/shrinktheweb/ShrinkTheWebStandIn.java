package com.renririx.stubs.shrinktheweb;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for ShrinkTheWeb's capture API (images.shrinktheweb.com) as ShrinkTheWebDriver calls
 * it: {@code GET /xino.php?stwaccesskeyid=...&stwu=...&stwurl=...}, answered in JSON. A wrong
 * access key or secret is answered with responsestatus "noauth". A site's first request queues its
 * capture ("capture pending", actionmsg "queued"); the next ones answer "success", actionmsg
 * "delivered" and the url of that site's image on this server.
 */
public class ShrinkTheWebStandIn {

  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final HttpServer server;
  private final String accessKey;
  private final String secret;
  private final Set<String> queued = ConcurrentHashMap.newKeySet();

  private ShrinkTheWebStandIn(int port, String accessKey, String secret) throws IOException {
    this.accessKey = accessKey;
    this.secret = secret;
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/xino.php", this::handle);
    server.start();
  }

  /** Arguments: port, access key, secret. Serves http://127.0.0.1:port/xino.php until stopped. */
  public static void main(String[] args) throws Exception {
    start(Integer.parseInt(args[0]), args[1], args[2]);
    System.out.println("ShrinkTheWeb stand-in on http://127.0.0.1:" + args[0] + "/xino.php");
    Thread.currentThread().join();
  }

  public static ShrinkTheWebStandIn start(int port, String accessKey, String secret)
      throws IOException {
    return new ShrinkTheWebStandIn(port, accessKey, secret);
  }

  public void stop() {
    server.stop(0);
  }

  /** The url this server gives as the captured image of the site. */
  public String imageUrl(String site) throws IOException {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/thumbnails/"
        + URLEncoder.encode(site, "UTF-8") + ".png";
  }

  private void handle(HttpExchange exchange) throws IOException {
    Map<String, String> query = new HashMap<>();
    String rawQuery = exchange.getRequestURI().getRawQuery();
    for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
      int equals = pair.indexOf('=');
      if (equals > 0) {
        query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
      }
    }
    ObjectNode reply = MAPPER.createObjectNode();
    String site = query.get("stwurl");
    if (!accessKey.equals(query.get("stwaccesskeyid")) || !secret.equals(query.get("stwu"))) {
      reply.put("responsestatus", "noauth");
      reply.put("exists", false);
    } else if (site == null || site.isEmpty()) {
      reply.put("responsestatus", "invalid url");
      reply.put("exists", false);
    } else if (queued.add(site)) {
      reply.put("responsestatus", "capture pending");
      reply.put("actionmsg", "queued");
      reply.put("exists", false);
    } else {
      reply.put("responsestatus", "success");
      reply.put("actionmsg", "delivered");
      reply.put("exists", true);
      reply.put("verified", "true");
      reply.put("image", imageUrl(site));
    }
    reply.put("responsetimestamp", String.valueOf(System.currentTimeMillis() / 1000));
    byte[] bytes = MAPPER.writeValueAsBytes(reply);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
