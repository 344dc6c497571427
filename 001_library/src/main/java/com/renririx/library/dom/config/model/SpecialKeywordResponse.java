/*
 * Re-declares both timestamp getters with Swagger hidden set to false, so the response model
 * documents the createdAt and updatedAt that SpecialKeyword hides.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SpecialKeywordResponse extends SpecialKeyword {
	@Override
	@ApiModelProperty(hidden = false)
	public Date getUpdatedAt() {
		return super.getUpdatedAt();
	}

	@Override
	@ApiModelProperty(hidden = false)
	public Date getCreatedAt() {
		return super.getCreatedAt();
	}
}
