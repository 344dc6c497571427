/*
 * Wraps a Spring Data MongoTemplate bound to one database and forwards query, save, update,
 * remove, count, aggregation and collection calls to it. The constructor builds a connection URI
 * from a Database's settings and opens one MongoClient. It then layers a factory and a template on
 * that client, and every forwarding method shares them. Every method that calls the template
 * closes the client when the call throws and then rethrows, so after any failure this instance
 * works against a closed client and a new instance must be built. Index creation goes through the
 * raw driver collection instead of the template.
 */
package com.renririx.library.db;

import com.mongodb.BasicDBObject;
import com.mongodb.CommandResult;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoClientURI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.data.mongodb.MongoDbFactory;
import org.springframework.data.mongodb.core.IndexOperations;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.SimpleMongoDbFactory;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.convert.DefaultMongoTypeMapper;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * An instance owns its MongoClient, so callers must call close when done; nothing here reconnects
 * on its own.
 */
public class SpringMongo {

  /**
   * Used as the argument of the listCollections command in getCollectionNamesStartWith; the same
   * name selects the factory's database.
   */
  private String dbName;
  private String username;
  private String password;

  /**
   * The single driver client under the factory and template; closing it, through close or through
   * any failing call, ends connections for every method here.
   */
  private final MongoClient mongo;
  private final MongoDbFactory mongoDbFactory;
  private final MongoOperations mongoOperation;

  public SpringMongo(final Database db) throws UnknownHostException {
    dbName = db.getName();
    username = db.getUsername();
    password = db.getPassword();
    // The eight-argument builder takes the socket timeout before the connect timeout, so 30000
    // becomes socketTimeoutMS and 20000 becomes connectTimeoutMS. The builder's
    // socketTimeout(30000) sets the same limit, and heartbeat connection attempts also get 30000
    // ms.
    MongoClientURI uri = new MongoClientURI(
        generateMongoDBConnectionString(db.getHost(), db.getPort(), db.getName(), db.getUsername(),
            db.getPassword(), db.getReplicaSetName(), 30000, 20000),
        MongoClientOptions.builder()
            .socketTimeout(30000)
            .minHeartbeatFrequency(50)
            .heartbeatConnectTimeout(30000));
    // Client, factory and template must be built in this order because each wraps the one before
    // it.
    mongo = new MongoClient(uri);
    mongoDbFactory = new SimpleMongoDbFactory(mongo, db.getName());
    mongoOperation = new MongoTemplate(mongoDbFactory);
    // Don't write a type hint field into stored documents
    ((MappingMongoConverter) mongoOperation.getConverter())
        .setTypeMapper(new DefaultMongoTypeMapper(null));
  }

  /**
   * Releases the shared client's connections; the template has no other client, so later calls
   * through this instance fail.
   */
  public void close() {
    mongo.close();
  }

