/*
 * Holds one YouTube item for the social model and builds it from a LinkedHashMap of raw values.
 * Counts and millisecond timestamps are parsed, and a nested YoutubeVideoData is built when a
 * videoInfo map is supplied. The constructor derives isOrigin, defaults relevance to true and
 * starts with empty read state; unlike TwitterData, it reads updatedAt from the map.
 * isPassRequired checks the mandatory fields, fills missing like and dislike counts with zero, and
 * lets the nested video data decide the final result when it is present.
 */
package com.renririx.library.dom.social.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashSet;
import java.util.LinkedHashMap;

import org.joda.time.DateTime;

/**
 * Unknown JSON properties are skipped during Jackson deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YoutubeData extends SocialData {

	private String title;
	private Integer likeCount;
	private Integer dislikeCount;
	private String userId;
	
	/**
	 * Optional nested video details; when set, isPassRequired returns its check instead of true.
	 */
	private YoutubeVideoData videoInfo;
	
	/**
	 * Constructor
	 * @param data
	 * @throws Exception
	 */
	public YoutubeData(LinkedHashMap<String, Object> data) throws Exception{
		// Keys are used only when present and non-null and are converted through toString. A
		// present value that fails to parse throws NumberFormatException out of the constructor.
		if(data.get("id")!=null){
			this.setId(data.get("id").toString());
		}
		if(data.get("origin")!=null){
			this.setOrigin(data.get("origin").toString());
		}
		// parent is mandatory in isPassRequired here.
		if(data.get("parent")!=null){
			this.setParent(data.get("parent").toString());
		}
		if(data.get("link")!=null){
			this.setLink(data.get("link").toString());
		}
		if(data.get("title")!=null){
			this.title=data.get("title").toString();
		}
		if(data.get("text")!=null){
			this.setText(data.get("text").toString());
		}
		if(data.get("likeCount")!=null){
			this.likeCount=Integer.parseInt(data.get("likeCount").toString());
		}
		if(data.get("dislikeCount")!=null){
			this.dislikeCount=Integer.parseInt(data.get("dislikeCount").toString());
		}
		if(data.get("userId")!=null){
			this.userId=data.get("userId").toString();
		}
		if(data.get("createdAt")!=null){
			this.setCreatedAt(new DateTime(Long.parseLong(data.get("createdAt").toString())).toDate());
		}
		if(data.get("updatedAt")!=null){
			// Read as milliseconds since the epoch like createdAt; an absent key leaves updatedAt
			// null.
			this.setUpdatedAt(new DateTime(Long.parseLong(data.get("updatedAt").toString())).toDate());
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
		if(data.get("videoInfo")!=null){
			// The nested value must itself be a LinkedHashMap; any other type throws
			// ClassCastException here.
			this.videoInfo=new YoutubeVideoData((LinkedHashMap<String, Object>) data.get("videoInfo"));
		}
		// True only when both id and origin are present and equal.
		if(this.getId()!=null && this.getOrigin()!=null && this.getId().equals(this.getOrigin())){
			this.setIsOrigin(true);
		}else{
			this.setIsOrigin(false);
		}
		
		// The key read is "isRelavant". Only a case-insensitive "true" gives true, and an absent
		// key defaults to relevant.
		if(data.get("isRelavant")!=null){
			this.setIsRelevant(Boolean.valueOf(data.get("isRelavant").toString()));
		}else{
			this.setIsRelevant(true);
		}
		
		// read and write
		this.setReadBy(new HashSet<>());
		this.setIsRead(false);
	}

	/**
	 * Leaves every field null for Jackson deserialization.
	 */
	public YoutubeData() {}
	
	@Override
	public String getSource() {
		return "YouTube";
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public YoutubeVideoData getVideoInfo() {
		return videoInfo;
	}

	public void setVideoInfo(YoutubeVideoData videoInfo) {
		this.videoInfo = videoInfo;
	}

	public Integer getDislikeCount() {
		return dislikeCount;
	}

	public void setDislikeCount(Integer dislikeCount) {
		this.dislikeCount = dislikeCount;
	}

	@JsonIgnore
	public boolean isPassRequired() {
		if(this.getId()==null){
			return false;
		}
		if(this.getOrigin()==null){
			return false;
		}
		if(this.getParent()==null){
			return false;
		}
		if(this.getLink()==null){
			return false;
		}
		if(this.getText()==null){
			return false;
		}
		// A missing likeCount is set to 0 and written back rather than rejecting the post.
		if(likeCount==null){
			likeCount=0;
		}
		if(this.getCreatedAt()==null){
			return false;
		}
		if(userId==null){
			return false;
		}
		if(this.getOriginUserId() == null){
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
		// Defaulted only after every earlier check has passed, so a post rejected for a missing
		// userPhoto keeps a null dislikeCount.
		if(dislikeCount==null){
			dislikeCount=0;
		}
		// When video data exists, its own check decides the result, so complete comment fields
		// with incomplete video data still fail.
		if(videoInfo!=null){
			return videoInfo.isPassRequired();
		}
		return true;
	}
}
