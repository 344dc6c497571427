/*
 * Carries new crawl settings for a fanpage: run-frequency level and comments per post. The
 * no-argument constructor sets 3 and 100, the same defaults FanpageInDB starts with; the other
 * constructor takes both values, null included.
 */
package com.renririx.library.dom.config.model;

public class FanpageInfoCrawlerSettingUpdate {
    private Integer levelOfRunFrequency;
    private Integer numCommentPerPost;

    public FanpageInfoCrawlerSettingUpdate(){
        this.levelOfRunFrequency = 3;
        this.numCommentPerPost = 100;
    }

    public FanpageInfoCrawlerSettingUpdate(Integer levelOfRunFrequency, Integer numCommentPerPost){
        this.levelOfRunFrequency = levelOfRunFrequency;
        this.numCommentPerPost = numCommentPerPost;
    }

    public Integer getLevelOfRunFrequency() {
        return levelOfRunFrequency;
    }

    public void setLevelOfRunFrequency(Integer levelOfRunFrequency) {
        this.levelOfRunFrequency = levelOfRunFrequency;
    }

    public Integer getNumCommentPerPost() {
        return numCommentPerPost;
    }

    public void setNumCommentPerPost(Integer numCommentPerPost) {
        this.numCommentPerPost = numCommentPerPost;
    }
}
