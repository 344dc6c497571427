/*
 * Stores the crawler's record of a fanpage: its id, names, access token, type, last run time, post
 * count and crawl settings. The no-argument constructor fills in crawl defaults, and both link
 * constructors chain to it before deriving currentName from the last path segment of a page link.
 * That name is also put into alternativeName, which collects the names the page has been known by;
 * setCurrentNameFromLink() repeats the parsing later and adds to the same set.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.springframework.data.annotation.Id;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FanpageInDB {
    @Id
    private String id;        // id is a fanpage_id
    private String fanpageName;
    /**
     * Left null by the no-argument constructor; the link constructors create it.
     */
    private Set<String> alternativeName; // Set of fanpage name
    private String currentName; // The current name of the page
    private Date lastRunAt; // Last run time
    private Integer numberOfPost; // number of post that fanpage have
    private Integer levelOfRunFrequency;
    private Integer numCommentPerPost;
    private String token;
    private String type;

    public FanpageInDB(){
        // The epoch, so a new record reads as earlier than any real run time.
        this.lastRunAt = new Date(0);
        this.numberOfPost = 0;
        // DEFINE THE DEFAULT VALUE OF EACH FANPAGE
        this.levelOfRunFrequency = 3;
        // These two defaults match those of FanpageInfoCrawlerSettingUpdate's no-argument
        // constructor.
        this.numCommentPerPost = 100;
    }

    /**
     * Sets type to "general" and adds both the parsed name and the id to alternativeName. The link
     * is lower-cased and one trailing slash removed before taking the last segment, so
     * "Pages/MyShop/" gives "myshop"; an empty link gives an empty name.
     */
    public FanpageInDB(String id, String fanpageName, String token, String link){
        this();
        this.id = id;
        this.fanpageName = fanpageName;
        this.token = token;
        this.type = "general";
        this.alternativeName = new HashSet<>();
        String url = link.toLowerCase();
        if (url.endsWith("/")){
            url = url.substring(0, url.length() - 1);
        }
        String [] splitUrl  = url.split("/");
        this.currentName = splitUrl[splitUrl.length - 1];
        this.alternativeName.add(this.currentName);
        this.alternativeName.add(id);
    }

    /**
     * Same parsing as the four-argument constructor, but the type is given and only the parsed
     * name, not the id, goes into alternativeName.
     */
    public FanpageInDB(String id, String fanpageName, String token, String type, String link){
        this();
        this.id = id;
        this.fanpageName = fanpageName;
        this.token = token;
        this.type = type;
        String url = link.toLowerCase();
        if (url.endsWith("/")){
            url = url.substring(0, url.length() - 1);
        }
        String [] splitUrl  = url.split("/");
        this.currentName = splitUrl[splitUrl.length - 1];
        this.alternativeName = new HashSet<>();
        this.alternativeName.add(this.currentName);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Lower-cases the id; a null argument throws NullPointerException.
        this.id = id.toLowerCase();
    }

    public String getFanpageName() {
        return fanpageName;
    }

    public void setFanpageName(String fanpageName) {
        this.fanpageName = fanpageName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Set<String> getAlternativeName() {
        return alternativeName;
    }

    public void setAlternativeName(Set<String> alternativeName) {
        this.alternativeName = alternativeName;
    }

    public String getCurrentName() {
        return currentName;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    /**
     * Parses the link the same way the constructors do and adds the result to alternativeName, so
     * a page keeps its earlier names; alternativeName must already be non-null, which the
     * no-argument constructor alone does not ensure.
     */
    public void setCurrentNameFromLink(String link){
        String url = link.toLowerCase();
        if (url.endsWith("/")){
            url = url.substring(0, url.length() - 1);
        }
        String [] splitUrl  = url.split("/");
        this.currentName = splitUrl[splitUrl.length - 1];
        this.alternativeName.add(this.currentName);
    }

    public Integer getNumberOfPost() {
        return numberOfPost;
    }

    public void setNumberOfPost(Integer numberOfPost) {
        this.numberOfPost = numberOfPost;
    }

    public Integer getNumCommentPerPost() {
        return numCommentPerPost;
    }

    public void setNumCommentPerPost(Integer numCommentPerPost) {
        this.numCommentPerPost = numCommentPerPost;
    }

    public Date getLastRunAt() {
        return lastRunAt;
    }

    public void setLastRunAt(Date lastRunAt) {
        this.lastRunAt = lastRunAt;
    }

    public Integer getLevelOfRunFrequency() {
        return levelOfRunFrequency;
    }

    public void setLevelOfRunFrequency(Integer levelOfRunFrequency) {
        this.levelOfRunFrequency = levelOfRunFrequency;
    }

}
