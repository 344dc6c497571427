/*
 * Models a fanpage configuration as sent to and returned by the API: an ID, a display name,
 * whether crawling is limited to keywords, and a weight. Callers check validateFanpage or
 * isPassRequired, which require only a non-empty ID, and fetch the matching message through either
 * getReasonPhrase. Defaults come from two places. The no-arg constructor sets the flag to true and
 * the weight to 1.0, and the getters report the same values when a field is null.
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
	private String id;
	private String fanpageName;
	private Boolean isConsiderKeyword;
	private Double value;

	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date createdAt;
	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date updatedAt;

	public enum FanpageStatus{OK, MISSING_ID;}

	private static Map<FanpageStatus, String> reasonPhrase = new HashMap<FanpageStatus, String>(){{
		put(FanpageStatus.OK, "OK");
		put(FanpageStatus.MISSING_ID, "Missing ID field, it cannot be empty.");
	}};

	/**
	 * Jackson builds instances through this constructor, so fields missing from incoming JSON keep
	 * these defaults.
	 */
	public Fanpage() {
		isConsiderKeyword = true;
		value = 1.0;
	}

	/**
	 * Leaves value null, which getValue still reports as 1.0. The ID is kept as given, not
	 * lowercased.
	 */
	public Fanpage(String fanpageId, Boolean isConsiderKeyword){
		this.id = fanpageId;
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
	 * Lowercasing here means IDs set through JSON or code compare without regard to case.
	 */
	public void setId(String id) {
		this.id = id.toLowerCase();
	}

	@ApiModelProperty(example = "true", value = "Flag that determine whether crawler will crawl the data base on per-determine keyword or not. If not crawler will crawl every messages in the fanpage. Default is true.", position = 3, required = false, dataType = "string")
	public boolean getIsConsiderKeyword() {
		if(isConsiderKeyword == null){
			return true;
		} else {
			return isConsiderKeyword;
		}
	}

	/**
	 * Takes a primitive, so once the flag is set through here it cannot go back to null.
	 */
	public void setIsConsiderKeyword(boolean isConsiderKeyword) {
		this.isConsiderKeyword = isConsiderKeyword;
	}

	@ApiModelProperty(example = "true", value = "A score determine importance of this fanpage. This score will be used in the influencer calculation. The higher score signify that influencer will more likely to be from this fanpage. Default is 1.", position = 3, required = false, dataType = "double")
	public Double getValue() {
		if(value != null) {
			return value;
		} else {
			return 1.0;
		}
	}

	public void setValue(Double value) {
		this.value = value;
	}

	@Transient
	@JsonIgnore
	public boolean isPassRequired(){
		if (validateFanpage().equals(FanpageStatus.OK)){
			return true;
		}
		return false;
	}

	/**
	 * Uses the same bands as FanpageUpdate: 1.7 gives High, 0.3 gives Very Low, and anything below
	 * 0.1 is labelled Medium.
	 */
	public static String fanpageWeightToString(Double value) {
		if ( value >= 2)         { return "Very High"; }
		else if (value < 2 && value >= 1.5)   { return "High"; }
		else if (value < 1.5 && value >= 1)     { return "Medium"; }
		else if (value < 1 && value >= 0.5)   { return "Low"; }
		else if (value < 0.5 && value >= 0.1)   { return "Very Low"; }
		else                { return "Medium"; }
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
		if (id == null || id.isEmpty()){
			return FanpageStatus.MISSING_ID;
		}else{
			return FanpageStatus.OK;
		}
	}

	@JsonIgnore
	public String getReasonPhrase(){
		return this.reasonPhrase.get(this.validateFanpage());
	}

	@JsonIgnore
	public static String getReasonPhrase(FanpageStatus status){
		return Fanpage.reasonPhrase.get(status);
	}

}
