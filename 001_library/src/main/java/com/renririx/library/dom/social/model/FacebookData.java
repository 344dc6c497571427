/*
 * Turns a loosely typed key-value map describing a Facebook post into a SocialData record with
 * like, page, user and image details. The map constructor copies each present key and converts
 * counts, timestamps and scores from their text form. It then derives isOrigin by comparing id
 * with origin and sets fresh read state. isPassRequired afterwards reports whether every required
 * field arrived, and it fills in missing like data as a side effect.
 */
package com.renririx.library.dom.social.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Transient;

/**
 * Unknown JSON properties are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FacebookData extends SocialData {

	private Integer likeCount;
	private ArrayList<Object> likeData;
	private String userId;
	private String pageId;
	private String pageName;
	private String inPage;
	private String image;
	/**
	 * The map constructor never reads this value; only the setter fills it.
	 */
	private Integer shareCount;
	
	public FacebookData() {
		super();
	}
	
	@Override
	public String getSource() {
		return "Facebook";
	}
	
	@SuppressWarnings("unchecked")
	public FacebookData(LinkedHashMap<String, Object> data) throws Exception {
		super();
		
		if (data.get("id") != null) {
			super.setId(data.get("id").toString());
		}
		
		if (data.get("link") != null) {
			super.setLink(data.get("link").toString());
		}
		
		if (data.get("origin") != null) {
			super.setOrigin(data.get("origin").toString());
		}
		
		if (data.get("parent") != null) {
			super.setParent(data.get("parent").toString());
		}
		
		if (data.get("text") != null) {
			super.setText(data.get("text").toString());
		}
		
		if (data.get("likeCount") != null) {
			// The count is parsed from its text, so "12" works but "12.0" throws
			// NumberFormatException out of the constructor.
			this.likeCount = Integer.parseInt(data.get("likeCount").toString());
		}
		
		if (data.get("image") != null) {
			this.setImage(data.get("image").toString());
		}
		
		if (data.get("createdAt") != null) {
			// Read as epoch milliseconds, so "0" becomes 1970-01-01T00:00:00Z.
			super.setCreatedAt((new DateTime(Long.parseLong(data.get("createdAt").toString()))).toDate());
		}
		
		if (data.get("likeData") != null) {
			// A string is parsed as a JSON array of arbitrary values. Any other value is cast
			// directly to ArrayList, so an object of another type throws ClassCastException.
			if(data.get("likeData") instanceof String) {
				ObjectMapper mapper = new ObjectMapper();
				this.likeData = mapper.readValue(data.get("likeData").toString(), mapper.getTypeFactory().constructCollectionType(ArrayList.class, Object.class));
			} else
				this.likeData = (ArrayList<Object>) data.get("likeData");
		}
		
		if (data.get("inPage") != null) {
			this.inPage = data.get("inPage").toString();
		}
		
		if (data.get("userId") != null) {
			this.userId = data.get("userId").toString();
		}
		
		if (data.get("userLink") != null) {
			super.setUserLink(data.get("userLink").toString());
		}
		
		if (data.get("userName") != null) {
			super.setUserName(data.get("userName").toString());
		}
		
		if (data.get("userPhoto") != null) {
			super.setUserPhoto(data.get("userPhoto").toString());
		}
		
		if (data.get("sentimentScore") != null) {
			// The score is parsed from its text form, so an Integer 3 becomes 3.0.
			super.setSentimentScore(Double.parseDouble(data.get("sentimentScore").toString()));
		}
		
		if (data.get("pageId") != null) {
			this.pageId = data.get("pageId").toString();
		}
		
		if (data.get("pageName") != null) {
			this.pageName = data.get("pageName").toString();
		}
		
		if (data.get("originUserId") != null) {
			super.setOriginUserId(data.get("originUserId").toString());
		}
		
		// The post counts as an original only when both values are present and equal. An id of
		// "p1" with origin "p1" gives true, while origin "p0" or no origin gives false.
		if(super.getId() != null && super.getOrigin() != null && super.getId().equals(super.getOrigin())) {
			super.setIsOrigin(true);
		} else {
			super.setIsOrigin(false);
		}
		
		// The key is spelled as shown. Only "true", ignoring case, yields true, and an absent key
		// defaults the record to relevant.
		if (data.get("isRelavant") != null) {
			super.setIsRelevant(Boolean.valueOf(data.get("isRelavant").toString()));
		} else {
			super.setIsRelevant(true);
		}
		
		// Every record built from a map starts unread, with an empty reader set and an update time
		// of now.
		super.setUpdatedAt(new Date());
		super.setReadBy(new HashSet<>());
		super.setIsRead(false);
	}

	@Transient
	@JsonIgnore
	public boolean isPassRequired() {
		// Checks twelve fields in order and returns at the first null. likeData is defaulted only
		// when every earlier check passed, so a record that fails early keeps a null likeData.
		// pageId, pageName, inPage, image and shareCount are optional.
		if(this.getId() == null) {
			return false;
		}
		if(this.getOrigin() == null) {
			return false;
		}
		if(this.getLink() == null) {
			return false;
		}
		if(this.getText() == null) {
			return false;
		}
		if(this.getParent() == null) {
			return false;
		}
		if(this.likeCount == null) {
			return false;
		}
		// Missing like data is not required; it defaults to an empty list
		if(this.likeData == null) {
			this.likeData = new ArrayList<>();
		}
		if(this.userId == null) {
			return false;
		}
		if(this.getCreatedAt() == null) {
			return false;
		}
		if(this.getUserLink() == null) {
			return false;
		}
		if(this.getUserName() == null) {
			return false;
		}
		if(this.getUserPhoto() == null) {
			return false;
		}
		if(this.getOriginUserId() == null) {
			return false;
		}
		return true;
	}

	public Integer getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}

	/**
	 * Keeps the raw like data out of the JSON that Jackson writes for this record.
	 */
	@JsonIgnore
	public ArrayList<Object> getLikeData() {
		return likeData;
	}
	
	public void setLikeData(ArrayList<Object> likeData) {
		this.likeData = likeData;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getInPage() {
		return inPage;
	}

	public void setInPage(String inPage) {
		this.inPage = inPage;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public Integer getShareCount() {
		return shareCount;
	}

	public void setShareCount(Integer shareCount) {
		this.shareCount = shareCount;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
