/*
 * Builds a social note with the source "CollectionNote" from a loosely typed key-value map. The
 * map constructor copies each present key, makes the note its own origin and parent, and sets
 * fresh read state. isPassRequired afterwards tells whether id, text, creation time, user id and
 * user name all arrived.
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

/**
 * Unknown JSON properties are ignored during deserialization rather than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionNoteData extends SocialData {

	private List<String> tags;
	private String userId;

	public CollectionNoteData() {
		super();
	}

	@Override
	public String getSource() {
		return "CollectionNote";
	}

	@SuppressWarnings("unchecked")
	public CollectionNoteData(LinkedHashMap<String, Object> data) throws Exception {
		super();
		
		// One id fills id, origin and parent, so the note is recorded as an original item.
		if (data.get("id") != null) {
			super.setId(data.get("id").toString());
			super.setOrigin(data.get("id").toString());
			super.setParent(data.get("id").toString());
		}
		
		if (data.get("text") != null) {
			super.setText(data.get("text").toString());
		}
		
		if (data.get("tags") != null) {
			if(data.get("tags") instanceof String) {
				ObjectMapper mapper = new ObjectMapper();
				// Tags may come as a JSON array string; it is parsed into a list of strings.
				this.tags = mapper.readValue(data.get("tags").toString(), mapper.getTypeFactory().constructCollectionType(ArrayList.class, String.class));
			}else
				this.tags = (ArrayList<String>) data.get("tags");
		} else {
			// A missing tags key leaves an empty list instead of null.
			this.tags = new ArrayList<>();
		}		
		
		if (data.get("createdAt") != null) {
			// Parsed as epoch milliseconds, so "0" becomes 1970-01-01T00:00:00Z. Text that is not
			// a whole number throws NumberFormatException from the constructor.
			super.setCreatedAt((new DateTime(Long.parseLong(data.get("createdAt").toString()))).toDate());
		}
		
		if (data.get("userId") != null) {
			this.setUserId(data.get("userId").toString());
		}
		
		if (data.get("userName") != null) {
			super.setUserName(data.get("userName").toString());
		}
		
		// Only "true", ignoring case, yields true, so "1" gives false. An absent key defaults the
		// note to relevant.
		if (data.get("isRelavant") != null) {
			super.setIsRelevant(Boolean.valueOf(data.get("isRelavant").toString()));
		} else {
			super.setIsRelevant(true);
		}
		
		// Update time, an empty reader set, unread and origin flags are set on every map-built
		// note, whatever the map contains.
		super.setUpdatedAt(new Date());
		super.setReadBy(new HashSet<>());
		super.setIsRead(false);
		super.setIsOrigin(true);
	}
	
	/**
	 * Jackson would otherwise expose this boolean method as a passRequired property in JSON
	 * output.
	 */
	@JsonIgnore
	public boolean isPassRequired() {
		// Returns false at the first missing required field. Tags play no part in the check.
		if(super.getId() == null) {
			return false;
		}
		if(super.getText() == null) {
			return false;
		}
		if(super.getCreatedAt() == null) {
			return false;
		}
		if(this.getUserId() == null) {
			return false;
		}
		if(super.getUserName() == null) {
			return false;
		}
		return true;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
