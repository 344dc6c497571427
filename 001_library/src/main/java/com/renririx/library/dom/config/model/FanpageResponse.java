/*
 * Builds the fanpage view returned to API clients, either from a stored FanpageConfigInDB or by
 * copying another Fanpage.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FanpageResponse extends Fanpage{
	public FanpageResponse(){

	}

	/**
	 * The implicit super() call runs Fanpage's no-arg constructor, so value stays at its default
	 * 1.0 and fanpageName stays null. Only the ID, the keyword flag and the timestamps come from
	 * the stored config.
	 */
	public FanpageResponse(FanpageConfigInDB fanpageConfigInDB){
		this.setId(fanpageConfigInDB.getId().fanpageId);
		this.setIsConsiderKeyword(fanpageConfigInDB.getConsiderKeyword());
		this.setCreatedAt(fanpageConfigInDB.getCreatedAt());
		this.setUpdatedAt(fanpageConfigInDB.getUpdatedAt());
	}

	public FanpageResponse(Fanpage fanpage){
		this.setCreatedAt(fanpage.getCreatedAt());
		this.setFanpageName(fanpage.getFanpageName());
		this.setId(fanpage.getId());
		this.setIsConsiderKeyword(fanpage.getIsConsiderKeyword());
		this.setUpdatedAt(fanpage.getUpdatedAt());
		this.setValue(fanpage.getValue());
	}

	/**
	 * Overridden only to attach visible API documentation, because the base getter hides the
	 * timestamps.
	 */
	@Override
	@ApiModelProperty(hidden = false, value = "Date and time of the latest update of this fanpage.", position = 4, required = false)
	public Date getUpdatedAt(){
		return super.getUpdatedAt();
	}

	@Override
	@ApiModelProperty(hidden = false, value = "Date and time when this fanpage was created", position = 5, required = false)
	public Date getCreatedAt(){
		return super.getCreatedAt();
	}

}
