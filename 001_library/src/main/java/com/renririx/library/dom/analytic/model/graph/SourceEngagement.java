/*
 * Collects engagement figures for one source. Each counter starts at zero, so getters return 0
 * rather than null until a value is set. Figures are usually filled one at a time through
 * addStatInfo, which accepts either an index-style field name or the matching property name.
 */
package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SourceEngagement {

    private String source;
    /**
     * Stored as received; nothing here derives it from the other counters.
     */
    private Long engagementScore;
    private Long likeCount;
    private Long dislikeCount;
    private Long retweetCount;
    private Long shareCount;
    private Long commentCount;
    private Long favoriteCount;
    private Long voteCount;

    /**
     * Leaves source null, while the other constructor sets it; both start every counter at zero.
     */
    public SourceEngagement() {
        this.engagementScore = 0L;
        this.likeCount = 0L;
        this.dislikeCount = 0L;
        this.retweetCount = 0L;
        this.shareCount = 0L;
        this.commentCount = 0L;
        this.favoriteCount = 0L;
        this.voteCount = 0L;
    }

    public SourceEngagement(String source) {
        this.source = source;
        this.engagementScore = 0L;
        this.likeCount = 0L;
        this.dislikeCount = 0L;
        this.retweetCount = 0L;
        this.shareCount = 0L;
        this.commentCount = 0L;
        this.favoriteCount = 0L;
        this.voteCount = 0L;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Long getEngagementScore() {
        return engagementScore;
    }

    public void setEngagementScore(Long engagementScore) {
        this.engagementScore = engagementScore;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public Long getRetweetCount() {
        return retweetCount;
    }

    public void setRetweetCount(Long retweetCount) {
        this.retweetCount = retweetCount;
    }

    public Long getShareCount() {
        return shareCount;
    }

    public void setShareCount(Long shareCount) {
        this.shareCount = shareCount;
    }

    public Long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Long commentCount) {
        this.commentCount = commentCount;
    }

    public Long getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(Long favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public Long getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(Long dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public Long getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(Long voteCount) {
        this.voteCount = voteCount;
    }

    /**
     * Matching ignores case, and each field accepts two spellings: "SHARE_COUNT_I" and
     * "shareCount" both set shareCount. The value replaces the current one rather than adding to
     * it, so a repeated name keeps the last value. Unknown names are ignored silently, and a null
     * name throws NullPointerException. A null value is stored as null, which undoes the zero
     * default.
     */
    public void addStatInfo(String fieldName, Long value) {
        if (fieldName.equalsIgnoreCase("share_count_i") || fieldName.equalsIgnoreCase("shareCount")) {
            this.shareCount = value;
        } else if (fieldName.equalsIgnoreCase("retweet_count_i") || fieldName.equalsIgnoreCase("retweetCount")) {
            this.retweetCount = value;
        } else if (fieldName.equalsIgnoreCase("comment_count_i") || fieldName.equalsIgnoreCase("commentCount")) {
            this.commentCount = value;
        } else if (fieldName.equalsIgnoreCase("favorite_count_i") || fieldName.equalsIgnoreCase("favoriteCount")) {
            this.favoriteCount = value;
        } else if (fieldName.equalsIgnoreCase("vote_score_i") || fieldName.equalsIgnoreCase("voteCount")) {
            this.voteCount = value;
        } else if (fieldName.equalsIgnoreCase("engagement_score_l") || fieldName.equalsIgnoreCase("engagementScore")) {
            this.engagementScore = value;
        } else if (fieldName.equalsIgnoreCase("dislike_count_i") || fieldName.equalsIgnoreCase("dislikeCount")) {
            // Like and dislike names are compared in full, so neither can match the other's branch
            // despite the shared suffix.
            this.dislikeCount = value;
        } else if (fieldName.equalsIgnoreCase("like_count_i") || fieldName.equalsIgnoreCase("likeCount")) {
            this.likeCount = value;
        }
    }
}
