/*
 * Account configuration stored in the users collection and exchanged as JSON: usage limits,
 * crawled and visible sources, map, Jira settings and access rights. Getters fall back to defaults
 * when a limit or the query length is null, and setters lowercase the id, the status and each
 * source name. Collection names, per-source colors and the digital-marketing flag are computed
 * from the stored lists on every call. Their setters are empty, so JSON that carries those
 * properties is accepted and discarded. validateAccount checks the required fields in a fixed
 * order, and getReasonPhrase turns its result into a message.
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

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@JsonIgnoreProperties(ignoreUnknown = true)
@Document(collection = "users")
public class Account implements Serializable {

    /**
     * The result type of validateAccount; only the first failed check is reported.
     */
    public static enum AccountStatus {
        OK, MISSING_READ_DB, MISSING_WRITE_DB, MISSING_BUSINESS, MISSING_MAP, MISSING_ID, INVALID_STATUS;
    }

    /**
     * One message per status for getReasonPhrase, filled by an instance initializer on an
     * anonymous HashMap subclass.
     */
    private static java.util.Map<AccountStatus, String> reasonPhrase = new HashMap<AccountStatus, String>() {
        {
            put(AccountStatus.OK, "OK");
            put(AccountStatus.MISSING_READ_DB, "Missing read database information, or given information is invalid.");
            put(AccountStatus.MISSING_WRITE_DB, "Missing write database information, or given information is invalid.");
            put(AccountStatus.MISSING_MAP, "Missing map information, or given information is invalid.");
            put(AccountStatus.MISSING_BUSINESS, "Missing business field, it cannot be empty.");
            put(AccountStatus.MISSING_ID, "Missing ID field, it cannot be empty.");
            put(AccountStatus.INVALID_STATUS, "Invalid status, it must be either \"active\" or \"inactive\"");
        }
    };

    public static enum AccessRight {
        DOM, DIGITALMARKETING, SIMILARWEB, CONTENT_ANALYTIC, ADVERTISE, ONPREMISE
    }

    @Id
    private String id;
    private String business;
    /**
     * A new account reads as active; setStatus lowercases any later value.
     */
    private String status = "active";


    private Map map;

    /**
     * Field initializers and the constructor set the same defaults the getters fall back to on
     * null: 150 keywords, 10 categories, 150 fanpages, 10 users, 50 exclude keywords and a query
     * length of 30.
     */
    private Integer keywordsLimit = 150;
    private Integer excludeKeywordsLimit;
    private Integer categoriesLimit = 10;
    private Integer fanpagesLimit = 150;
    private Integer usersLimit = 10;
    private List<String> sources;
    private Boolean isOnCloud;
    private Integer queryLength;
    private List<String> visibleSources;
    private String color;
    private JiraInfo jiraInfo;
    private Boolean isGatherPeople;
    private List<AccessRight> accessRights;


    /**
     * Lists start empty rather than null because getCollectionNames, getVisibleCollectionNames and
     * getSourceColor iterate them without a null check.
     */
    public Account() {
        this.excludeKeywordsLimit = 50;
        this.sources = new ArrayList<String>();
        this.visibleSources = new ArrayList<>();
        this.isOnCloud = true;
        this.queryLength = 30;
        this.accessRights = new ArrayList<>();
    }

    @ApiModelProperty(
            value = "Jira information in case that the account wish to automatically create issue when special keyword detect."
            , position = 22
            , required = false
    )
    public JiraInfo getJiraInfo() {
        return jiraInfo;
    }

    public void setJiraInfo(JiraInfo jiraInfo) {
        this.jiraInfo = jiraInfo;
    }

    @ApiModelProperty(
            value = "Account ID"
            , position = 1
            , required = true
            , dataType = "string"
    )
    public String getId() {
        // The id is lowercased on read as well, which covers a value that reached the field
        // without going through setId.
        if (id != null) {
            return id.toLowerCase();
        } else {
            return id;
        }
    }

    public void setId(String id) {
        // A null id throws NullPointerException here. Lowercasing makes "ACME" and "acme" the same
        // account id.
        this.id = id.toLowerCase();
    }

    @ApiModelProperty(
            value = "Account's business name"
            , position = 3
            , required = true
            , dataType = "string"
    )
    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    @ApiModelProperty(
            value = "Status of the account to identify whether it is active or not. Only active account is usable in DOM."
            , position = 2
            , allowableValues = "active,inactive"
            , dataType = "string"
            , required = true
            , example = "active"
    )
    public String getStatus() {
        // setStatus(null) throws NullPointerException, so through the setters this field is never
        // null.
        return status.toLowerCase();
    }

    public void setStatus(String status) {
        this.status = status.toLowerCase();
    }

    @ApiModelProperty(
            value = "Map information that will be used in DOM's location feature."
            , position = 6
            , required = true
    )
    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    @ApiModelProperty(
            value = "Numbers of maximum keywords that can be added into account. Default is 150 keywords."
            , position = 7
            , dataType = "integer"
            , example = "150"
            , required = false
    )
    public Integer getKeywordsLimit() {
        // With no stored limit, the account reports 150.
        if (this.keywordsLimit == null) {
            return 150;
        }
        return keywordsLimit;
    }

    public void setKeywordsLimit(Integer keywordsLimit) {
        this.keywordsLimit = keywordsLimit;
    }

    @ApiModelProperty(
            value = "Numbers of maximum categories that can be added into account. Default is 10"
            , position = 9
            , dataType = "integer"
            , example = "10"
            , required = false
    )
    public Integer getCategoriesLimit() {
        if (this.categoriesLimit == null) {
            return 10;
        }
        return categoriesLimit;
    }

    public void setCategoriesLimit(Integer categoriesLimit) {
        this.categoriesLimit = categoriesLimit;
    }

    @ApiModelProperty(
            value = "Numbers of maximum fanpages that can be added into account. Default is 150 fanpages."
            , position = 10
            , dataType = "integer"
            , example = "150"
            , required = false
    )
    public Integer getFanpagesLimit() {
        if (this.fanpagesLimit == null) {
            return 150;
        }
        return fanpagesLimit;
    }

    public void setFanpagesLimit(Integer fanpagesLimit) {
        this.fanpagesLimit = fanpagesLimit;
    }

    @ApiModelProperty(
            value = "Numbers of maximum users that can access account. Default is 10 accounts."
            , position = 12
            , dataType = "integer"
            , example = "10"
            , required = false
    )
    public Integer getUsersLimit() {
        if (this.usersLimit == null) {
            return 10;
        }
        return usersLimit;
    }

    public void setUsersLimit(Integer usersLimit) {
        this.usersLimit = usersLimit;
    }

    @ApiModelProperty(
            value = "Numbers of maximum exclude keywords that can be added account. Default is 50 keywords."
            , position = 8
            , dataType = "integer"
            , example = "50"
            , required = false
    )
    public Integer getExcludeKeywordsLimit() {
        if (this.excludeKeywordsLimit == null) {
            return 50;
        }
        return excludeKeywordsLimit;
    }

    public void setExcludeKeywordsLimit(Integer excludeKeywordsLimit) {
        this.excludeKeywordsLimit = excludeKeywordsLimit;
    }

    @ApiModelProperty(
            value = "List of social network source that crawler will be used collect data"
            , position = 15
            , required = false
    )
    public List<String> getSources() {
        return sources;
    }

    public void setSources(List<String> sources) {
        List<String> stringList = new ArrayList<>();
        // The method builds a new lowercase list, so later changes to the caller's list do not
        // reach the account. A null list or a null element throws NullPointerException.
        for (String source : sources)
            stringList.add(source.toLowerCase());
        this.sources = stringList;
    }

    @ApiModelProperty(
            value = "Determine whether this account is on cloud account, or on premise account"
            , position = 16
            , dataType = "boolean"
            , example = "true"
            , required = false
    )
    public Boolean getIsOnCloud() {
        return isOnCloud;
    }

    public void setIsOnCloud(Boolean isOnCloud) {
        this.isOnCloud = isOnCloud;
    }

    @ApiModelProperty(
            hidden = true
    )
    public List<String> getCollectionNames() {
        // Each stored source is mapped through SourceUtility.stringToSourceName, and the list is
        // rebuilt on every call.
        List<String> collectionName = new ArrayList<>();
        for (String s : this.sources)
            collectionName.add(SourceUtility.stringToSourceName(s));
        return collectionName;
    }

    /**
     * This setter does nothing, so a collectionNames property in incoming JSON is accepted and
     * ignored.
     */
    public void setCollectionNames(List<String> collectionNames) {

    }

    @ApiModelProperty(
            value = "Determine time scope of data that can be seen on DOM dashboard"
            , position = 17
            , dataType = "boolean"
            , example = "true"
            , required = false
    )
    public Integer getQueryLength() {
        if (queryLength != null) {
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
        // True only when validateAccount returns OK. @JsonIgnore keeps the flag out of JSON.
        if (validateAccount().equals(AccountStatus.OK))
            return true;
        else
            return false;
    }

    @JsonIgnore
    @Transient
    public AccountStatus validateAccount() {
        // Checks run in the order id, map, business, status, and the first failure is returned.
        // For example, an account with an id and a passing map but a blank business yields
        // MISSING_BUSINESS even if its status is also invalid. A null status passes.
        if (id != null && !id.isEmpty()) {
            if (map != null && map.isPassRequired()) {
                if (business != null && !business.isEmpty()) {
                    if (status != null) {
                        if (!status.equals("active") && !status.equals("inactive")) {
                            return AccountStatus.INVALID_STATUS;
                        }
                    }
                } else {
                    return AccountStatus.MISSING_BUSINESS;
                }
            } else {
                return AccountStatus.MISSING_MAP;
            }
        } else {
            return AccountStatus.MISSING_ID;
        }
        return AccountStatus.OK;
    }

    @ApiModelProperty(
            value = "Describe which source are visible to the user in this account"
            , position = 18
            , required = false
    )
    public List<String> getVisibleSources() {
        return visibleSources;
    }

    public void setVisibleSources(List<String> visibleSources) {
        List<String> stringList = new ArrayList<>();
        for (String source : visibleSources)
            stringList.add(source.toLowerCase());
        this.visibleSources = stringList;
    }

    @ApiModelProperty(
            hidden = true
    )
    public List<String> getVisibleCollectionNames() {
        // This mirrors getCollectionNames but reads visibleSources.
        List<String> collectionName = new ArrayList<>();
        for (String s : this.visibleSources)
            collectionName.add(SourceUtility.stringToSourceName(s));
        return collectionName;
    }


    public void setVisibleCollectionNames(List<String> visibleCollectionNames) {

    }

    @ApiModelProperty(
            hidden = true
    )
    public java.util.Map<String, String> getSourceColor() {
        // Keys are the lowercased source names, and a source for which ColorUtility returns null
        // is left out. Colors are written as lowercase hex; for example, red 1, green 129 and blue
        // 153 become "#018199".
        java.util.Map<String, String> colorMap = new HashMap<>();
        for (String s : this.sources) {
            Color color = ColorUtility.getColorFromString(s.toLowerCase());
            if (color != null) {
                colorMap.put(s.toLowerCase(), String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue()));
            }
        }
        return colorMap;
    }

    public void setSourceColor(java.util.Map<String, String> sourceColor) {

    }

    @ApiModelProperty(
            value = "Color of this account used in competitor graph comparison"
            , position = 21
            , dataType = "string"
            , example = "#018199"
            , required = false
    )
    public String getColor() {
        // The fallback keeps the low 24 bits of the id's hash as six uppercase hex digits, so a
        // hashCode of 0x12ABCDEF gives "#ABCDEF". The mask also makes a negative hash usable. This
        // path needs a non-null id.
        if (color == null || color.isEmpty()) {
            return String.format("#%06X", (0xFFFFFF & id.hashCode()));
        }
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @JsonIgnore
    public static String getReasonPhrase(AccountStatus status) {
        // Every AccountStatus constant has an entry, so any non-null status returns a message.
        return reasonPhrase.get(status);
    }

    public Boolean getIsGatherPeople() {
        return isGatherPeople;
    }

    public void setIsGatherPeople(Boolean gatherPeople) {
        isGatherPeople = gatherPeople;
    }

    public Boolean getIsDigitalMarketingAvailable() {
        // The flag is derived from accessRights and is false when the list is null.
        if (this.accessRights != null && this.accessRights.contains(AccessRight.DIGITALMARKETING)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This setter does nothing, so the derived flag cannot be set from JSON.
     */
    public void setIsDigitalMarketingAvailable(Boolean digitalMarketingAvaliable) {

    }

    public List<AccessRight> getAccessRights() {
        return accessRights;
    }

    public void setAccessRights(List<AccessRight> accessRights) {
        // The list is stored as given, with no copy or lowercasing, unlike sources and
        // visibleSources.
        this.accessRights = accessRights;
    }

}
