/*
 * Keyword subclass whose constructors pass straight through to Keyword's. Its timestamp getters
 * are re-declared with Swagger hidden set to false so both dates appear in the documented response
 * model.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class KeywordResponse extends Keyword {
	
	public KeywordResponse(){
	}
	
	public KeywordResponse(KeywordInDB keyword){
		super(keyword);
	}
	
	public KeywordResponse(String keywordName){
		super(keywordName);
	}
	
	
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
