/*
 * Holds a user account that is stored as a MongoDB document and exchanged as JSON, together with
 * defaults, input checks and a readable reason for each failed check. validateUser walks the
 * fields in a fixed order and returns the first failing UserStatus. Because getReasonPhrase and
 * isPassRequired both run it, each of those calls can also clear a kerberos user's password. Only
 * the copy constructor normalizes role and status; the other constructors and setters store values
 * as given and leave checking to validateUser. The notification getters turn null into false, so
 * callers and JSON see a definite value.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.format.annotation.DateTimeFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
@Document(collection = "userid")
public class User implements Serializable {

    /**
     * These patterns are transient and ignored, so they are neither stored nor serialized.
     * matches() needs the whole string to fit, so a username must be 4 to 32 lowercase letters or
     * digits: "ab12" passes and "Ab12" fails.
     */
    @JsonIgnore
    @Transient
    private Pattern usernamePattern = Pattern.compile("([a-z0-9]{4,32})");
    /**
     * Only length is checked: any 8 to 32 characters other than line terminators, since the dot
     * does not match them.
     */
    @JsonIgnore
    @Transient
    private Pattern passwordPattern = Pattern.compile("(.{8,32})");
    @JsonIgnore
    @Transient
    private Pattern emailPattern = Pattern.compile("([A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6})");

    @Id
    private String id;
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

    /**
     * ISO date-time format used when Spring binds this field.
     */
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
    private Date createdAt;
    /**
     * Outcomes of validateUser, where the first failing check decides which constant is returned.
     */
    public enum UserStatus {OK,MISSING_USERNAME,INVALID_USERNAME,MISSING_PASSWORD,INVALID_PASSWORD,MISSING_BRAND,INVALID_ROLE,INVALID_STATUS,INVALID_EMAIL,INVALID_LOGIN_TYPE}
    /**
     * An anonymous HashMap subclass filled in its initializer, with one message for each
     * UserStatus constant, so a lookup with any status from validateUser finds an entry.
     */
    private static Map<UserStatus,String> reasonPhrase = new HashMap<UserStatus,String>() {{
        put(UserStatus.OK, "OK");
        put(UserStatus.MISSING_USERNAME, "Username is missing.");
        put(UserStatus.INVALID_USERNAME, "Username is invalid. It must contain at lest 4 lowercase alphabet or digit characters.");
        put(UserStatus.MISSING_PASSWORD, "Password is missing.");
        put(UserStatus.INVALID_PASSWORD, "Password is invalid. It must contain at lest 8 lowercase and upper case alphabet, along with digit characters.");
        put(UserStatus.MISSING_BRAND, "Brand is missing.");
        put(UserStatus.INVALID_ROLE, "Role is invalid. It must be \"user\",\"admin\",or \"accountmanager\"");
        put(UserStatus.INVALID_EMAIL, "Email is invalid.");
        put(UserStatus.INVALID_LOGIN_TYPE, "Login type is invalid. It must be \"dom\",or \"kerberos\"");
        put(UserStatus.INVALID_STATUS, "Invalid status, it must be either \"active\" or \"inactive\".");
    }};
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
    private Date updatedAt;
    private Boolean isPassedTutorial;

    /**
     * These defaults pass the role, status and login-type checks of validateUser, and both
     * timestamps take the moment of construction; id, username, password, brand and email stay
     * null.
     */
    public User() {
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
     * Copies only username, password, brand, role, status and the tutorial flag. loginType gets the
     * default "dom"; id, email, dates and the notification flags are left null. An unknown or null
     * role becomes "user", and an unknown or null status becomes "active".
     */
    public User(User userData) {
        this.username = userData.getUsername();
        this.password = userData.getPassword();
        this.brand = userData.getBrand();
        this.loginType = "dom";
        // Comparison is exact and case-sensitive, so a role of "Admin" falls back to "user" here
        // even though setRole would have lowercased it to "admin".
        if (userData.getRole() == null || !(userData.getRole().equals("user") || userData.getRole().equals("admin") || userData.getRole().equals("accountmanager") || userData.getRole().equals("domadmin"))) {
            this.role = "user";
        } else {
            this.role = userData.getRole();
        }
        // Likewise "Active" or "disabled" both end up as "active".
        if (userData.getStatus() == null || !(userData.getStatus().equals("active") || userData.getStatus().equals("inactive"))) {
            this.status = "active";
        } else {
            this.status = userData.getStatus();
        }
        if (userData.getPassedTutorial() == null) {
            this.isPassedTutorial = false;
        } else {
            this.isPassedTutorial = userData.getPassedTutorial();
        }
    }

    /**
     * Stores every argument as given, with no checks; createdAt, updatedAt and the digital
     * marketing flag stay null because this class's no-argument constructor is not run.
     */
    public User(String username, String id, String password, String brand, String role, String status, String email,
                Boolean isAcceptAnomaly, Boolean isAcceptSettingChange, Boolean isAcceptSpecialKeyword, Boolean isAcceptReport, String loginType) {
        super();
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

    /**
     * Lowercasing lets mixed-case input pass the exact comparisons in validateUser; a null
     * argument throws NullPointerException.
     */
    public void setRole(String role) {
        this.role = role.toLowerCase();
    }

    @ApiModelProperty(required = true, value = "User's password. It must contain at lest 8 lowercase and upper case alphabet, along with digit characters.", dataType = "string", example = "PASSWORD HERE", position = 2)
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
    public String getEmail() { return this.email; }

    /**
     * Null or empty input is ignored and the previous value kept, so this setter cannot clear an
     * email.
     */
    public void setEmail(String email) {
        if (email != null && !email.isEmpty()) {
            this.email = email;
        }
    }

    @ApiModelProperty(value = "Determine whether this user will receive anomaly detection email or not.", example = "false", allowableValues = "true,false", dataType = "boolean", position = 7)
    public Boolean getIsAcceptAnomaly() {
        // Null reads as false, and the other notification getters do the same.
        if (isAcceptAnomaly == null)
            return false;
        else
            return isAcceptAnomaly;
    }

    public void setIsAcceptAnomaly(Boolean isAcceptAnomaly) {
        this.isAcceptAnomaly = isAcceptAnomaly;
    }

    @ApiModelProperty(value = "Determine whether this user will receive settings change email or not.", example = "false", allowableValues = "true,false", dataType = "boolean", position = 8)
    public Boolean getIsAcceptSettingChange() {
        if (this.isAcceptSettingChange == null) {
            return false;
        }
        else {
            return this.isAcceptSettingChange;
        }
    }

    public void setIsAcceptSettingChange(Boolean isAcceptSettingChange) {
        this.isAcceptSettingChange = isAcceptSettingChange;
    }

    /**
     * Checks run in this order: username, password presence, password length, email format, brand,
     * role, status, login type. Role, status and loginType are read from the fields rather than
     * the getters, so they must be non-null here. Example: a kerberos user with no password skips
     * both password checks and, on reaching OK, has its password set to null.
     */
    @JsonIgnore
    public UserStatus validateUser() {
        if (this.username != null && !this.username.isEmpty()) {
            if (!usernamePattern.matcher(this.username).matches()) {
                return UserStatus.INVALID_USERNAME;
            } else if ((this.password == null || this.password.isEmpty()) && this.loginType.equals("dom")) {
                return UserStatus.MISSING_PASSWORD;
            } else if (this.password != null && !passwordPattern.matcher(this.password).matches()) {
                return UserStatus.INVALID_PASSWORD;
            } else if (this.email != null && !emailPattern.matcher(this.email).matches()) {
                return UserStatus.INVALID_EMAIL;
            } else if (this.brand == null || this.brand.isEmpty()) {
                return UserStatus.MISSING_BRAND;
            } else if (!(this.role.equals("user")) && !(this.role.equals("admin")) && !(this.role.equals("accountmanager")) && !(this.role.equals("domadmin"))) {
                return UserStatus.INVALID_ROLE;
            } else if (!(this.status.equals("active")) && !(this.status.equals("inactive"))) {
                return UserStatus.INVALID_STATUS;
            } else if (!(this.loginType.equals("dom")) && !(this.loginType.equals("kerberos"))) {
                return UserStatus.INVALID_LOGIN_TYPE;
            } else {
                // This clearing runs on every successful call, including those made through
                // isPassRequired and getReasonPhrase.
                if (this.loginType.equals("kerberos"))
                    this.password = null;
                return UserStatus.OK;
            }
        } else {
            return UserStatus.MISSING_USERNAME;
        }
    }

    /**
     * True exactly when validateUser returns OK, so on success it also clears a kerberos user's
     * password.
     */
    @JsonIgnore
    @Transient
    public boolean isPassRequired() {
        if (this.validateUser().equals(UserStatus.OK)) {
            return true;
        }
        return false;
    }

    @ApiModelProperty(value = "Determine whether this user will receive special keyword detection email or not.", example = "false", allowableValues = "true,false", dataType = "boolean", position = 9)
    public Boolean getIsAcceptSpecialKeyword() {
        if (isAcceptSpecialKeyword == null)
            return false;
        else
            return isAcceptSpecialKeyword;
    }

    public void setIsAcceptSpecialKeyword(Boolean isAcceptSpecialKeyword) {
        this.isAcceptSpecialKeyword = isAcceptSpecialKeyword;
    }

    @ApiModelProperty(value = "Determine whether this user will receive weekly and monthly PDF report email or not.", example = "false", allowableValues = "true,false", dataType = "boolean", position = 10)
    public Boolean getIsAcceptReport() {
        if (isAcceptReport == null)
            return false;
        else
            return isAcceptReport;
    }

    public void setIsAcceptReport(Boolean isAcceptReport) {
        this.isAcceptReport = isAcceptReport;
    }

    @ApiModelProperty(value = "Determine login type of users. Default is dom.", example = "dom", allowableValues = "dom,kerberos", dataType = "string", position = 11)
    public String getLoginType() {
        if (loginType == null)
            return "dom";
        else
            return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    @ApiModelProperty(hidden = true)
    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @ApiModelProperty(hidden = true)
    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Runs validateUser again, so the message reflects the current fields and carries the same
     * kerberos side effect.
     */
    @JsonIgnore
    public String getReasonPhrase() {
        return reasonPhrase.get(validateUser());
    }

    /**
     * Looks up a status that was already computed, without running any validation.
     */
    public static String getReasonPhrase(UserStatus status) {
        return reasonPhrase.get(status);
    }

    /**
     * Returns the field as is, so null is possible after setPassedTutorial(null).
     */
    public Boolean getPassedTutorial() {
        return isPassedTutorial;
    }

    public void setPassedTutorial(Boolean passedTutorial) {
        isPassedTutorial = passedTutorial;
    }

    /**
     * Applies the length pattern to the argument, not to the stored password; a null argument
     * throws NullPointerException from the matcher.
     */
    @JsonIgnore
    public Boolean validatePassword(String password) {
        return passwordPattern.matcher(password).matches();
    }

    /**
     * Null reads as false, as with the notification flags.
     */
    public Boolean isDigitalMarketingAvailable() {
        if (isDigitalMarketingAvailable == null)
            return false;
        return isDigitalMarketingAvailable;
    }

    public void setIsDigitalMarketingAvailable(Boolean digitalMarketingAvailable) {
        isDigitalMarketingAvailable = digitalMarketingAvailable;
    }
}
