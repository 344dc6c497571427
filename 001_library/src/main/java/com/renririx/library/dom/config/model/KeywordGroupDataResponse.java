/*
 * Re-declares both timestamp getters with Swagger hidden set to false, so response models show the
 * createdAt and updatedAt that the base class hides.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class KeywordGroupDataResponse extends KeywordGroupData {
	
	@Override
	@ApiModelProperty(hidden = false)
	public Date getCreatedAt() {
		return super.getCreatedAt();
	}
	
	@Override
	@ApiModelProperty(hidden = false)
	public Date getUpdatedAt() {
		return super.getUpdatedAt();
	}
}
