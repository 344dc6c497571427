package com.renririx.stubs.wit;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for Wit.ai's message API (WitConnector, https://api.wit.ai): {@code GET
 * /message?q=...&v=...} with {@code Authorization: Bearer <token>} (the token given at start, 401
 * otherwise) answers as Wit.ai does, {@code {"msg_id", "_text", "entities"}}, with the entities read
 * from q: intent, its first word, and local_search_query, the rest.
 * <p>
 * It serves HTTPS with the key store stubs/wit/api.wit.ai.p12 (password changeit), whose
 * certificate is for api.wit.ai; it was made once with
 * {@code keytool -genkeypair -alias api.wit.ai -keyalg RSA -keysize 2048 -validity 36500
 * -dname CN=api.wit.ai -ext SAN=dns:api.wit.ai -storetype PKCS12 -keystore stubs/wit/api.wit.ai.p12
 * -storepass changeit}. A caller's JVM reaches it under its real name with
 * {@code -Djdk.net.hosts.file=stubs/wit/hosts -Djavax.net.ssl.trustStore=stubs/wit/api.wit.ai.p12
 * -Djavax.net.ssl.trustStorePassword=changeit} (the test JVM gets these from pom.xml).
 */
public class WitStandIn {

  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final HttpsServer server;
  private final String token;

  private WitStandIn(HttpsServer server, String token) {
    this.server = server;
    this.token = token;
  }

  /**
   * Arguments: port (443 for WitConnector), token, key store file, key store password. Serves on
   * 127.0.0.1 until the process is stopped.
   */
  public static void main(String[] args) throws Exception {
    start(Integer.parseInt(args[0]), args[1], args[2], args[3]);
    System.out.println("Wit.ai stand-in on https://127.0.0.1:" + args[0] + "/message");
    Thread.currentThread().join();
  }

  public static WitStandIn start(int port, String token, String keyStoreFile, String password)
      throws IOException, GeneralSecurityException {
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(keyStoreFile)) {
      keyStore.load(in, password.toCharArray());
    }
    KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(keyStore, password.toCharArray());
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(keys.getKeyManagers(), null, null);
    HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    WitStandIn wit = new WitStandIn(server, token);
    server.createContext("/message", wit::message);
    server.start();
    return wit;
  }

  public void stop() {
    server.stop(0);
  }

  private void message(HttpExchange exchange) throws IOException {
    if (!"GET".equals(exchange.getRequestMethod())) {
      send(exchange, 405, error("Method not allowed", "method-not-allowed"));
      return;
    }
    if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
      send(exchange, 401, error("Bad auth, check token/params", "no-auth"));
      return;
    }
    Map<String, String> params = new HashMap<>();
    String query = exchange.getRequestURI().getRawQuery();
    for (String pair : query == null ? new String[0] : query.split("&")) {
      String[] nameValue = pair.split("=", 2);
      params.put(URLDecoder.decode(nameValue[0], "UTF-8"),
          nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
    }
    // The v parameter is parsed but not used, unlike Wit.ai, which uses it to pick the API version
    // of the reply.
    String text = params.getOrDefault("q", "");
    String[] words = text.trim().split("\\s+", 2);
    ObjectNode reply = MAPPER.createObjectNode();
    reply.put("msg_id", UUID.randomUUID().toString());
    reply.put("_text", text);
    ObjectNode entities = reply.putObject("entities");
    // The intent is just the first word of q, unlike Wit.ai, which gets its entities from the
    // app's trained model.
    entity(entities, "intent", words[0]);
    entity(entities, "local_search_query", words.length > 1 ? words[1] : "");
    send(exchange, 200, reply);
  }

  /** Adds the entity with one value, as Wit.ai lists it, unless the value is empty. */
  private static void entity(ObjectNode entities, String name, String value) {
    if (!value.isEmpty()) {
      entities.putArray(name).addObject().put("confidence", 1.0).put("value", value)
          .put("type", "value");
    }
  }

  private static ObjectNode error(String message, String code) {
    return MAPPER.createObjectNode().put("error", message).put("code", code);
  }

  private static void send(HttpExchange exchange, int status, ObjectNode body) throws IOException {
    byte[] bytes = MAPPER.writeValueAsBytes(body);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
