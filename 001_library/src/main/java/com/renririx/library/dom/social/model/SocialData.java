/*
 * Holds the fields shared by every social post record: identity and thread links, text, author,
 * timestamps, sentiment, categories, message type and read state. Several getters derive a value
 * instead of returning the raw field. The final sentiment, category and message type fall back to
 * the base value when no final one is set. Relevance defaults to true, message type defaults to
 * "general", and read state is inferred from the reader set when no explicit flag exists.
 * Subclasses fill the fields through the setters and override getSource with a fixed label.
 */
package com.renririx.library.dom.social.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.config.model.BusinessCategoryData;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.data.annotation.Id;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Unknown JSON properties are ignored when records are read back.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialData {
	/**
	 * Marks id as the Spring Data document identifier.
	 */
	@Id
	private String id;
	private String origin;
	private String parent;
	private String link;
	private String text;
	/**
	 * Tells Spring formatting to bind this date from ISO date-time text.
	 */
	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date createdAt;
	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date updatedAt;
	private String userLink;
	private String userName;
	private String userPhoto;
	private Double sentimentScore;
	private Double editedSentimentScore;
	private Double finalSentimentScore;
	private List<String> category;	
	private List<String> editedCategory;
	private List<String> finalCategory;	
	private Boolean isRelevant;	
	private List<BusinessCategoryData> categories;
	private String originUserId;
	private String source;
	private List<String> words;
	private Boolean isOrigin;
	private Set<String> readBy;
	private Boolean isRead;
	private String messageType;
	private String editedMessageType;
	private String finalMessageType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public String getUserLink() {
		return userLink;
	}

	public void setUserLink(String userLink) {
		this.userLink = userLink;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public Double getSentimentScore() {
		return sentimentScore;
	}

	public void setSentimentScore(Double sentimentScore) {
		this.sentimentScore = sentimentScore;
	}

	public List<String> getCategory() {
		return category;
	}

	public void setCategory(List<String> category) {
		this.category = category;
	}

	public String getOriginUserId() {
		return originUserId;
	}

	public void setOriginUserId(String originUserId) {
		this.originUserId = originUserId;
	}

	/**
	 * Returns the stored field. Subclasses override this with a fixed label, so for them the
	 * stored value is not what gets reported.
	 */
	public String getSource() {
		return source;
	}	

	public Double getEditedSentimentScore() {
		return editedSentimentScore;
	}

	public void setEditedSentimentScore(Double editedSentimentScore) {
		this.editedSentimentScore = editedSentimentScore;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Falls back to the base sentimentScore when no final score is set. For example, a sentiment
	 * of 0.4 with no final score returns 0.4. editedSentimentScore takes no part here.
	 */
	public Double getFinalSentimentScore() {
		if(this.finalSentimentScore != null) {
			return this.finalSentimentScore;
		} else {
			return this.sentimentScore;
		}
	}

	public void setFinalSentimentScore(Double finalSentimentScore) {
		this.finalSentimentScore = finalSentimentScore;
	}

	public List<BusinessCategoryData> getCategories() {
		return categories;
	}

	public void setCategories(List<BusinessCategoryData> categories) {
		this.categories = categories;
	}

	public List<String> getWords() {
		return words;
	}

	public void setWords(List<String> words) {
		this.words = words;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Boolean getIsOrigin() {
		return isOrigin;
	}

	public void setIsOrigin(Boolean isOrigin) {
		this.isOrigin = isOrigin;
	}

	public List<String> getEditedCategory() {
		return editedCategory;
	}

	public void setEditedCategory(List<String> editedCategory) {
		this.editedCategory = editedCategory;
	}

	/**
	 * Falls back to the base category list, so this can still return null when neither list was
	 * set.
	 */
	public List<String> getFinalCategory() {
		if(this.finalCategory != null) {
			return this.finalCategory;
		} else {
			return this.category;
		}
	}

	public void setFinalCategory(List<String> finalCategory) {
		this.finalCategory = finalCategory;
	}

	/**
	 * A null flag is reported as true, so records stored without it count as relevant.
	 */
	public Boolean getIsRelevant() {
		if(this.isRelevant == null) {
			return true;
		}
		return isRelevant;
	}

	public void setIsRelevant(Boolean isRelevant) {
		this.isRelevant = isRelevant;
	}

	/**
	 * Lazily creates an empty set and keeps it in the field, so callers can add reader ids without
	 * a null check.
	 */
	public Set<String> getReadBy() {
		if(this.readBy == null) {
			this.readBy = new HashSet<String>();
		}
		return readBy;
	}

	public void setReadBy(Set<String> readBy) {
		this.readBy = readBy;
	}

	/**
	 * An explicit flag always wins. Otherwise read state is derived from the reader set. For
	 * example, a null flag with a set holding one reader id returns true, and a null or empty set
	 * returns false.
	 */
	public Boolean getIsRead() {
		if(this.isRead != null) {
			return isRead;
		} else {
			if(this.readBy != null && this.readBy.size() > 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	public void setIsRead(Boolean isReaded) {
		this.isRead = isReaded;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}
	
	/**
	 * A null or empty type is reported as "general".
	 */
	public String getMessageType() {
		if(this.messageType == null || this.messageType.isEmpty()) {
			return "general";
		}
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getEditedMessageType() {
		return editedMessageType;
	}

	public void setEditedMessageType(String editedMessageType) {
		this.editedMessageType = editedMessageType;
	}

	/**
	 * Falls back to the raw messageType field rather than to getMessageType, so this can return
	 * null or an empty string where getMessageType would return "general".
	 */
	public String getFinalMessageType() {
		if(this.finalMessageType != null) {
			return this.finalMessageType;
		} else {
			return this.messageType;
		}
	}

	public void setFinalMessageType(String finalMessageType) {
		this.finalMessageType = finalMessageType;
	}
}
