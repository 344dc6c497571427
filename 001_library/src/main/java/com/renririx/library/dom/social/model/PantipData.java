/*
 * Builds a Pantip post record from a key/value map, keeping a title, like and comment counters, a
 * user id and tags alongside the shared SocialData fields. The constructor parses each present
 * entry, defaults commentCount to 0, and sets origin, relevance and read state like the other
 * subclasses; tags are never filled from the map. isPassRequired demands every identity, content
 * and author field, including title and like count. It also backfills isOrigin and commentCount
 * when they are unset.
 */
package com.renririx.library.dom.social.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Transient;

/**
 * Unknown JSON properties are skipped, so extra stored keys do not break deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PantipData extends SocialData {
	private String title;
	private Integer likeCount;
	private String userId;
	private Integer commentCount;
	private List<String> tags;
	
	public PantipData() {
	}
	
	@Override
	public String getSource() {
		return "Pantip";
	}
	
	/**
	 * An absent key leaves its field null. NumberFormatException from non-numeric counter or date
	 * text propagates to the caller.
	 */
	public PantipData(LinkedHashMap<String, Object> data) throws Exception {
		if (data.get("id") != null) {
			this.setId(data.get("id").toString());
		}
		if (data.get("origin") != null) {
			this.setOrigin(data.get("origin").toString());
		}
		if (data.get("parent") != null) {
			this.setParent(data.get("parent").toString());
		}
		if (data.get("link") != null) {
			this.setLink(data.get("link").toString());
		}
		if (data.get("title") != null) {
			this.title = data.get("title").toString();
		}
		if (data.get("text") != null) {
			this.setText(data.get("text").toString());
		}
		if (data.get("likeCount") != null) {
			// The count is parsed from its string form, so both an Integer and a numeric string
			// such as "12" give 12.
			this.likeCount = Integer.parseInt(data.get("likeCount").toString());
		}
		if (data.get("userId") != null) {
			this.userId = data.get("userId").toString();
		}
		if (data.get("createdAt") != null) {
			// The text is parsed as epoch milliseconds for Joda's DateTime, then converted to a
			// java.util.Date.
			this.setCreatedAt(new DateTime(Long.parseLong(data.get("createdAt").toString())).toDate());
		}
		if (data.get("userLink") != null) {
			this.setUserLink(data.get("userLink").toString());
		}
		if (data.get("userName") != null) {
			this.setUserName(data.get("userName").toString());
		}
		if (data.get("userPhoto") != null) {
			this.setUserPhoto(data.get("userPhoto").toString());
		}

		if (data.get("sentimentScore") != null) {
			this.setSentimentScore(Double.parseDouble(data.get("sentimentScore").toString()));
		}
		if (data.get("originUserId") != null) {
			this.setOriginUserId(data.get("originUserId").toString());
		}

		// Unlike the other counters, a missing commentCount becomes 0 here instead of staying
		// null.
		if (data.get("commentCount") != null) {
			this.commentCount = Integer.parseInt(data.get("commentCount").toString());
		} else {
			this.commentCount = 0;
		}

		// The post is its own origin only when id and origin are both set and equal.
		if (this.getId() != null && this.getOrigin() != null && this.getId().equals(this.getOrigin())) {
			this.setIsOrigin(true);
		} else {
			this.setIsOrigin(false);
		}

		// Relevance is read from the key "isRelavant" and defaults to true when that key is
		// absent.
		if (data.get("isRelavant") != null) {
			this.setIsRelevant(Boolean.valueOf(data.get("isRelavant").toString()));
		} else {
			this.setIsRelevant(true);
		}

		// Every construction stamps the current time and starts with an empty reader set and
		// unread state.
		this.setUpdatedAt(new Date());

		this.setReadBy(new HashSet<String>());
		this.setIsRead(false);
	}

	/**
	 * Excluded from JSON and from Spring Data mapping, so it is not persisted as a passRequired
	 * property.
	 */
	@JsonIgnore
	@Transient
	public boolean isPassRequired() {
		if (this.getId() == null) {
			return false;
		}
		if (this.getOrigin() == null) {
			return false;
		}
		if (this.getLink() == null) {
			return false;
		}
		if (this.getText() == null) {
			return false;
		}
		if (this.getParent() == null) {
			return false;
		}
		if (this.title == null) {
			return false;
		}
		// Unlike the Google+ check, a missing like count rejects the record instead of defaulting
		// to 0.
		if (this.likeCount == null) {
			return false;
		}
		if (this.userId == null) {
			return false;
		}
		if (this.getCreatedAt() == null) {
			return false;
		}

		if (this.getUserLink() == null) {
			return false;
		}
		if (this.getUserName() == null) {
			return false;
		}
		if (this.getUserPhoto() == null) {
			return false;
		}

		// isOrigin is recomputed only when unset, for example on an object built through the
		// no-arg constructor and setters. The id is non-null by this point because the first check
		// would have returned early.
		if (this.getIsOrigin() == null) {
			if (this.getId().equals(this.getOrigin())) {
				this.setIsOrigin(true);
			} else {
				this.setIsOrigin(false);
			}
		}
		if (this.getOriginUserId() == null) {
			return false;
		}

		if (this.commentCount == null) {
			this.commentCount = 0;
		}

		return true;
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
