/*
 * Holds a stored keyword whose key is a nested id object carrying the word, plus a type string and
 * creation and update times.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import org.springframework.data.annotation.Id;

/**
 * Stored form of a keyword, keyed by a composite id that holds the word.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KeywordInDB {

    /**
     * Id wrapper with a public field and no accessors, so its word is read and written directly.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class KeywordId {
        public String word;
    }

    /**
     * The nested object, not the word string itself, is the key Spring Data sees.
     */
    @Id
    private KeywordId id;
    private String keywordType;
    private Date createdAt;
    private Date updatedAt;

    public KeywordId getId() {
        return id;
    }

    public void setId(KeywordId id) {
        this.id = id;
    }

    public String getKeywordType() {
        return keywordType;
    }

    public void setKeywordType(String keywordType) {
        this.keywordType = keywordType;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
