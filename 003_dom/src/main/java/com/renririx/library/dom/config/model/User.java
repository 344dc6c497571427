/*
 * Models a user account that is stored in the MongoDB collection "userid" and exchanged as JSON.
 * It holds credentials, brand, role, status, email, notification flags, timestamps and a tutorial
 * flag. The constructors fill in defaults, and the getters for the Boolean flags and the login
 * type turn null into false or "dom". validateUser checks the fields in a fixed order and returns
 * the first failing UserStatus, which the static reasonPhrase table maps to a message.
 * isPassRequired and the instance getReasonPhrase each run validateUser again, including its
 * effect on the password.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Unknown JSON properties are skipped when deserializing instead of failing, so payloads carrying
 * extra fields still bind to this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Document(collection = "userid")
public class User implements Serializable {

	/**
	 * The three patterns are per-instance fields marked transient and JSON-ignored, so they are
	 * neither stored in MongoDB nor serialized. Because matches() must consume the whole string,
	 * "abc1" passes while "Abc1" and "abc" fail.
	 */
	@JsonIgnore
	@Transient
	private Pattern usernamePattern = Pattern.compile("([a-z0-9]{4,32})");

	/**
	 * Accepts any 8 to 32 characters other than line terminators, so "abcdefgh" passes without any
	 * digit or uppercase letter.
	 */
	@JsonIgnore
	@Transient
	private Pattern passwordPattern = Pattern.compile("(.{8,32})");

	@JsonIgnore
	@Transient
	private Pattern emailPattern = Pattern.compile("([A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6})");
	
	/**
	 * Holds OK plus one value for each check in validateUser that can fail.
	 */
	public enum UserStatus {
		OK, MISSING_USERNAME, INVALID_USERNAME, MISSING_PASSWORD, INVALID_PASSWORD, MISSING_BRAND, INVALID_ROLE, INVALID_STATUS, INVALID_EMAIL, INVALID_LOGIN_TYPE
    };

	/**
	 * Built in an anonymous HashMap subclass's initializer, with one message for each of the ten
	 * UserStatus values, so a lookup by any status finds an entry.
	 */
	private static java.util.Map<UserStatus, String> reasonPhrase = new HashMap<UserStatus, String>() {{
		put(UserStatus.OK, "OK");
		put(UserStatus.MISSING_USERNAME, "Username is missing.");
		put(UserStatus.INVALID_USERNAME,
				"Username is invalid. It must contain at lest 4 lowercase alphabet or digit characters.");
		put(UserStatus.MISSING_PASSWORD, "Password is missing.");
		put(UserStatus.INVALID_PASSWORD,
				"Password is invalid. It must contain at lest 8 lowercase and upper case alphabet, along"
						+ " with digit characters.");
		put(UserStatus.MISSING_BRAND, "Brand is missing.");
		put(UserStatus.INVALID_ROLE, "Role is invalid. It must be \"user\",\"admin\",or \"accountmanager\"");
		put(UserStatus.INVALID_EMAIL, "Email is invalid.");
		put(UserStatus.INVALID_LOGIN_TYPE, "Login type is invalid. It must be \"dom\", \"facebook\", or \"kerberos\"");
		put(UserStatus.INVALID_STATUS, "Invalid status, it must be either \"active\" or \"inactive\".");
	}};
	
	@Id
	private String id;
	private String facebookId;
	private String username;
	private String password;
	private String brand;
	private String role;
	private String status;
	private String email;
	private Boolean isAcceptAnomaly;
	private Boolean isAcceptSettingChange;
	private Boolean isAcceptSpecialKeyword;
	private Boolean isAcceptReport;
	private Boolean isDigitalMarketingAvailable;
	private String loginType;
	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date createdAt;
	@DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
	private Date updatedAt;
	private Boolean isPassedTutorial;
	
	/**
	 * Each user made this way starts as an active "user" with login type "dom", all accept flags
	 * and the tutorial flag false, and both timestamps set to construction time. Id, email,
	 * facebookId and the digital marketing flag stay null.
	 */
	public User() {
		super();
		this.role = "user";
		this.status = "active";
		this.isAcceptAnomaly = false;
		this.isAcceptSettingChange = false;
		this.isAcceptSpecialKeyword = false;
		this.isAcceptReport = false;
		this.loginType = "dom";
		this.createdAt = new Date();
		this.isPassedTutorial = false;
		this.updatedAt = new Date();
	}
	
	/**
	 * Copy constructor keeps only username, password, brand, role, status and the tutorial flag;
	 * loginType gets the default "dom", and id, email, notification flags and timestamps stay null.
	 */
	public User(User userData) {
		this.username = userData.getUsername();
		this.password = userData.getPassword();
		this.brand = userData.getBrand();
		this.loginType = "dom";
		// Any role other than these four, including null, falls back to "user".
		if(userData.getRole() != null && (userData.getRole().equals("user") || userData.getRole().equals("admin") || userData.getRole().equals("accountmanager") || userData.getRole().equals("domadmin"))){
			this.role = userData.getRole();
		}else{
			this.role = "user";
		}
		if(userData.getStatus() != null && (userData.getStatus().equals("active") || userData.getStatus().equals("inactive"))){
			this.status = userData.getStatus();
		}else{
			this.status = "active";
		}
		if (userData.getPassedTutorial() == null) {
			isPassedTutorial = false;
		}
		else {
			isPassedTutorial = userData.getPassedTutorial();
		}
	}

	/**
	 * Stores every argument as given, with no lowercasing or role/status fallback, unlike setRole
	 * and the copy constructor. createdAt and updatedAt stay null and only the tutorial flag is
	 * defaulted.
	 */
	public User(String username, String id, String password, String brand, String role, String status, String email,
			Boolean isAcceptAnomaly, Boolean isAcceptSettingChange, Boolean isAcceptSpecialKeyword,
			Boolean isAcceptReport, String loginType) {
		this.username = username;
		this.id = id;
		this.password = password;
		this.brand = brand;
		this.role = role;
		this.status = status;
		this.email = email;
		this.isAcceptAnomaly = isAcceptAnomaly;
		this.isAcceptSettingChange = isAcceptSettingChange;
		this.isAcceptSpecialKeyword = isAcceptSpecialKeyword;
		this.isAcceptReport = isAcceptReport;
		this.loginType = loginType;
		this.isPassedTutorial = false;
	}

	@ApiModelProperty(hidden = true)
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@ApiModelProperty(required = false, value = "User's role determine the permission of given user. Default is user.", dataType = "string", example = "user", allowableValues = "user,admin,accountmanager,domadmin", position = 3)
	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		// Lowercasing means "Admin" is stored as "admin" and then passes the role check in
		// validateUser.
		this.role = role.toLowerCase();
	}

	@ApiModelProperty(required = true, value = "User's password. It must contain at lest 8 lowercase and upper case alphabet, along"
			+ " with digit characters.", dataType = "string", example = "PASSWORD HERE", position = 2)
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@ApiModelProperty(required = true, value = "Username. It must contain at lest 4 lowercase alphabet or digit characters.", dataType = "string", example = "USERNAME HERE", position = 1)
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@ApiModelProperty(required = false, value = "Determine the account of user.", position = 4)
	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	@ApiModelProperty(value = "Status of user to identify whether it is active or not. Only active user can login to dashboard.", dataType = "string", example = "active", allowableValues = "active,inactive", position = 5)
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@ApiModelProperty(value = "User's email.", example = "example@email.com", position = 6)
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		// Null or empty input is ignored, so this setter keeps the current email rather than
		// clearing it, and an empty string never reaches the email pattern.
		if (email != null && !email.isEmpty())
			this.email = email;
	}

	@ApiModelProperty(value = "Determine whether this user will receive anomaly detection email or not.",
			example = "false", allowableValues = "true,false", dataType = "boolean", position = 7)
	public Boolean getIsAcceptAnomaly() {
		// A null flag, for example from a stored document without the field, reads as false. The
		// other accept getters and isDigitalMarketingAvailable follow the same rule.
		if (isAcceptAnomaly == null)
			return false;
		else
			return isAcceptAnomaly;
	}

	public void setIsAcceptAnomaly(Boolean isAcceptAnomaly) {
		this.isAcceptAnomaly = isAcceptAnomaly;
	}

	@ApiModelProperty(value = "Determine whether this user will receive settings change email or not.",
			example = "false", allowableValues = "true,false", dataType = "boolean", position = 8)
	public Boolean getIsAcceptSettingChange() {
		if (isAcceptSettingChange == null)
			return false;
		else
			return isAcceptSettingChange;
	}

	public void setIsAcceptSettingChange(Boolean isAcceptSettingChange) {
		this.isAcceptSettingChange = isAcceptSettingChange;
	}

	@JsonIgnore
	public UserStatus validateUser() {

		// Facebook users skip the username and password checks entirely. Every other login type
		// must pass them in order: missing username, bad username, missing password, bad password.
		if (!this.loginType.equals("facebook")) {

			if (this.username == null || this.username.isEmpty())
				return UserStatus.MISSING_USERNAME;
			else if (!usernamePattern.matcher(this.username).matches())
				return UserStatus.INVALID_USERNAME;
			else if ((this.password == null || this.password.isEmpty()) && this.loginType.equals("dom"))
				return UserStatus.MISSING_PASSWORD;
			else if (this.password != null && !passwordPattern.matcher(this.password).matches())
				return UserStatus.INVALID_PASSWORD;
		}
		// Email is optional. It is only tested against the pattern when present, and it is checked
		// before the brand.
		if (this.email != null && !emailPattern.matcher(this.email).matches())
			return UserStatus.INVALID_EMAIL;

		// Brand is required for every login type, including facebook. Role, status and login type
		// are then checked against fixed lists.
		if (this.brand == null || this.brand.isEmpty())
			return UserStatus.MISSING_BRAND;
		else if (!this.role.equals("user") && !this.role.equals("admin") && !this.role.equals("accountmanager")
				&& !this.role.equals("domadmin"))
			return UserStatus.INVALID_ROLE;
		else if (!this.status.equals("active") && !this.status.equals("inactive"))
			return UserStatus.INVALID_STATUS;
		else if (!this.loginType.equals("dom") && !this.loginType.equals("kerberos")
				&& !this.loginType.equals("facebook"))
			return UserStatus.INVALID_LOGIN_TYPE;

		// Only reached when every check passed. A valid kerberos user loses its password field
		// here, so any call that validates (isPassRequired, getReasonPhrase) also clears it.
		if (this.loginType.equals("kerberos"))
			this.password = null;
		return UserStatus.OK;
	}

	@JsonIgnore
	@Transient
	public boolean isPassRequired() {
		// True exactly when validateUser returns OK, with the same effect on a kerberos user's
		// password.
		if (validateUser().equals(UserStatus.OK))
			return true;
		else
			return false;
	}

	@ApiModelProperty(value = "Determine whether this user will receive special keyword detection email or not.",
			example = "false", allowableValues = "true,false", dataType = "boolean", position = 9)
	public Boolean getIsAcceptSpecialKeyword() {
		if (this.isAcceptSpecialKeyword == null)
			return false;
		else
			return this.isAcceptSpecialKeyword;
	}

	public void setIsAcceptSpecialKeyword(Boolean isAcceptSpecialKeyword) {
		this.isAcceptSpecialKeyword = isAcceptSpecialKeyword;
	}

	@ApiModelProperty(value = "Determine whether this user will receive weekly and monthly PDF report email or not.",
			example = "false", allowableValues = "true,false", dataType = "boolean", position = 10)
	public Boolean getIsAcceptReport() {
		if (this.isAcceptReport == null)
			return false;
		else
			return this.isAcceptReport;
	}

	public void setIsAcceptReport(Boolean isAcceptReport) {
		this.isAcceptReport = isAcceptReport;
	}

	@ApiModelProperty(value = "Determine login type of users. Default is dom.", example = "dom",
			allowableValues = "dom,kerberos", dataType = "string", position = 11)
	public String getLoginType() {
		// Reads a null login type as "dom". validateUser reads the field itself, not this getter.
		if (this.loginType == null)
			return "dom";
		else
			return this.loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	@ApiModelProperty(hidden = true)
	public Date getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	@ApiModelProperty(hidden = true)
	public Date getUpdatedAt() {
		return this.updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	@JsonIgnore
	public String getReasonPhrase() {
		// Runs the full validation and returns the message for the first failure. For example,
		// username "ab" yields the INVALID_USERNAME text, and a valid user yields "OK".
		return this.reasonPhrase.get(this.validateUser());
	}

	/**
	 * Looks up the message for a status the caller already holds, without validating anything.
	 */
	public static String getReasonPhrase(UserStatus status) {
		return reasonPhrase.get(status);
	}

	public Boolean getPassedTutorial() {
		return isPassedTutorial;
	}

	public void setPassedTutorial(Boolean passedTutorial) {
		this.isPassedTutorial = passedTutorial;
	}

	@JsonIgnore
	public Boolean validatePassword(String password){
		// Uses the same 8 to 32 character rule as validateUser on a given string, not on this
		// user's field. The argument must not be null, because matcher rejects null.
		return passwordPattern.matcher(password).matches();
	}

	public Boolean isDigitalMarketingAvailable() {
		// Null reads as false, so users created by either non-copy constructor report false until
		// the setter is called.
		if(this.isDigitalMarketingAvailable == null)
			return false;
		else
			return this.isDigitalMarketingAvailable;
	}

	public void setIsDigitalMarketingAvailable(Boolean digitalMarketingSwitch) {
		this.isDigitalMarketingAvailable = digitalMarketingSwitch;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

}
