/*
 * Reuses DictionarySentiment for responses and maps to the same collection. It overrides only the
 * two timestamp getters, to list them in the Swagger model at positions 3 and 4, after id and
 * value, where the parent hides them. Each override returns the parent's value, so data and
 * behaviour are unchanged.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;

@JsonIgnoreProperties(ignoreUnknown = true)
@Document(collection = "dictionarySentiment")
public class DictionarySentimentResponse extends DictionarySentiment {	
	@Override
	@ApiModelProperty(hidden = false, value = "Date and time when this fanpage was created.", position = 3, required = true, dataType = "string")
	public Date getCreatedAt() {
		return super.getCreatedAt();
	}
	
	@Override
	@ApiModelProperty(hidden = false, value = "Date and time of the latest update of this sentiment word.", position = 4, required = true, dataType = "string")
	public Date getUpdatedAt() {
		return super.getUpdatedAt();
	}
}
