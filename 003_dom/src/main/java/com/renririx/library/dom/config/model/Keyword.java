/*
 * Holds one keyword for matching, serialized as JSON without its null fields, and keyed by its
 * lower-cased word. It can be built empty, from a word, or from a KeywordInDB record.
 * validateKeyword() checks the id and keyword type; isPassRequired() and getReasonPhrase() both go
 * through it, and the static map turns the status into a message.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.data.annotation.Id;
import org.springframework.format.annotation.DateTimeFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Keyword {

    @Id
    private String id;
    private Boolean isExacted;
    private String keywordType;
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
    private Date createdAt;
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
    private Date updatedAt;

    public enum KeywordStatus{
        OK,
        MISSING_ID,
        INVALID_KEYWORD_TYPE
    }

    /**
     * Message for each status, built once; each enum constant has an entry.
     */
    private static Map<KeywordStatus, String> reasonPhrase = new HashMap<KeywordStatus, String>(){{
        put(KeywordStatus.OK, "OK");
        put(KeywordStatus.MISSING_ID, "Missing keyword's ID");
        put(KeywordStatus.INVALID_KEYWORD_TYPE, "Invalid keyword type. It should be whether brandKeyword or generalKeyword");
    }};

    public Keyword(){
        isExacted = false;
        keywordType = "generalKeyword";
    }

    /**
     * Copies the word from the record's id, falls back to "generalKeyword" when the record has no
     * type, and always starts with isExacted false.
     */
    public Keyword(KeywordInDB keywordInDB){
        this.id = keywordInDB.getId().word;
        this.isExacted = false;
        if (keywordInDB.getKeywordType() != null){
            this.keywordType = keywordInDB.getKeywordType();
        }else{
            this.keywordType = "generalKeyword";
        }
        this.updatedAt = keywordInDB.getUpdatedAt();
        this.createdAt = keywordInDB.getCreatedAt();
    }

    /**
     * Leaves isExacted and keywordType null; getIsExacted() then reports true, and a null type
     * passes validation.
     */
    public Keyword(String id){
        this.id = id.toLowerCase();
    }

    public String getId() {
        // Lower-cases and trims on every read, so ids set through the constructor or by reflection
        // are normalised too; a keyword without an id reports null.
        return id == null ? null : id.toLowerCase().trim();
    }

    public void setId(String id) {
        // Lower-cases and trims before storing; a null argument throws NullPointerException.
        this.id = id.toLowerCase().trim();
    }

    public Boolean getIsExacted() {
        // A null flag counts as true, unlike the false set by the no-argument and record
        // constructors.
        if (this.isExacted == null){
            return true;
        }else{
            return this.isExacted;
        }
    }

    public void setIsExacted(Boolean isExacted) {
        this.isExacted = isExacted;
    }

    @JsonIgnore
    public boolean isPassRequired(){
        if (!validateKeyword().equals(KeywordStatus.OK)){
            return false;
        }else{
            return true;
        }
    }

    @JsonIgnore
    public KeywordStatus validateKeyword(){
        if (this.id == null || this.id.isEmpty())
            return KeywordStatus.MISSING_ID;
        else if (this.keywordType != null && !this.keywordType.isEmpty() && !this.keywordType.equals("brandKeyword") && !this.keywordType.equals("generalKeyword") && !this.keywordType.equals("fanpageName")){
            return  KeywordStatus.INVALID_KEYWORD_TYPE;
        }
        else
            return KeywordStatus.OK;
    }
    @JsonIgnore
    public String getReasonPhrase(){
        return reasonPhrase.get(validateKeyword());
    }

    public String getKeywordType() {
        return keywordType;
    }

    public void setKeywordType(String keywordType) {
        this.keywordType = keywordType;
    }

    @ApiModelProperty(hidden = true)
    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @ApiModelProperty(hidden = true)
    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
