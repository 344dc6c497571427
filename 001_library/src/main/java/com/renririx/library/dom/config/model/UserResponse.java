/*
 * Presents a stored User as an API response: it copies a User's fields through the base setters,
 * keeps the password out of JSON output, and shows both timestamps in the API model, which the
 * base class hides.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;

@JsonIgnoreProperties(ignoreUnknown = true)
@Document(collection = "userid")
public class UserResponse extends User {

  public UserResponse() {
    super();
  }

  /**
   * Java first runs the implicit base no-argument constructor, so its defaults apply before these
   * copies. The password and the digital marketing flag are not copied and stay null. A null role
   * in the source throws, because setRole lowercases its argument.
   */
  public UserResponse(User user) {
    this.setId(user.getId());
    this.setBrand(user.getBrand());
    this.setCreatedAt(user.getCreatedAt());
    this.setUpdatedAt(user.getUpdatedAt());
    this.setEmail(user.getEmail());
    this.setIsAcceptAnomaly(user.getIsAcceptAnomaly());
    this.setIsAcceptReport(user.getIsAcceptReport());
    this.setIsAcceptSettingChange(user.getIsAcceptSettingChange());
    this.setIsAcceptSpecialKeyword(user.getIsAcceptSpecialKeyword());
    this.setLoginType(user.getLoginType());
    this.setRole(user.getRole());
    this.setStatus(user.getStatus());
    this.setUsername(user.getUsername());
    this.setPassedTutorial(user.getPassedTutorial());
  }

  /**
   * Ignored for JSON, so a serialized response carries no password even when one is set.
   */
  @Override
  @JsonIgnore
  public String getPassword() {
    return super.getPassword();
  }

  @Override
  @ApiModelProperty(
          value = "Date that this users was created or updated",
          dataType = "date",
          hidden = false,
          position = 12
  )
  public Date getCreatedAt() {
    return super.getCreatedAt();
  }

  @Override
  @ApiModelProperty(
          value = "Date that this users was updated",
          dataType = "date",
          hidden = false,
          position = 13
  )
  public Date getUpdatedAt() {
    return super.getUpdatedAt();
  }

}
