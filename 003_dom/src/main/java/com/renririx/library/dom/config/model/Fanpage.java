/*
 * Holds one configured fanpage as it is read from and written to JSON and a Spring Data store,
 * with Swagger annotations describing the getters. Getters supply defaults when a field is null,
 * so callers see true for keyword filtering, 1.0 for the weight and false for the site flag.
 * validateFanpage() is the single check: isPassRequired() and both getReasonPhrase() methods go
 * through it, and the static map turns its status into a message. fanpageWeightToString() maps a
 * numeric weight to a label.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.format.annotation.DateTimeFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Fanpage{


    @Id
    private String id;        // id is a fanpage_id (required)
    private String fanpageName;
    private Boolean isConsiderKeyword; // default is true
    private Boolean isSiteFanpage;
    /**
     * Weight of this fanpage; the getter reads null as 1.0.
     */
    private Double value;
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
    private Date createdAt;
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
    private Date updatedAt;

    public enum FanpageStatus{
        OK,
        MISSING_ID
    }

    /**
     * Message for each status, built once in a double-brace initializer, which makes an anonymous
     * HashMap subclass; every enum constant has an entry, so lookups by a status return a message.
     */
    private static Map<FanpageStatus, String> reasonPhrase = new HashMap<FanpageStatus, String>(){{
        put(FanpageStatus.OK, "OK");
        put(FanpageStatus.MISSING_ID, "Missing ID field, it cannot be empty.");
    }};

    /**
     * Jackson builds instances through this no-argument constructor, so these defaults apply to
     * any JSON that omits the fields.
     */
    public Fanpage(){
        this.isConsiderKeyword = true;
        // DEFINE THE DEFAULT VALUE OF EACH FANPAGE
        this.value = 1.0;
    }

    /**
     * Leaves value and isSiteFanpage null; their getters then report 1.0 and false.
     */
    public Fanpage(String id, Boolean isConsiderKeyword){
        this.id = id;
        this.isConsiderKeyword = isConsiderKeyword;
    }

    @ApiModelProperty(example = "Fanpage's name", value = "Fanpage name", position = 2, required = true, dataType = "string")
    public String getFanpageName() {
        return fanpageName;
    }

    public void setFanpageName(String fanpageName) {
        this.fanpageName = fanpageName;
    }

    @ApiModelProperty(example = "Fanpage's ID", value = "FANPAGE_ID", position = 1, required = true, dataType = "string")
    public String getId() {
        return id;
    }

    /**
     * Lower-cases the id, so mixed-case ids from JSON are stored in one form; a null argument
     * throws NullPointerException.
     */
    public void setId(String id) {
        this.id = id.toLowerCase();
    }

    @ApiModelProperty(example = "true", value = "Flag that determine whether crawler will crawl the data base on per-determine keyword or not. If not crawler will crawl every messages in the fanpage. Default is true.", position = 3, required = false, dataType = "string")
    public boolean getIsConsiderKeyword() {
        // A null flag counts as true, matching the default set by the no-argument constructor.
        if (this.isConsiderKeyword == null)
            return true;
        return this.isConsiderKeyword;
    }

    public void setIsConsiderKeyword(boolean isConsiderKeyword) {
        this.isConsiderKeyword = isConsiderKeyword;
    }

    @ApiModelProperty(example = "true", value = "A score determine importance of this fanpage. This score will be used in the influencer calculation. The higher score signify that influencer will more likely to be from this fanpage. Default is 1.", position = 3, required = false, dataType = "double")
    public Double getValue() {
        if (this.value != null){
            return this.value;
        }else{
            return 1.0;
        }
    }

    public void setValue(Double value) {
        this.value = value;
    }

    @JsonIgnore
    public @Transient boolean isPassRequired(){
        if (validateFanpage().equals(FanpageStatus.OK)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Bands are half-open, each including its lower bound: 2.0 and up "Very High", [1.5, 2.0)
     * "High", [1.0, 1.5) "Medium", [0.5, 1.0) "Low", [0.1, 0.5) "Very Low"; anything below 0.1,
     * negatives and NaN included, falls to "Medium". For example 1.7 gives "High" and 0.05 gives
     * "Medium". A null argument fails on unboxing.
     */
    public static String fanpageWeightToString(Double fanpageWeight){
        if (fanpageWeight >= 2.0){
            return "Very High";
        }else if(fanpageWeight < 2.0 && fanpageWeight >= 1.5){
            return "High";
        }else if (fanpageWeight < 1.5 && fanpageWeight >= 1.0){
            return "Medium";
        }else if (fanpageWeight < 1.0 && fanpageWeight >= 0.5){
            return "Low";
        }else if (fanpageWeight < 0.5 && fanpageWeight >= 0.1){
            return "Very Low";
        }else{
            return "Medium";
        }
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

    @JsonIgnore
    public FanpageStatus validateFanpage(){
        if (this.id == null || this.id.isEmpty())
            return FanpageStatus.MISSING_ID;
        else
            return FanpageStatus.OK;
    }
    @JsonIgnore
    public String getReasonPhrase(){
        return reasonPhrase.get(validateFanpage());
    }
    @JsonIgnore
    public static String getReasonPhrase(FanpageStatus status){

        return reasonPhrase.get(status);
    }

    /**
     * A null flag is reported as false.
     */
    public Boolean getSiteFanpage() {
        if (this.isSiteFanpage == null){
            return false;
        }else{
            return this.isSiteFanpage;
        }
    }

    public void setSiteFanpage(Boolean siteFanpage) {
        isSiteFanpage = siteFanpage;
    }
}
