/*
 * Builds an Instagram post record from a key/value map, keeping the image, counters, like list and
 * tag list alongside the shared SocialData fields. Numeric and date entries are parsed from their
 * string form. List entries may arrive either as JSON text or as ready-made lists. isPassRequired
 * rejects records whose identity, author or link fields are null or empty, and only when every
 * check passes does it replace missing counters and lists with zeros and empty lists.
 */
package com.renririx.library.dom.social.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Unknown JSON properties are skipped, so extra stored keys do not break deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstagramData extends SocialData {
	private String image;
	private String userId;
	private Integer likeCount;
	private List<String> likeData;
	private Integer commentCount;
	private List<String> tags;

	/**
	 * The fixed label overrides the stored source field, so setSource has no effect on what this
	 * returns.
	 */
	@Override
	public String getSource() {
		return "Instagram";
	}
	
	public InstagramData() {
		//for json
	}

	/**
	 * Missing keys leave fields null. NumberFormatException from non-numeric text and IOException
	 * from malformed list JSON propagate to the caller.
	 */
	public InstagramData(LinkedHashMap<String, Object> data) throws IOException {
		if (data.get("id") != null) {
			this.setId(data.get("id").toString());
		}
		if (data.get("parent") != null) {
			this.setParent(data.get("parent").toString());
		}
		if (data.get("origin") != null) {
			this.setOrigin(data.get("origin").toString());
		}
		if (data.get("link") != null) {
			this.setLink(data.get("link").toString());
		}
		if (data.get("text") != null) {
			this.setText(data.get("text").toString());
		}
		if (data.get("image") != null) {
			this.setImage(data.get("image").toString());
		}
		if (data.get("createdAt") != null) {
			// The value is read as text and parsed as epoch milliseconds, so an ISO date string
			// here would throw NumberFormatException.
			this.setCreatedAt(new DateTime(Long.parseLong(data.get("createdAt").toString())).toDate());
		}
		if (data.get("userId") != null) {
			this.setUserId(data.get("userId").toString());
		}
		if (data.get("userName") != null) {
			this.setUserName(data.get("userName").toString());
		}
		if (data.get("userLink") != null) {
			this.setUserLink(data.get("userLink").toString());
		}
		if (data.get("userPhoto") != null) {
			this.setUserPhoto(data.get("userPhoto").toString());
		}
		if (data.get("originUserId") != null) {
			this.setOriginUserId(data.get("originUserId").toString());
		}
		if (data.get("sentimentScore") != null) {
			this.setSentimentScore(Double.parseDouble(data.get("sentimentScore").toString()));
		}
		if (data.get("likeCount") != null) {
			this.setLikeCount(Integer.parseInt(data.get("likeCount").toString()));
		}
		if (data.get("likeData") != null) {
			// Text is parsed as a JSON array into an ArrayList. The Jackson collection type is
			// built with Object elements, so entries keep whatever JSON types the array held.
			if (data.get("likeData") instanceof String) {
				ObjectMapper mapper = new ObjectMapper();
				this.likeData = mapper.readValue(data.get("likeData").toString(),
						mapper.getTypeFactory().constructCollectionType(ArrayList.class, Object.class));
			} else {
				this.likeData = (List<String>) data.get("likeData");
			}
		}
		if (data.get("commentCount") != null) {
			this.setCommentCount(Integer.parseInt(data.get("commentCount").toString()));
		}
		if (data.get("tags") != null) {
			// Tags accept the same two forms as likeData: JSON text parsed into a list, or an
			// existing list cast as it is.
			if (data.get("tags") instanceof String) {
				ObjectMapper mapper = new ObjectMapper();
				this.tags = mapper.readValue(data.get("tags").toString(),
						mapper.getTypeFactory().constructCollectionType(ArrayList.class, Object.class));
			} else {
				this.tags = (List<String>) data.get("tags");
			}
		}

		// The post is marked as the origin only when id and origin are both present and equal.
		if (this.getId() != null && this.getOrigin() != null && this.getId().equals(this.getOrigin())) {
			this.setIsOrigin(true);
		} else {
			this.setIsOrigin(false);
		}

		// The flag is read from the key "isRelavant". When the key is absent the post defaults to
		// relevant, and any value other than "true" (ignoring case) yields false.
		if (data.get("isRelavant") != null) {
			this.setIsRelevant(Boolean.valueOf(data.get("isRelavant").toString()));
		} else {
			this.setIsRelevant(true);
		}

		// The current time becomes the update stamp, and read state starts empty and unread for
		// every newly built record.
		this.setUpdatedAt(new Date());

		this.setReadBy(new HashSet<String>());
		this.setIsRead(false);
	}

	/**
	 * Unlike the Google+ check, an empty string fails here as well as null. The exceptions are
	 * text, which only has to be non-null, and createdAt. For example, a userName of "" returns
	 * false.
	 */
	@JsonIgnore
	public boolean isPassRequired() {
		if (this.getId() == null || this.getId().isEmpty()) {
			return false;
		}

		if (this.getParent() == null || this.getParent().isEmpty()) {
			return false;
		}

		if (this.getOrigin() == null || this.getOrigin().isEmpty()) {
			return false;
		}

		if (this.getLink() == null || this.getLink().isEmpty()) {
			return false;
		}

		if (this.getText() == null) {
			return false;
		}

		if (this.getCreatedAt() == null) {
			return false;
		}

		if (this.getUserId() == null || this.getUserId().isEmpty()) {
			return false;
		}

		if (this.getUserName() == null || this.getUserName().isEmpty()) {
			return false;
		}

		if (this.getUserLink() == null || this.getUserLink().isEmpty()) {
			return false;
		}

		if (this.getUserPhoto() == null || this.getUserPhoto().isEmpty()) {
			return false;
		}

		if (this.getOriginUserId() == null || this.getOriginUserId().isEmpty()) {
			return false;
		}

		if (this.getOriginUserId() == null || this.getOriginUserId().isEmpty()) {
			return false;
		}

		// These defaults run only after every required check has passed, so a rejected record
		// keeps its null counters and lists.
		if (this.getLikeCount() == null) {
			this.setLikeCount(0);
		}

		if (this.getLikeData() == null) {
			this.setLikeData(new ArrayList<String>());
		}

		if (this.getCommentCount() == null) {
			this.setCommentCount(0);
		}

		if (this.getTags() == null) {
			this.setTags(new ArrayList<String>());
		}

		return true;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}

	public List<String> getLikeData() {
		return likeData;
	}

	public void setLikeData(List<String> likeData) {
		this.likeData = likeData;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

}
