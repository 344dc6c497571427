/*
 * A plain mutable bean with no checks: every field stays null, or zero for port, until its setter
 * is called. The host and port are kept as separate fields.
 */
package com.renririx.library.db;

/**
 * Where a MongoDB database is and how to log in to it; SpringMongo builds its connection from it.
 */
public class Database {

  private String name;
  private String username;
  private String password;
  private String host;
  private int port;
  /**
   * The replica set name; the connection-string builder adds it only when more than one host is
   * given.
   */
  private String replicaSetName;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public int getPort() {
    return port;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public String getReplicaSetName() {
    return replicaSetName;
  }

  public void setReplicaSetName(String replicaSetName) {
    this.replicaSetName = replicaSetName;
  }

}
