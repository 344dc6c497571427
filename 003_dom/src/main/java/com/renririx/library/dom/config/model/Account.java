/*
 * Holds the configuration of one account stored in the MongoDB "users" collection and exposed
 * through Jackson with Swagger metadata. Setters lowercase id, business, status and the two source
 * lists. The limit getters fall back to the same defaults the constructor sets, so a missing
 * stored value still reads as 150, 10, 150, 10, 50 or 30. Several read-only values are recomputed
 * on each call: collection names and source colors from the sources, the cloud and tagger flags
 * from isOnCloud and accessRights, and a color from the id hash. validateAccount checks required
 * fields in a fixed order, and getReasonPhrase turns its result into a message.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.config.utility.ColorUtility;
import com.renririx.library.dom.config.utility.SourceUtility;

import io.swagger.annotations.ApiModelProperty;

import java.awt.Color;
import java.beans.Transient;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@JsonIgnoreProperties(ignoreUnknown = true)
@Document(collection = "users")
public class Account implements Serializable {

    /**
     * Result codes used by validateAccount and getReasonPhrase.
     */
    public enum AccountStatus {
        OK,
        MISSING_READ_DB,
        MISSING_WRITE_DB,
        MISSING_BUSINESS,
        MISSING_MAP,
        MISSING_ID,
        INVALID_STATUS
    }

    /**
     * Feature grants; within this class only DIGITALMARKETING, ONPREMISE and ONPREMISE_TAGGER are
     * examined, by the derived boolean getters.
     */
    public enum AccessRight{
        DOM,
        DIGITALMARKETING,
        SIMILARWEB,
        CONTENT_ANALYTIC,
        ADVERTISE,
        PR,
        ONPREMISE,
        ONPREMISE_TAGGER
    }

    /**
     * Static message table shared by all instances and filled once by the initializer block of an
     * anonymous HashMap subclass. Every AccountStatus value has an entry, so getReasonPhrase
     * returns null only for a null status.
     */
    private static java.util.Map<AccountStatus, String> reasonPhrase = new HashMap<AccountStatus, String>()
    {{
      put(AccountStatus.OK, "OK");
      put(AccountStatus.MISSING_READ_DB, "Missing read database information, or given information is invalid.");
      put(AccountStatus.MISSING_WRITE_DB, "Missing write database information, or given information is invalid.");
      put(AccountStatus.MISSING_MAP, "Missing map information, or given information is invalid.");
      put(AccountStatus.MISSING_BUSINESS, "Missing business field, it cannot be empty.");
      put(AccountStatus.MISSING_ID, "Missing ID field, it cannot be empty.");
      put(AccountStatus.INVALID_STATUS, "Invalid status, it must be either \"active\" or \"inactive\"");
    }};

	  /**
	   * The document key; setId and getId both lowercase it, so mixed-case input is stored and
	   * returned in lowercase.
	   */
	  @Id
      private String id;									// account ID

    private String business;							// company name
    private String status;								// account status, used to include or exclude accounts that are ready to use.
    /**
     * Type from this package, not java.util.Map; validateAccount requires it to be non-null and to
     * pass its own isPassRequired check.
     */
    private Map map;									// contains detailed map information
    private Integer keywordsLimit;						// number of maximum keywords
    private Integer excludeKeywordsLimit;				// number of maximum exclude keywords
    private Integer categoriesLimit;					// number of maximum categories
    private Integer fanpagesLimit;						// number of maximum fanpages
    private Integer usersLimit;							// number of maximum users
    private List<String> sources;						// social network sources that data is collected from
    /**
     * Left null unless set; while it is null, getIsOnCloud derives the answer from accessRights.
     */
    private Boolean isOnCloud;
    private Integer queryLength;
    private List<String> visibleSources;				// social network that user can see in the DOM account
    private String color;										// label color on DOM.
    private JiraInfo jiraInfo;							// Information to create issue in Jira automatically
    private Boolean isGatherPeople;

    private List<AccessRight> accessRights;
    /**
     * Each new instance gets three distinct random UUID tokens at construction; a stored or
     * deserialized value supplied through the setters replaces them.
     */
    private String tokenizerAccessToken = generateAccessToken();
    private String sentimentAnalyzerAccessToken = generateAccessToken();
    private String categorizerAccessToken = generateAccessToken();

	/**
	 * These defaults match the fallbacks in the limit and query-length getters; isOnCloud, map,
	 * id, business, color, jiraInfo and isGatherPeople stay null.
	 */
	public Account() {
        super();
        this.status = "active";
        this.keywordsLimit = 150;
        this.categoriesLimit = 10;
        this.fanpagesLimit = 150;
        this.usersLimit = 10;
        this.excludeKeywordsLimit = 50;
        this.sources = new ArrayList<>();
        this.visibleSources = new ArrayList<>();
        this.queryLength = 30;
        this.accessRights = new ArrayList<>();

    }

    @ApiModelProperty(value="Jira information in case that the account wish to automatically create issue when special keyword detect." ,position = 22, required = false)
    public JiraInfo getJiraInfo() {
        return jiraInfo;
    }

    public void setJiraInfo(JiraInfo jiraInfo) {
        this.jiraInfo = jiraInfo;
    }

    @ApiModelProperty(value = "Account ID" ,position = 1, required = true, dataType = "string")
    public String getId() {
        // Lowercases again on read, which covers ids not set through setId; a null id is returned
        // as null.
        if(id!=null) {
            return id.toLowerCase();
        } else {
            return id;
        }
    }

    public void setId(String id) {
        // A null argument throws NullPointerException here, whereas getId tolerates a null field.
        this.id = id.toLowerCase();
    }

    @ApiModelProperty(value = "Account's business name", position = 3, required = true, dataType = "string")
    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business.toLowerCase();
    }

    @ApiModelProperty(value = "Status of the account to identify whether it is active or not. Only active account is usable in DOM.", position = 2, allowableValues = "active,inactive", dataType = "string", required = true, example = "active")
    public String getStatus() {
        return status.toLowerCase();
    }

    public void setStatus(String status) {
        this.status = status.toLowerCase();
    }

    @ApiModelProperty(value = "Map information that will be used in DOM's location feature."
            , position = 6, required = true
    )
    public Map getMap() { return map; }

    public void setMap(Map map) {
        this.map = map;
    }

    @ApiModelProperty(value = "Numbers of maximum keywords that can be added into account. Default is 150 keywords." ,position = 7, dataType = "integer", example = "150", required = false)
    public Integer getKeywordsLimit() {
        // Null means not set and reads as the 150 default; the other limit getters follow the same
        // pattern with their own defaults.
        if(keywordsLimit == null) {
            return 150;
        }
        return keywordsLimit;
    }

    public void setKeywordsLimit(Integer keywordsLimit) {
        this.keywordsLimit = keywordsLimit;
    }

    @ApiModelProperty(value = "Numbers of maximum categories that can be added into account. Default is 10" ,position = 9, dataType = "integer", example = "10", required = false)
    public Integer getCategoriesLimit() {
        if(categoriesLimit == null) {
            return 10;
        }
        return categoriesLimit;
    }

    public void setCategoriesLimit(Integer categoriesLimit) {
        this.categoriesLimit = categoriesLimit;
    }

    @ApiModelProperty(value = "Numbers of maximum fanpages that can be added into account. Default is 150 fanpages." ,position = 10, dataType = "integer", example = "150", required = false)
    public Integer getFanpagesLimit() {
        if(fanpagesLimit == null) {
            return 150;
        }
        return fanpagesLimit;
    }

    public void setFanpagesLimit(Integer fanpagesLimit) {
        this.fanpagesLimit = fanpagesLimit;
    }

    @ApiModelProperty(value = "Numbers of maximum users that can access account. Default is 10 accounts.", position = 12, dataType = "integer", example = "10", required = false)
    public Integer getUsersLimit() {
        if(usersLimit == null) {
            return 10;
        }
        return usersLimit;
    }

    public void setUsersLimit(Integer usersLimit) {
        this.usersLimit = usersLimit;
    }

    @ApiModelProperty(value = "Numbers of maximum exclude keywords that can be added account. Default is 50 keywords.", position = 8, dataType = "integer", example = "50", required = false)
    public Integer getExcludeKeywordsLimit() {
        if(excludeKeywordsLimit == null) {
            return 50;
        }
        return excludeKeywordsLimit;
    }

    public void setExcludeKeywordsLimit(Integer excludeKeywordsLimit) {
        this.excludeKeywordsLimit = excludeKeywordsLimit;
    }

    @ApiModelProperty(value = "List of social network source that crawler will be used collect data" ,position = 15, required = false)
    public List<String> getSources() {
        return sources;
    }

    public void setSources(List<String> sources) {
        // Builds a fresh lowercased copy, so later changes to the caller's list do not reach this
        // account; for example ["Facebook","Twitter"] is stored as ["facebook","twitter"]. A null
        // list or a null element throws NullPointerException.
        List<String> stringList = new ArrayList<>();
        for(String source:sources) {
            stringList.add(source.toLowerCase());
        }
        this.sources = stringList;
    }

    @ApiModelProperty(value = "Determine whether this account is on cloud account, or on premise account. If \"isOnCloud\" in DB's record was defined this property will based on that value, otherwise it will check whether \"accessRights\" contains \"ONPREMISE\" or not." ,position = 16, dataType = "boolean", example = "true", required = false)
    public Boolean getIsOnCloud() {
        // An explicit isOnCloud value wins. Otherwise the account is on-premise only when
        // accessRights contains ONPREMISE: isOnCloud null with rights [DOM, ONPREMISE] gives
        // false, and null rights give true.
        if(isOnCloud!=null) {
            return this.isOnCloud;
        } else {
            if(accessRights!=null && accessRights.contains(AccessRight.ONPREMISE)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public Boolean getIsOnPremiseTagger() {
        // True only when both ONPREMISE and ONPREMISE_TAGGER are granted; an explicit isOnCloud
        // value is not consulted.
        if(accessRights!=null && accessRights.contains(AccessRight.ONPREMISE) && accessRights.contains(AccessRight.ONPREMISE_TAGGER)) {
            return true;
        } else {
            return false;
        }
    }

    public void setIsOnCloud(Boolean isOnCloud) {
        this.isOnCloud = isOnCloud;
    }

    @ApiModelProperty(hidden = true)
    public List<String> getCollectionNames() {
        // Recomputed on every call by passing each stored source through
        // SourceUtility.stringToSourceName, keeping the order of sources.
        List<String> collectionName = new ArrayList<>();
        for(String s : sources) {
            collectionName.add(SourceUtility.stringToSourceName(s));
        }
        return collectionName;
    }

    public void setCollectionNames(List<String> collectionNames) {

    }


    @ApiModelProperty(value = "Determine time scope of data that can be seen on DOM dashboard", position = 17, dataType = "boolean", example = "true", required = false)
    public Integer getQueryLength() {
        // Null falls back to 30, the constructor default.
        if(queryLength!=null) {
            return queryLength;
        } else {
            return 30;
        }

    }

    public void setQueryLength(Integer queryLength) {
        this.queryLength = queryLength;
    }

    @JsonIgnore
    @Transient
    public boolean isPassRequired() {
        // True exactly when validateAccount returns OK; excluded from JSON output.
        if(validateAccount().equals(AccountStatus.OK)) {
            return true;
        } else {
            return false;
        }
    }

    @JsonIgnore
    @Transient
    public AccountStatus validateAccount() {
        // The checks run in this order and the first failure wins, so with both id and business
        // missing the result is MISSING_ID. A null status passes. Any non-null value other than
        // the lowercase words active or inactive gives INVALID_STATUS, and because setStatus
        // lowercases, "Active" set through it passes.
        if(id==null || id.isEmpty()) {
            return AccountStatus.MISSING_ID;
        } else if (map==null || !map.isPassRequired()) {
            return AccountStatus.MISSING_MAP;
        } else if (business==null || business.isEmpty()) {
            return AccountStatus.MISSING_BUSINESS;
        } else if(status !=null && !status.equals("active") && !status.equals("inactive")) {
            return AccountStatus.INVALID_STATUS;
        } else {
            return AccountStatus.OK;
        }
    }

    @ApiModelProperty(value = "Describe which source are visible to the user in this account" ,position = 18, required = false)
    public List<String> getVisibleSources() {
        return visibleSources;
    }

    public void setVisibleSources(List<String> visibleSources) {
        // Same lowercasing copy as setSources, with the same NullPointerException on a null list
        // or element.
        List<String> stringList = new ArrayList<>();
        for(String source:visibleSources) {
            stringList.add(source.toLowerCase());
        }
        this.visibleSources = stringList;
    }

    @ApiModelProperty(hidden = true)
    public List<String> getVisibleCollectionNames() {
        // Mirrors getCollectionNames, but over visibleSources.
        List<String> collectionName = new ArrayList<>();
        for(String s : visibleSources) {
            collectionName.add(SourceUtility.stringToSourceName(s));
        }
        return collectionName;
    }

    public void setVisibleCollectionNames(List<String> visibleCollectionNames) {

    }

    @ApiModelProperty(hidden = true)
    @JsonIgnore
    public java.util.Map<String, String> getSourceColor() {
        // Keys are lowercased source names, and sources for which ColorUtility returns no color
        // are left out. Each color becomes lowercase hex: red 255, green 0 and blue 128 give
        // "#ff0080".
        java.util.Map<String, String> colorMap = new HashMap<>();
        Color color;
        for(String s : sources) {
            color = ColorUtility.getColorFromString(s.toLowerCase());
            if(color!=null)
                colorMap.put(s.toLowerCase(), String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue()));
        }
        return colorMap;
    }

    public void setSourceColor(java.util.Map<String, String> sourceColor) {

    }

    @ApiModelProperty(value = "Color of this account used in competitor graph comparison", position = 21, dataType = "string", example = "#018199", required = false)
    public String getColor() {
        // Without a stored color, one is derived from the low 24 bits of id.hashCode() as six
        // uppercase hex digits. For id "a" the hash is 97, which gives "#000061". The result is
        // stable for a given id, but this path needs a non-null id.
        if(color==null || color.isEmpty()) {
            return String.format("#%06X", 0xFFFFFF & id.hashCode());
        } else {
            return color;
        }
    }

    public void setColor(String color) {
        this.color = color;
    }

    @JsonIgnore
    public static String getReasonPhrase(AccountStatus status) {
        // Looks up the shared message table; pair it with validateAccount to explain a failed
        // check.
        return reasonPhrase.get(status);
    }

    public Boolean getIsGatherPeople() {
        return isGatherPeople;
    }

    public void setIsGatherPeople(Boolean gatherPeople) {
        isGatherPeople = gatherPeople;
    }

    public Boolean getIsDigitalMarketingAvailable() {
        // True only when accessRights is non-null and contains DIGITALMARKETING.
        if(accessRights!=null && accessRights.contains(AccessRight.DIGITALMARKETING)) {
            return true;
        } else {
            return false;
        }
    }

    public void setIsDigitalMarketingAvailable(Boolean digitalMarketingAvaliable) {

    }

    public List<AccessRight> getAccessRights() {
        return accessRights;
    }

    public void setAccessRights(List<AccessRight> accessRights) {
        this.accessRights = accessRights;
    }

    public String getTokenizerAccessToken() {
        return tokenizerAccessToken;
    }

    public void setTokenizerAccessToken(String tokenizerAccessToken) {
        this.tokenizerAccessToken = tokenizerAccessToken;
    }

    public String getSentimentAnalyzerAccessToken() {
        return sentimentAnalyzerAccessToken;
    }

    public void setSentimentAnalyzerAccessToken(String sentimentAnalyzerAccessToken) {
        this.sentimentAnalyzerAccessToken = sentimentAnalyzerAccessToken;
    }

    public String getCategorizerAccessToken() {
        return categorizerAccessToken;
    }

    public void setCategorizerAccessToken(String categorizerAccessToken) {
        this.categorizerAccessToken = categorizerAccessToken;
    }

    public static String generateAccessToken() {
        // Returns a random type-4 UUID string; the field initializers use it for every new
        // account.
        return UUID.randomUUID().toString();
    }

    public void protectAccessToken() {
        // Overwrites this instance's three tokens in place with a fixed placeholder, so anything
        // serialized from it afterwards no longer shows the real values. The change is permanent
        // for this object.
        this.tokenizerAccessToken = "[PROTECTED]";
        this.sentimentAnalyzerAccessToken = "[PROTECTED]";
        this.categorizerAccessToken = "[PROTECTED]";
    }
}
