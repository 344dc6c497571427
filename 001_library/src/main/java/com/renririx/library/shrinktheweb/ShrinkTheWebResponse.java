/*
 * Holds one parsed JSON reply from the screenshot service, filled by the driver's ObjectMapper
 * through the default constructor and the setters. The driver reads only the status, the action
 * message and the image url; the other properties are carried along unread. Jackson matches each
 * JSON key to a setter name, so renaming a setter changes the key it accepts.
 */
package com.renririx.library.shrinktheweb;

public class ShrinkTheWebResponse {

    private Boolean exists;

    private String image;

    private String verified;

    /**
     * The driver returns the image only when this equals "delivered", ignoring case, and otherwise
     * waits a second and polls again.
     */
    private String actionmsg;

    private String responsecode;

    private Integer thumbnailsize;

    /**
     * Compared ignoring case with "success" and "capture pending"; any other value, or null, ends
     * polling with the placeholder image.
     */
    private String responsestatus;

    private String responsetimestamp;

    /**
     * The underscore names follow the JSON keys, since Jackson derives the property name from
     * setQuota_remaining and its siblings.
     */
    private Integer quota_remaining;

    private Integer bandwidth_remaining;

    private Integer emailfetch_remaining;

    public Boolean getExists() {
        return exists;
    }

    public void setExists(Boolean exists) {
        this.exists = exists;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getActionmsg() {
        return actionmsg;
    }

    public void setActionmsg(String actionmsg) {
        this.actionmsg = actionmsg;
    }

    public String getResponsecode() {
        return responsecode;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public Integer getThumbnailsize() {
        return thumbnailsize;
    }

    public void setThumbnailsize(Integer thumbnailsize) {
        this.thumbnailsize = thumbnailsize;
    }

    public String getResponsestatus() {
        return responsestatus;
    }

    public void setResponsestatus(String responsestatus) {
        this.responsestatus = responsestatus;
    }

    public String getResponsetimestamp() {
        return responsetimestamp;
    }

    public void setResponsetimestamp(String responsetimestamp) {
        this.responsetimestamp = responsetimestamp;
    }

    public Integer getQuota_remaining() {
        return quota_remaining;
    }

    public void setQuota_remaining(Integer quota_remaining) {
        this.quota_remaining = quota_remaining;
    }

    public Integer getBandwidth_remaining() {
        return bandwidth_remaining;
    }

    public void setBandwidth_remaining(Integer bandwidth_remaining) {
        this.bandwidth_remaining = bandwidth_remaining;
    }

    public Integer getEmailfetch_remaining() {
        return emailfetch_remaining;
    }

    public void setEmailfetch_remaining(Integer emailfetch_remaining) {
        this.emailfetch_remaining = emailfetch_remaining;
    }
}
