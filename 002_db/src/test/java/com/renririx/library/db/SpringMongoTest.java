/*
 * Tests SpringMongo against a MongoStandIn server on a free local port. The server's user has a
 * password made of URI-reserved characters, so every connection also tests how credentials are
 * encoded. One long test walks through save, insert, find, update, upsert, remove, index and
 * collection calls. It uses both the default collection for Post and a named one, and each step
 * relies on the data earlier steps left. The other tests cover a wrong password and the static
 * connection-string builder.
 */
package com.renririx.library.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.renririx.stubs.mongo.MongoStandIn;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.data.mongodb.core.index.IndexInfo;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class SpringMongoTest {

  /**
   * The public no-argument constructor and public fields let the mapper build and fill instances;
   * id is stored as _id, which the id helper queries.
   */
  public static class Post {
    public String id;
    public String page;
    public int likes;

    public Post() {
    }

    Post(String id, String page, int likes) {
      this.id = id;
      this.page = page;
      this.likes = likes;
    }
  }

  private static int port;
  private static MongoStandIn server;

  @BeforeClass
  public static void startServer() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    // The password contains @ : / and %, which a connection URI must percent-encode, as the last
    // connection-string assertion shows.
    server = MongoStandIn.start(port, "analyst", "s3c@r:e/t%");
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  private static SpringMongo connect(String password) throws Exception {
    Database db = new Database();
    db.setName("social");
    db.setUsername("analyst");
    db.setPassword(password);
    db.setHost("127.0.0.1");
    db.setPort(port);
    db.setReplicaSetName("rs0");
    return new SpringMongo(db);
  }

  private static Query id(String id) {
    return query(where("_id").is(id));
  }

  @Test
  public void storesFindsUpdatesAndRemovesDocumentsInTwoCollections() throws Exception {
    SpringMongo mongo = connect("s3c@r:e/t%");
    // Without a collection name Post goes to "post", as the later lookups in "post" confirm.
    mongo.save(new Post("p1", "a", 1));
    mongo.save(new Post("p2", "a", 2), "post");
    mongo.insert(Arrays.asList(new Post("p3", "b", 3), new Post("p4", "b", 4)), "page_posts");

    // Both p1 and p2 are in "post": p1 was saved without a collection name and p2 with one.
    assertEquals(2, mongo.findAll(Post.class).size());
    assertEquals(2, mongo.findAll(Post.class, "page_posts").size());
    assertEquals(3, mongo.findById("p3", Post.class, "page_posts").likes);
    assertEquals("p4", mongo.findOne(query(where("likes").gt(3)), Post.class, "page_posts").id);
    assertEquals(1, mongo.find(query(where("likes").lt(2)), Post.class).size());
    assertTrue(mongo.exists(id("p4"), Post.class, "page_posts"));
    // The same query on the default collection misses p4, which exists only in page_posts.
    assertFalse(mongo.exists(id("p4"), Post.class));
    // count returns a Long, so the expected value is boxed to match.
    assertEquals(Long.valueOf(2), mongo.count(query(where("page").is("a")), Post.class));

    mongo.updateFirst(id("p3"), new Update().set("likes", 30), Post.class, "page_posts");
    assertEquals(30, mongo.findById("p3", Post.class, "page_posts").likes);
    // updateMulti changes every match: likes go from 1 to 11 and from 2 to 12.
    mongo.updateMulti(query(where("page").is("a")), new Update().inc("likes", 10), Post.class);
    assertEquals(11, mongo.findById("p1", Post.class, "post").likes);
    assertEquals(12, mongo.findById("p2", Post.class, "post").likes);
    // No document has id p5, so upsert inserts one; no class is passed, so the collection must be
    // named.
    mongo.upsert(id("p5"), new Update().set("page", "b").set("likes", 5), "page_posts");
    assertEquals(5, mongo.findById("p5", Post.class, "page_posts").likes);
    // Sets p1's page to c, making it the only post in "post" with that page.
    mongo.findAndModify(id("p1"), new Update().set("page", "c"), Post.class);
    assertEquals("p1", mongo.findOne(query(where("page").is("c")), Post.class).id);

    mongo.remove(id("p4"), "page_posts");
    // page_posts held p3, p4 and p5; removing p4 leaves 2.
    assertEquals(Long.valueOf(2), mongo.count(new Query(), Post.class, "page_posts"));
    mongo.findAndRemove(id("p2"), Post.class);
    assertNull(mongo.findById("p2", Post.class, "post"));
    // Removes p3 and p5, both on page b, emptying page_posts; the collection itself stays and is
    // listed below.
    mongo.findAllAndRemove(query(where("page").is("b")), Post.class, "page_posts");
    assertTrue(mongo.findAll(Post.class, "page_posts").isEmpty());

    Map<String, Integer> keys = new LinkedHashMap<>();
    keys.put("page", 1);
    keys.put("likes", -1);
    // The LinkedHashMap keeps key order, which fixes the index name: each key then its direction,
    // joined by underscores, gives page_1_likes_-1.
    mongo.ensureCompundIndex("page_posts", keys);
    List<IndexInfo> indexes = mongo.indexOps("page_posts").getIndexInfo();
    assertTrue(indexes.stream().anyMatch(i -> i.getName().equals("page_1_likes_-1")));

    // Both collections start with "p", but only page_posts starts with "pa".
    assertEquals(Collections.singleton("page_posts"), mongo.getCollectionNamesStartWith("pa"));
    mongo.dropCollection("page_posts");
    // After the drop only "post" remains.
    assertEquals(Collections.singleton("post"), mongo.getCollectionNamesStartWith("p"));

    // Once closed, calls throw IllegalStateException instead of reconnecting.
    mongo.close();
    try {
      mongo.findAll(Post.class);
      fail("a closed client still answers");
    } catch (IllegalStateException expected) {
    }
  }

  /** The 3.4 driver retries the login until its 30 s server selection timeout ends. */
  @Test
  public void wrongPasswordFailsTheFirstOperation() throws Exception {
    SpringMongo mongo = connect("wrong");
    try {
      mongo.findAll(Post.class);
      fail("logged in with a wrong password");
    } catch (DataAccessResourceFailureException expected) {
      // The login is not checked when SpringMongo is built; the server's authentication error
      // surfaces on the first operation as a DataAccessResourceFailureException.
      assertTrue(expected.getMessage().contains("error 18: 'Authentication failed.'"));
    }
  }

  @Test
  public void connectionStringNamesTheReplicaSetOnlyForSeveralHosts() {
    // With several hosts, the port argument goes to the last host that has none, and replicaSet is
    // appended; a single host leaves the replica set out.
    assertEquals("mongodb://u:p@h1:27017,h2:27018/db?replicaSet=rs0",
        SpringMongo.generateMongoDBConnectionString("h1:27017,h2", 27018, "db", "u", "p", "rs0"));
    assertEquals("mongodb://u:p@h1:27017/db",
        SpringMongo.generateMongoDBConnectionString("h1", 27017, "db", "u", "p", "rs0"));
    // The socket timeout comes before the connect timeout in the arguments, but the query lists
    // connectTimeoutMS first: 30 becomes socketTimeoutMS and 20 becomes connectTimeoutMS.
    // startsWith leaves room for further options.
    assertTrue(SpringMongo.generateMongoDBConnectionString("h1:27017,h2", 27018, "db", "u", "p", "rs0", 30, 20)
        .startsWith("mongodb://u:p@h1:27017,h2:27018/db?replicaSet=rs0&connectTimeoutMS=20&socketTimeoutMS=30"));
    assertTrue(SpringMongo.generateMongoDBConnectionString("h1", 27017, "db", "u", "p", "rs0", 30, 20)
        .startsWith("mongodb://u:p@h1:27017/db?connectTimeoutMS=20&socketTimeoutMS=30"));
    // Credentials are percent-encoded, so @ becomes %40, : becomes %3A, / becomes %2F and %
    // becomes %25. A null replica set adds nothing.
    assertEquals("mongodb://u%40x:p%3A%2F%25@h1:27017/db",
        SpringMongo.generateMongoDBConnectionString("h1", 27017, "db", "u@x", "p:/%", null));
  }
}
