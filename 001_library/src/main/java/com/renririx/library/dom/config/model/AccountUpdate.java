/*
 * A partial-update request for an account. A JSON body binds to its nullable fields through the
 * setters, and updateAccount then copies each supplied value onto an existing Account, leaving
 * every other value untouched. A null field means "not provided", so it never overwrites the
 * target. Some values are filtered further: status must be exactly active or inactive, map and
 * jiraInfo must pass their own isPassRequired check, and accessRights must be non-empty.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;

@JsonIgnoreProperties(ignoreUnknown = true)
@Document(collection = "users")
public class AccountUpdate {

    /**
     * Every field starts as null, which updateAccount reads as "keep the account's current value".
     */
    private String business;
    /**
     * Any string can be bound here, but updateAccount applies it only when it equals "active" or
     * "inactive" exactly, case-sensitive.
     */
    private String status;
    /**
     * This is the model class Map from this package, not java.util.Map, which is not imported.
     */
    private Map map;
    private Integer keywordsLimit;
    private Integer categoriesLimit;
    private Integer fanpagesLimit;
    private Integer competitorsLimit;
    private Integer usersLimit;
    private Integer excludeKeywordsLimit;

    private Integer hadoopUpdateInterval;
    private Integer storedMonth;

    private List<String> sources;
    private Boolean isOnCloud;
    private Integer queryLength;
    private List<String> visibleSources;

    private Double anomalyXSD;
    private Integer anomalyNday;
    private String color;

    private JiraInfo jiraInfo;
    private Boolean isGatherPeople;
    /**
     * An empty list is treated like null by updateAccount, so an update cannot clear an account's
     * access rights.
     */
    private List<Account.AccessRight> accessRights;

    @JsonIgnore
    public Account updateAccount(Account account) {
        if (this.business != null) {
            account.setBusiness(business);
        }
        // The match is case-sensitive, so "ACTIVE" is dropped here even though Account.setStatus
        // would have lowercased it.
        if (this.status != null && (status.equals("active") || status.equals("inactive"))) {
            account.setStatus(status);
        }
        // An incomplete map is dropped silently rather than reported, and the account keeps its
        // old map.
        if (this.map != null && this.map.isPassRequired()) {
            account.setMap(map);
        }
        if (this.keywordsLimit != null) {
            account.setKeywordsLimit(keywordsLimit);
        }
        if (this.categoriesLimit != null) {
            account.setCategoriesLimit(categoriesLimit);
        }
        if (this.fanpagesLimit != null) {
            account.setFanpagesLimit(fanpagesLimit);
        }
        if (this.usersLimit != null) {
            account.setUsersLimit(usersLimit);
        }
        if (this.excludeKeywordsLimit != null) {
            account.setExcludeKeywordsLimit(excludeKeywordsLimit);
        }
        // Account.setSources lowercases each entry into a new list, so ["Twitter"] is stored as
        // ["twitter"]; a null element in the list throws there.
        if (this.sources != null) {
            account.setSources(sources);
        }
        if (this.isOnCloud != null){
            account.setIsOnCloud(isOnCloud);
        }
        if (this.queryLength != null){
            account.setQueryLength(queryLength);
        }
        // This goes through the same lowercasing copy as sources in Account.setVisibleSources.
        if (this.visibleSources != null){
            account.setVisibleSources(visibleSources);
        }
        // An empty string is still copied, and Account.getColor then treats it like null and
        // derives a color from the id.
        if (this.color != null){
            account.setColor(color);
        }
        // Like map, Jira settings that fail their own isPassRequired check are ignored without
        // error.
        if (this.jiraInfo != null && this.jiraInfo.isPassRequired()) {
            account.setJiraInfo(jiraInfo);
        }
        if (this.isGatherPeople != null) {
            account.setIsGatherPeople(isGatherPeople);
        }
        // Unlike sources, the list is handed over as is, with no copy or normalization.
        if (this.accessRights != null && !this.accessRights.isEmpty()) {
            account.setAccessRights(accessRights);
        }
        return account;
    }

    /**
     * Swagger reads these getter annotations. The required=true flag is documentation only,
     * because updateAccount treats a missing business as "no change".
     */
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
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    /**
     * The defaults named in these annotations are not applied here. A missing limit stays null,
     * and the 150, 10 and 50 fallbacks come from Account's getters.
     */
    @ApiModelProperty(
            value = "Numbers of maximum keywords that can be added into account. Default is 150 keywords."
            , position = 7
            , dataType = "integer"
            , example = "150"
            , required = false
    )
    public Integer getKeywordsLimit() {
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
        return fanpagesLimit;
    }

    public void setFanpagesLimit(Integer fanpagesLimit) {
        this.fanpagesLimit = fanpagesLimit;
    }

    @ApiModelProperty(
            value = "Numbers of maximum competitors that can be added into account. Default is 5 competitors"
            , position = 11
            , dataType = "integer"
            , example = "5"
            , required = false
    )
    public Integer getCompetitorsLimit() {
        return competitorsLimit;
    }

    public void setCompetitorsLimit(Integer competitorsLimit) {
        this.competitorsLimit = competitorsLimit;
    }

    @ApiModelProperty(
            value = "Numbers of maximum users that can access account. Default is 10 accounts."
            , position = 12
            , dataType = "integer"
            , example = "10"
            , required = false
    )
    public Integer getUsersLimit() {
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
        return excludeKeywordsLimit;
    }

    public void setExcludeKeywordsLimit(Integer excludeKeywordsLimit) {
        this.excludeKeywordsLimit = excludeKeywordsLimit;
    }

    @ApiModelProperty(
            value = "Numbers of hadoop update cycle in minutes. Default is 5 min."
            , position = 13
            , dataType = "integer"
            , example = "5"
            , required = false
    )
    public Integer getHadoopUpdateInterval() {
        return hadoopUpdateInterval;
    }

    public void setHadoopUpdateInterval(Integer hadoopUpdateInterval) {
        this.hadoopUpdateInterval = hadoopUpdateInterval;
    }

    @ApiModelProperty(
            value = "Numbers of month that data will be kept in database"
            , position = 14
            , dataType = "integer"
            , example = "1"
            , required = false
    )
    public Integer getStoredMonth() {
        return storedMonth;
    }

    public void setStoredMonth(Integer storedMonth) {
        this.storedMonth = storedMonth;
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
        this.sources = sources;
    }

    /**
     * Because the getter is named getIsOnCloud, Jackson exposes the property as isOnCloud,
     * matching Account's JSON name.
     */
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
            value = "Determine time scope of data that can be seen on DOM dashboard"
            , position = 17
            , dataType = "boolean"
            , example = "true"
            , required = false
    )
    public Integer getQueryLength() {
        return  queryLength;
    }

    public void setQueryLength(Integer queryLength) {
        this.queryLength = queryLength;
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
        this.visibleSources = visibleSources;
    }

    @ApiModelProperty(
            position = 19
            , dataType = "integer"
            , example = "2"
            , required = false
    )
    public Double getAnomalyXSD() {
        return anomalyXSD;
    }

    public void setAnomalyXSD(Double anomalyXSD) {
        this.anomalyXSD = anomalyXSD;
    }

    @ApiModelProperty(
            position = 20
            , dataType = "integer"
            , example = "30"
            , required = false
    )
    public Integer getAnomalyNday() {
        return anomalyNday;
    }

    public void setAnomalyNday(Integer anomalyNday) {
        this.anomalyNday = anomalyNday;
    }
    @ApiModelProperty(
            value = "Color of this account used in competitor graph comparison"
            , position = 21
            , dataType = "string"
            , example = "#018199"
            , required = false
    )
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public JiraInfo getJiraInfo() {
        return jiraInfo;
    }

    @ApiModelProperty(
            value = "Jira information in case that the account wish to automatically create issue when special keyword detect."
            , position = 22
            , required = false
    )
    public void setJiraInfo(JiraInfo jiraInfo) {
        this.jiraInfo = jiraInfo;
    }

    /**
     * Because the getter is named getIsGatherPeople, the JSON property is isGatherPeople.
     */
    public Boolean getIsGatherPeople() {
        return isGatherPeople;
    }

    public void setIsGatherPeople(Boolean gatherPeople) {
        isGatherPeople = gatherPeople;
    }

    public List<Account.AccessRight> getAccessRights() {
        return accessRights;
    }

    public void setAccessRights(List<Account.AccessRight> accessRights) {
        this.accessRights = accessRights;
    }

}
