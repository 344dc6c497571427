/*
 * Holds one site's advertise engagement as separate counts: comments, shares and six reactions.
 * Every count is a boxed Long, so a count the JSON omits stays null rather than zero, and code
 * that adds them up must handle null. Unknown properties are skipped.
 */
package com.renririx.library.dom.config.model.digitalmarketing.advertise;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Engagement counts of one site's advertise posts, one count per reaction.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvertiseEngagementStatData {
    /**
     * Comments and shares are kept apart from the reaction counts that follow.
     */
    private Long comment;
    private Long share;
    /**
     * Each reaction from like through angry has its own count, and there is no total field.
     */
    private Long like;
    private Long love;
    private Long haha;
    private Long wow;
    private Long sad;
    private Long angry;

    public Long getComment() {
        return comment;
    }

    public void setComment(Long comment) {
        this.comment = comment;
    }

    public Long getShare() {
        return share;
    }

    public void setShare(Long share) {
        this.share = share;
    }

    public Long getLike() {
        return like;
    }

    public void setLike(Long like) {
        this.like = like;
    }

    public Long getLove() {
        return love;
    }

    public void setLove(Long love) {
        this.love = love;
    }

    public Long getHaha() {
        return haha;
    }

    public void setHaha(Long haha) {
        this.haha = haha;
    }

    public Long getWow() {
        return wow;
    }

    public void setWow(Long wow) {
        this.wow = wow;
    }

    public Long getSad() {
        return sad;
    }

    public void setSad(Long sad) {
        this.sad = sad;
    }

    public Long getAngry() {
        return angry;
    }

    public void setAngry(Long angry) {
        this.angry = angry;
    }
}
