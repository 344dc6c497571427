/*
 * Builds a Google+ post record from a loosely typed key/value map. Each present entry is copied
 * into the shared SocialData fields or into the counters and like list held here, and then origin,
 * relevance and read state are derived. After construction, isPassRequired reports whether every
 * mandatory field arrived. As a side effect, it turns a missing like count into 0.
 */
package com.renririx.library.dom.social.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Transient;

/**
 * Unknown JSON properties are skipped, so extra keys in a stored document do not make
 * deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GooglePlusData extends SocialData {
	private Integer likeCount;
	private String userId;
	private Integer shareCount;
	private List<Object> likeData;
	private Integer commentCount;

	public GooglePlusData() {
	}

	/**
	 * An absent or null key leaves the matching field unset rather than failing. Exceptions from a
	 * failed cast, non-numeric text or malformed likeData JSON reach the caller.
	 */
	public GooglePlusData(LinkedHashMap<String, Object> data) throws Exception {
		if (data.get("id") != null) {
			this.setId(data.get("id").toString());
		}
		if (data.get("link") != null) {
			this.setLink(data.get("link").toString());
		}
		if (data.get("origin") != null) {
			this.setOrigin(data.get("origin").toString());
		}
		if (data.get("parent") != null) {
			this.setParent(data.get("parent").toString());
		}
		if (data.get("text") != null) {
			this.setText(data.get("text").toString());
		}
		if (data.get("plus") != null) {
			// The value is cast, not parsed, so it must already be an Integer. A likeCount entry
			// read further down overrides it: plus 5 with likeCount "7" leaves likeCount at 7.
			this.likeCount = (Integer) data.get("plus");
		}
		if (data.get("createdAt") != null) {
			// Joda's DateTime takes the raw object as given, such as epoch milliseconds or an ISO
			// string. The result is then converted to a java.util.Date.
			this.setCreatedAt(new DateTime(data.get("createdAt")).toDate());
		}
		if (data.get("userId") != null) {
			this.userId = data.get("userId").toString();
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
			this.setOriginUserId((String) data.get("originUserId"));
		}

		if (data.get("shareCount") != null) {
			this.shareCount = (Integer) data.get("shareCount");
		}

		if (data.get("likeData") != null) {
			// A string is treated as serialized JSON and parsed into an ArrayList. Any other value
			// is assumed to be a list already and is cast.
			if (data.get("likeData") instanceof String) {
				ObjectMapper mapper = new ObjectMapper();
				this.likeData = mapper.readValue(data.get("likeData").toString(),
						mapper.getTypeFactory().constructCollectionType(ArrayList.class, Object.class));
			} else {
				this.likeData = (ArrayList<Object>) data.get("likeData");
			}
		}

		if (data.get("likeCount") != null) {
			this.likeCount = Integer.parseInt(data.get("likeCount").toString());
		}

		// The post counts as the origin only when its id equals its origin id. If either is
		// missing, the result is false.
		if (this.getId() != null && this.getOrigin() != null && this.getId().equals(this.getOrigin())) {
			this.setIsOrigin(true);
		} else {
			this.setIsOrigin(false);
		}

		// The flag is read under the key "isRelavant". A missing key marks the post relevant, and
		// any text other than "true" (ignoring case) gives false.
		if (data.get("isRelavant") != null) {
			this.setIsRelevant(Boolean.valueOf(data.get("isRelavant").toString()));
		} else {
			this.setIsRelevant(true);
		}

		// Every construction stamps the current time and resets read state, so a rebuilt record
		// starts unread with an empty reader set.
		this.setUpdatedAt(new Date());

		this.setReadBy(new HashSet<String>());
		this.setIsRead(false);
	}

	/**
	 * Ignored by Jackson and by Spring Data mapping, so the check is neither serialized nor stored
	 * as a passRequired property. Returns false at the first missing mandatory field.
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
		// This default is applied before the later checks. As a result, likeCount becomes 0 even
		// when a later missing field makes the method return false.
		if (this.likeCount == null) {
			this.likeCount = 0;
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
		if (this.getOriginUserId() == null) {
			return false;
		}

		return true;
	}

	@Override
	public String getSource() {
		return "GooglePlus";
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

	public Integer getShareCount() {
		return shareCount;
	}

	public void setShareCount(Integer shareCount) {
		this.shareCount = shareCount;
	}

	public List<Object> getLikeData() {
		return likeData;
	}

	public void setLikeData(List<Object> likeData) {
		this.likeData = likeData;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}
	
}
