/*
 * A record of the keywords detected in one record for an account, stored in the alertDetected
 * collection with flags for whether a mail was sent and an issue was created. It holds data only,
 * through plain getters and setters.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.Set;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.format.annotation.DateTimeFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
@Document(collection = "alertDetected")
public class AlertDetectedData {
  @Id private String id;
  private String recordId;
  private String account;
  private Boolean isMailSent;
  private Boolean isJiraCreated;
  /**
   * A Set, so a word detected more than once in the same record is kept once.
   */
  private Set<String> detectedWords;

  @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
  private Date createdAt;

  @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
  private Date detectedAt;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getRecordId() {
    return recordId;
  }

  public void setRecordId(String recordId) {
    this.recordId = recordId;
  }

  public String getAccount() {
    return account;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  /**
   * The getter is named getMailSent rather than getIsMailSent, so Jackson exposes this flag as
   * mailSent.
   */
  public Boolean getMailSent() {
    return isMailSent;
  }

  public void setMailSent(Boolean mailSent) {
    isMailSent = mailSent;
  }

  public Set<String> getDetectedWords() {
    return detectedWords;
  }

  public void setDetectedWords(Set<String> detectedWords) {
    this.detectedWords = detectedWords;
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(Date createdAt) {
    this.createdAt = createdAt;
  }

  public Date getDetectedAt() {
    return detectedAt;
  }

  public void setDetectedAt(Date detectedAt) {
    this.detectedAt = detectedAt;
  }

  /**
   * Likewise, Jackson exposes this flag as jiraCreated, not isJiraCreated.
   */
  public Boolean getJiraCreated() {
    return isJiraCreated;
  }

  public void setJiraCreated(Boolean jiraCreated) {
    isJiraCreated = jiraCreated;
  }
}
