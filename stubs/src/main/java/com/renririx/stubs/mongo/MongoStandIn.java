package com.renririx.stubs.mongo;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.Document;
import de.bwaldvogel.mongo.exception.MongoServerError;
import de.bwaldvogel.mongo.wire.message.MongoQuery;

import io.netty.channel.Channel;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the MongoDB server (3.0, one user) that SpringMongo connects to. Storage and
 * commands are mongo-java-server's MemoryBackend; this class adds the SCRAM-SHA-1 login
 * ({@code saslStart}/{@code saslContinue}) of the 3.4 driver for the one user given at start, and
 * refuses commands and queries on a connection that has not logged in.
 */
public class MongoStandIn {

  private static final int ITERATIONS = 10000;
  private static final List<String> OPEN_COMMANDS = Arrays.asList("ismaster", "buildinfo",
      "whatsmyuri");

  private final MongoServer server;

  private MongoStandIn(MongoServer server) {
    this.server = server;
  }

  /** Arguments: port, user, password. Serves on 127.0.0.1 until the process is stopped. */
  public static void main(String[] args) throws InterruptedException {
    start(Integer.parseInt(args[0]), args[1], args[2]);
    System.out.println("MongoDB stand-in on 127.0.0.1:" + args[0] + ", user " + args[1]);
    Thread.currentThread().join();
  }

  public static MongoStandIn start(int port, String user, String password) {
    MongoServer server = new MongoServer(new ScramBackend(user, password));
    server.bind("127.0.0.1", port);
    return new MongoStandIn(server);
  }

  public void stop() {
    server.shutdownNow();
  }

  static class ScramBackend extends MemoryBackend {

    private final String user;
    private final byte[] salt = new byte[16];
    private final byte[] storedKey;
    private final byte[] serverKey;
    /** Per connection between saslStart and saslContinue: the auth message so far and the nonce. */
    private final Map<Channel, String[]> conversations = new ConcurrentHashMap<>();
    private final Set<Channel> loggedIn = ConcurrentHashMap.newKeySet();

    ScramBackend(String user, String password) {
      this.user = user;
      new SecureRandom().nextBytes(salt);
      // The 3.4 driver's SCRAM password is the hex MD5 of "user:mongo:password".
      byte[] salted = pbkdf2(hex(digest("MD5", user + ":mongo:" + password)), salt);
      storedKey = digest("SHA-1", hmac(salted, "Client Key"));
      serverKey = hmac(salted, "Server Key");
    }

    @Override
    public Document handleCommand(Channel channel, String databaseName, String command,
        Document query) {
      // Login is checked per connection only, so a logged-in channel may run any command on any
      // database, and saslStart ignores the database name. MongoDB instead authenticates a user
      // against the database that holds it and limits the user by its roles.
      if (command.equalsIgnoreCase("saslStart")) {
        return saslStart(channel, query);
      }
      if (command.equalsIgnoreCase("saslContinue")) {
        return saslContinue(channel, query);
      }
      if (!loggedIn.contains(channel) && !OPEN_COMMANDS.contains(command.toLowerCase())) {
        throw new MongoServerError(13, "Unauthorized", "not authorized for " + command);
      }
      return super.handleCommand(channel, databaseName, command, query);
    }

    @Override
    public Iterable<Document> handleQuery(MongoQuery query) {
      if (!loggedIn.contains(query.getChannel())) {
        throw new MongoServerError(13, "Unauthorized", "not authorized for query");
      }
      return super.handleQuery(query);
    }

    @Override
    public void handleClose(Channel channel) {
      conversations.remove(channel);
      loggedIn.remove(channel);
      super.handleClose(channel);
    }

    /** Client: "n,,n=user,r=clientNonce"; answer: "r=clientNonce+serverNonce,s=salt,i=count". */
    private Document saslStart(Channel channel, Document query) {
      String first = new String((byte[]) query.get("payload"), StandardCharsets.UTF_8);
      String bare = first.substring(first.indexOf(",,") + 2);
      Map<String, String> attributes = attributes(bare);
      if (!"SCRAM-SHA-1".equals(query.get("mechanism")) || !user.equals(attributes.get("n"))) {
        throw authenticationFailed();
      }
      byte[] serverNonce = new byte[18];
      new SecureRandom().nextBytes(serverNonce);
      String nonce = attributes.get("r") + Base64.getEncoder().encodeToString(serverNonce);
      String serverFirst = "r=" + nonce + ",s=" + Base64.getEncoder().encodeToString(salt) + ",i="
          + ITERATIONS;
      conversations.put(channel, new String[] {bare + "," + serverFirst, nonce});
      return reply(false, serverFirst);
    }

    /**
     * Client: "c=biws,r=nonce,p=proof"; the proof is checked against the stored key and the answer
     * is "v=serverSignature". The driver then sends one more step, which ends the conversation.
     */
    private Document saslContinue(Channel channel, Document query) {
      String[] conversation = conversations.remove(channel);
      if (conversation == null) {
        if (!loggedIn.contains(channel)) {
          throw authenticationFailed();
        }
        return reply(true, "");
      }
      String last = new String((byte[]) query.get("payload"), StandardCharsets.UTF_8);
      int proofAt = last.lastIndexOf(",p=");
      String withoutProof = last.substring(0, proofAt);
      String authMessage = conversation[0] + "," + withoutProof;
      byte[] proof = Base64.getDecoder().decode(last.substring(proofAt + 3));
      byte[] clientKey = hmac(storedKey, authMessage);
      for (int i = 0; i < clientKey.length && i < proof.length; i++) {
        clientKey[i] ^= proof[i];
      }
      if (!conversation[1].equals(attributes(withoutProof).get("r"))
          || !MessageDigest.isEqual(digest("SHA-1", clientKey), storedKey)) {
        throw authenticationFailed();
      }
      loggedIn.add(channel);
      return reply(false, "v=" + Base64.getEncoder().encodeToString(hmac(serverKey, authMessage)));
    }

    private static Document reply(boolean done, String payload) {
      return new Document("conversationId", 1).append("done", done)
          .append("payload", payload.getBytes(StandardCharsets.UTF_8)).append("ok", 1.0);
    }

    private static MongoServerError authenticationFailed() {
      return new MongoServerError(18, "AuthenticationFailed", "Authentication failed.");
    }

    private static Map<String, String> attributes(String message) {
      Map<String, String> attributes = new HashMap<>();
      for (String part : message.split(",")) {
        attributes.put(part.substring(0, 1), part.substring(2));
      }
      return attributes;
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
      try {
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 160))
            .getEncoded();
      } catch (GeneralSecurityException e) {
        throw new IllegalStateException(e);
      }
    }

    private static byte[] hmac(byte[] key, String data) {
      try {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
      } catch (GeneralSecurityException e) {
        throw new IllegalStateException(e);
      }
    }

    private static byte[] digest(String algorithm, String data) {
      return digest(algorithm, data.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] digest(String algorithm, byte[] data) {
      try {
        return MessageDigest.getInstance(algorithm).digest(data);
      } catch (GeneralSecurityException e) {
        throw new IllegalStateException(e);
      }
    }

    private static String hex(byte[] bytes) {
      StringBuilder builder = new StringBuilder();
      for (byte b : bytes) {
        builder.append(String.format("%02x", b));
      }
      return builder.toString();
    }
  }
}
