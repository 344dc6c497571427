/*
 * Holds one Twitter post for the social model. It is built either empty for Jackson or from a
 * LinkedHashMap of raw values, which are copied, parsed or defaulted field by field. The map
 * constructor derives isOrigin and hasGeolocation, defaults relevance to true, stamps updatedAt
 * with the current time and starts with empty read state. isPassRequired then checks the mandatory
 * fields, writes zero into missing coordinates and recomputes hasGeolocation from the current
 * coordinates.
 */
package com.renririx.library.dom.social.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Transient;

/**
 * Unknown JSON properties are skipped during Jackson deserialization instead of making it fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TwitterData extends SocialData{
	
	private Double latitude;
	private Double longitude;
	private Integer retweetCount;
	private String userId;
	private Integer userFollowersCount;
	private Integer userFriendsCount;
	/**
	 * Derived from latitude and longitude rather than read from the input map; it is true only
	 * when both are non-null and non-zero.
	 */
	private Boolean hasGeolocation;
	private String image;
	
	/**
	 * Leaves every field null; Jackson needs this no-argument constructor to create instances.
	 */
	public TwitterData(){}
	
	@Override
	public String getSource() {
		return "Twitter";
	}

	/**
	 * Constructor
	 * @param data post data
	 * @throws Exception
	 */
	public TwitterData(LinkedHashMap<String, Object> data) throws Exception{
		// Each key is used only when present and non-null. Values go through toString, so a number
		// may arrive as a Number or a String. A value that doesn't parse throws
		// NumberFormatException out of the constructor.
		if(data.get("id")!=null){
			this.setId(data.get("id").toString());
		}
		if(data.get("link")!=null){
			this.setLink(data.get("link").toString());
		}
		if(data.get("origin")!=null){
			this.setOrigin(data.get("origin").toString());
		}
		if(data.get("text")!=null){
			this.setText(data.get("text").toString());
		}
		if(data.get("image")!=null){
			this.setImage(data.get("image").toString());
		}
		if(data.get("retweetCount")!=null){
			this.retweetCount=Integer.parseInt(data.get("retweetCount").toString());
		}
		if(data.get("createdAt")!=null){
			// createdAt is read as milliseconds since the epoch, so a Long 1000 or the string
			// "1000" both become a Date one second after the epoch.
			this.setCreatedAt(new DateTime(Long.parseLong(data.get("createdAt").toString())).toDate());
		}
		if(data.get("latitude")!=null){
			this.latitude=Double.parseDouble(data.get("latitude").toString());
		}
		if(data.get("longitude")!=null){
			this.longitude=Double.parseDouble(data.get("longitude").toString());
		}
		if(data.get("userId")!=null){
			this.userId=data.get("userId").toString();
		}
		if(data.get("userFollowersCount")!=null){
			this.userFollowersCount=Integer.parseInt(data.get("userFollowersCount").toString());
		}
		if(data.get("userFriendsCount")!=null){
			this.userFriendsCount=Integer.parseInt(data.get("userFriendsCount").toString());
		}
		if(data.get("userLink")!=null){
			this.setUserLink(data.get("userLink").toString());
		}
		if(data.get("userName")!=null){
			this.setUserName(data.get("userName").toString());
		}
		if(data.get("userPhoto")!=null){
			this.setUserPhoto(data.get("userPhoto").toString());
		}
		if(data.get("sentimentScore")!=null){
			this.setSentimentScore(Double.parseDouble(data.get("sentimentScore").toString()));
		}
		if(data.get("originUserId")!=null){
			this.setOriginUserId(data.get("originUserId").toString());
		}
		// A post is its own origin when id equals origin, e.g. id "42" with origin "42" gives
		// true; a missing id or origin gives false.
		if(this.getId()!=null && this.getOrigin()!=null && this.getId().equals(this.getOrigin())){
			this.setIsOrigin(true);
		}else{
			this.setIsOrigin(false);
		}
		
		// Zero on either axis counts as no location, so latitude 0.0 with longitude 12.5 yields
		// false, as does a missing coordinate; the Doubles are unboxed and compared numerically
		// with 0.
		if(this.getLatitude()!=null && this.getLatitude()!=0 && this.getLongitude()!=null && this.getLongitude()!=0){
			this.setHasGeolocation(true);
		}else{
			this.setHasGeolocation(false);
		}
		
		// The key read is "isRelavant". Any value other than a case-insensitive "true" gives
		// false, and an absent key defaults to relevant.
		if(data.get("isRelavant")!=null){
			this.setIsRelevant(Boolean.valueOf(data.get("isRelavant").toString()));
		}else{
			this.setIsRelevant(true);
		}
		
		// updatedAt is the construction time, never a value from the map.
		this.setUpdatedAt(new Date());
		
		// read and write
		this.setReadBy(new HashSet<>());
		// Read state always starts as an empty readBy set and unread, whatever the map holds.
		this.setIsRead(false);
	}

	@JsonIgnore
	@Transient
	public boolean isPassRequired() {
		if(this.getId()==null){
			return false;
		}
		if(this.getOrigin()==null){
			return false;
		}
		if(this.getLink()==null){
			return false;
		}
		if(this.getText()==null){
			return false;
		}
		// Missing coordinates are not a failure but are written back as 0.0, so this check mutates
		// the object. Because this happens before the checks below, a post later rejected for a
		// missing retweetCount still ends with 0.0 coordinates.
		if(latitude==null){
			latitude = 0.0d;
		}
		if(longitude==null){
			longitude = 0.0d;
		}
		// Each remaining null rejects the post; userFollowersCount, userFriendsCount, image and
		// sentimentScore are not checked.
		if(retweetCount==null){
			return false;
		}
		if(userId==null){
			return false;
		}
		if(this.getCreatedAt()==null){
			return false;
		}
		if(this.getUserLink()==null){
			return false;
		}
		if(this.getUserName()==null){
			return false;
		}
		if(this.getUserPhoto()==null){
			return false;
		}
		if(this.getOriginUserId() == null){
			return false;
		}
		// Reached only when every required field is present; recomputed after the zero defaults,
		// so a post without coordinates ends with hasGeolocation false.
		if(this.getLatitude()!=null && this.getLatitude()!=0 && this.getLongitude()!=null && this.getLongitude()!=0){
			this.setHasGeolocation(Boolean.TRUE);
		}else{
			this.setHasGeolocation(Boolean.FALSE);
		}
		return true;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Integer getRetweetCount() {
		return retweetCount;
	}

	public void setRetweetCount(Integer retweetCount) {
		this.retweetCount = retweetCount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getUserFollowersCount() {
		return userFollowersCount;
	}

	public void setUserFollowersCount(Integer userFollowersCount) {
		this.userFollowersCount = userFollowersCount;
	}

	public Integer getUserFriendsCount() {
		return userFriendsCount;
	}

	public void setUserFriendsCount(Integer userFriendsCount) {
		this.userFriendsCount = userFriendsCount;
	}

	public Boolean getHasGeolocation() {
		return hasGeolocation;
	}

	public void setHasGeolocation(Boolean hasGeolocation) {
		this.hasGeolocation = hasGeolocation;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
