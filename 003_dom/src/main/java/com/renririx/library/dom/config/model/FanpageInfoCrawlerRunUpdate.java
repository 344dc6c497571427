/*
 * Carries the outcome of one crawler run for a fanpage: when it ran and how many posts it found.
 * The no-argument constructor stamps the current time with a count of 0; neither constructor sets
 * fanpageId, which is set through its setter.
 */
package com.renririx.library.dom.config.model;

import java.util.Date;

public class FanpageInfoCrawlerRunUpdate {
    private String fanpageId;
    private Date lastRunAt;
    private Integer numberOfPost;

    public FanpageInfoCrawlerRunUpdate(){
        this.lastRunAt = new Date();
        this.numberOfPost = 0;
    }

    public FanpageInfoCrawlerRunUpdate(Date lastRunAt, Integer numberOfPost){
        this.lastRunAt = lastRunAt;
        this.numberOfPost = numberOfPost;
    }

    public Date getLastRunAt() {
        return lastRunAt;
    }

    public void setLastRunAt(Date lastRunAt) {
        this.lastRunAt = lastRunAt;
    }

    public Integer getNumberOfPost() {
        return numberOfPost;
    }

    public void setNumberOfPost(Integer numberOfPost) {
        this.numberOfPost = numberOfPost;
    }

    public String getFanpageId() {
        return fanpageId;
    }

    public void setFanpageId(String fanpageId) {
        this.fanpageId = fanpageId;
    }
}