  /**
   * Returns the template's first match or null; on an exception the client is closed before
   * rethrowing. The bare throw e compiles without a throws clause because Java's precise rethrow
   * sees only unchecked exceptions from the try body.
   */
  public <T> T findOne(final Query query, final Class<T> aClass) {
    T result = null;
    try {
      result = mongoOperation.findOne(query, aClass);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
    return result;
  }

  public <T> T findOne(final Query query, final Class<T> aClass, final String collectionName) {
    T result = null;
    try {
      result = mongoOperation.findOne(query, aClass, collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
    return result;
  }

  /**
   * Unboxes the template's Boolean result and uses the same close-then-rethrow handling as
   * findOne.
   */
  public <T> boolean exists(Query query, Class<T> aClass) {
    Boolean result = null;
    try {
      result = mongoOperation.exists(query, aClass);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
    return result;
  }

  /**
   * Even obtaining index operations is guarded, so a failure here also closes the client.
   */
  public IndexOperations indexOps(String collectionName) {
    IndexOperations result = null;
    try {
      result = mongoOperation.indexOps(collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
    return result;
  }

  /**
   * Unlike the other forwarders, this one declares throws Exception, so callers must handle a
   * checked exception even though the body only rethrows what the template or close throws.
   */
  public <T> void save(T analyzeData, String collectionName) throws Exception {
    try {
      mongoOperation.save(analyzeData, collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

  public <T> List<T> find(Query query, Class<T> aClass, String collectionName) {
    List<T> results = null;
    try {
      results = mongoOperation.find(query, aClass, collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
    return results;
  }

  public <T> void remove(T analyzedData, String collectionName) {
    try {
      mongoOperation.remove(analyzedData, collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

  public <T> void remove(final Query q, final Class<T> entityClass, final String collectionName) {
    try {
      mongoOperation.remove(q, entityClass, collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

  /**
   * Here an exception from closing the client is swallowed, so the caller always sees the
   * template's original exception. In the other methods, a failing close replaces that exception.
   */
  public <T> void save(final T object) {
    try {
      mongoOperation.save(object);
    } catch (Exception e) {
      try {
        mongo.close();
      } catch (Exception e2) {}
      throw e;
    }
  }

  public void createCollection(final String collectionName) {
    try {
      mongoOperation.createCollection(collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

  /**
   * With no collection name, the template picks the collection from aClass's mapping.
   */
  public <T> List<T> findAll(final Class<T> aClass) {
    List<T> results = null;
    try {
      results = mongoOperation.findAll(aClass);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
    return results;
  }

  public <T> List<T> findAll(final Class<T> aClass, final String collectionName) {
    List<T> results = null;
    try {
      results = mongoOperation.findAll(aClass, collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
    return results;
  }

  public <T> void remove(final T object) {
    try {
      mongoOperation.remove(object);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

  public void remove(final Query query, final String collectionName) {
    try {
      mongoOperation.remove(query, collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

  public <T> boolean exists(final Query query, final Class<T> aClass,
      final String collectionName) {
    Boolean result = null;
    try {
      result = mongoOperation.exists(query, aClass, collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
    return result;
  }

  /**
   * Takes its arguments as aggregation, collection, then result class, in the same order as the
   * template call.
   */
  public <T> AggregationResults<T> aggregate(Aggregation agg, String collectionName,
      Class<T> aClass) {
    AggregationResults<T> result = null;
    try {
      result = mongoOperation.aggregate(agg, collectionName, aClass);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
    return result;
  }

  /**
   * The template's primitive count is boxed, so a successful call never returns null.
   */
  public <T> Long count(Query query, Class<T> aClass) {
    Long result = null;
    try {
      result = mongoOperation.count(query, aClass);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
    return result;
  }

  public <T> Long count(Query query, Class<T> aClass, String cName) {
    Long result = null;
    try {
      result = mongoOperation.count(query, aClass, cName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
    return result;
  }

  public <T> List<T> find(Query query, Class<T> aClass) {
    List<T> result = null;
    try {
      result = mongoOperation.find(query, aClass);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
    return result;
  }

  /**
   * Deletes every match and discards the list of removed documents that the template returns.
   */
  public <T> void findAllAndRemove(Query query, Class<T> aClass) {
    try {
      mongoOperation.findAllAndRemove(query, aClass);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

  public <T> void findAllAndRemove(final Query query, final Class<T> aClass,
      final String collectionName) {
    try {
      mongoOperation.findAllAndRemove(query, aClass, collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

  /**
   * Removes only the first match, and the removed document is not returned.
   */
  public <T> void findAndRemove(Query query, Class<T> aClass) {
    try {
      mongoOperation.findAndRemove(query, aClass);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

  /**
   * Applies detailUpdate to the first matching document only, and the document the template
   * returns is discarded.
   */
  public <T> void findAndModify(final Query query, final Update detailUpdate, final Class<T> aClass) {
    try {
      mongoOperation.findAndModify(query, detailUpdate, aClass);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

  public <T> T findById(final String id, final Class<T> aClass, final String collectionName) {
    T result = null;
    try {
      result = mongoOperation.findById(id, aClass, collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
    return result;
  }

  /**
   * Builds the key document in the map's iteration order, and that order sets the field order of
   * the compound index. A HashMap's order is unspecified, while a LinkedHashMap keeps insertion
   * order. Values are sort directions such as 1 or -1. This method calls the driver directly and
   * has no close-on-failure handling.
   */
  public void ensureCompundIndex(String collectionName, Map<String, Integer> indexes) {
    BasicDBObject indexKeys = new BasicDBObject();
    for (Map.Entry<String, Integer> entry : indexes.entrySet()) {
      indexKeys.put(entry.getKey(), entry.getValue());
    }
    mongoDbFactory.getDb().getCollection(collectionName).createIndex(indexKeys);
  }

  // Characters such as '@', ':', '/' or '%' in a user name or password are percent-encoded, so
  // they don't change how the URI is parsed.
  private static String encode(final String userInfo) {
    try {
      // String.valueOf turns a null user name or password into the text "null" instead of
      // throwing, and URLEncoder writes a space as '+'.
      return URLEncoder.encode(String.valueOf(userInfo), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // Java always supports UTF-8, so this branch only satisfies the checked exception.
      throw new IllegalStateException(e);
    }
  }

  public static String generateMongoDBConnectionString(final String address, final int port,
      final String dbName, final String username, final String password,
      final String replicaSetname) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("mongodb://");
    stringBuilder.append(encode(username));
    stringBuilder.append(":");
    stringBuilder.append(encode(password));
    stringBuilder.append("@");
    stringBuilder.append(address);
    stringBuilder.append(":");
    stringBuilder.append(port);
    stringBuilder.append("/");
    stringBuilder.append(dbName);
    // The replica set is added only when address lists several hosts separated by commas; with a
    // single host the name is ignored.
    if (address.contains(",") && replicaSetname != null && !replicaSetname.isEmpty()) {
      stringBuilder.append("?");
      stringBuilder.append("replicaSet=");
      stringBuilder.append(replicaSetname);
    }

    return stringBuilder.toString();
  }

  /**
   * The '?' is always added because timeouts always follow, so a replicaSet entry ends with '&' to
   * join them. For example, host "h1", port 27017, database "lib", socket 30000 and connect 20000
   * end in lib?connectTimeoutMS=20000&socketTimeoutMS=30000&socketTimeoutMS=30000.
   */
  public static String generateMongoDBConnectionString(final String address, final int port,
      final String dbName, final String username, final String password,
      final String replicaSetname, final int socketTimeout, final int connectionTimeout) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("mongodb://");
    stringBuilder.append(encode(username));
    stringBuilder.append(":");
    stringBuilder.append(encode(password));
    stringBuilder.append("@");
    // The port follows the whole address, so in "h1,h2" it attaches only to the last host; the
    // other hosts take the driver default port unless address already gives their own.
    stringBuilder.append(address);
    stringBuilder.append(":");
    stringBuilder.append(port);
    stringBuilder.append("/");
    stringBuilder.append(dbName);
    stringBuilder.append("?");
    if (address.contains(",") && replicaSetname != null && !replicaSetname.isEmpty()) {
      stringBuilder.append("replicaSet=");
      stringBuilder.append(replicaSetname);
      stringBuilder.append("&");
    }
    stringBuilder.append("connectTimeoutMS=");
    stringBuilder.append(connectionTimeout);
    stringBuilder.append("&");
    stringBuilder.append("socketTimeoutMS=");
    stringBuilder.append(socketTimeout);
    stringBuilder.append("&");
    stringBuilder.append("socketTimeoutMS=");
    stringBuilder.append(socketTimeout);
    return stringBuilder.toString();
  }

  /**
   * Sends the whole collection to collectionName in one template insert call.
   */
  public void insert(final Collection<? extends Object> list, final String collectionName) {
    try {
      mongoOperation.insert(list, collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

  /**
   * Applies update to every document in collectionName that matches query.
   */
  public void updateMulti(final Query query, final Update update, final String collectionName) {
    try {
      mongoOperation.updateMulti(query, update, collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

  public void updateMulti(final Query query, final Update update, final Class<?> entityClass) {
    try {
      mongoOperation.updateMulti(query, update, entityClass);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

  /**
   * Changes only the first document that matches query.
   */
  public void updateFirst(final Query query, final Update update, final Class<?> entityClass, final String collectionName) {
    try {
      mongoOperation.updateFirst(query, update, entityClass, collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

  /**
   * Inserts a document built from query and update when nothing matches; otherwise it updates the
   * match.
   */
  public void upsert(final Query query, final Update update, final String collectionName) {
    try {
      mongoOperation.upsert(query, update, collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

  /**
   * Runs the listCollections command and reads names only from the cursor's firstBatch, keeping
   * those that start with prefix. An empty prefix keeps every name in that batch, while a null
   * prefix throws from startsWith and so closes the client. For example, prefix "log_" with
   * collections "log_a", "log_b" and "users" gives {"log_a", "log_b"}.
   */
  public Set<String> getCollectionNamesStartWith(final String prefix) {
    try {
      CommandResult results = mongoOperation.executeCommand(new BasicDBObject("listCollections", dbName));
      // These casts assume the reply holds a BasicDBObject cursor with a list of BasicDBObject; a
      // ClassCastException also takes the close-and-rethrow path.
      BasicDBObject cursor = (BasicDBObject) results.get("cursor");
      List<BasicDBObject> collectionsList = (List<BasicDBObject>) cursor.get("firstBatch");
      Set<String> collectionNameSet = new HashSet<String>();
      for (BasicDBObject dbObject : collectionsList) {
        if (dbObject.get("name").toString().startsWith(prefix)) {
          collectionNameSet.add(dbObject.get("name").toString());
        }
      }
      return collectionNameSet;
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

  /**
   * A failure while dropping the collection closes the shared client like every other forwarder.
   */
  public void dropCollection(String collectionName) {
    try {
      mongoOperation.dropCollection(collectionName);
    } catch (Exception e) {
      mongo.close();
      throw e;
    }
  }

}
