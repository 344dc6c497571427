package com.renririx.library.email;

/**
 * One anomaly shown as a row of the anomaly mail: the post's source, its user, title, text,
 * like/retweet count, sentiment score (1 is neutral), creation time in epoch milliseconds, link and
 * the page it came from. Of the title, text, count, sentiment, time, link and page, one left null
 * (or empty) hides its row.
 */
public class AnomalyData {

    private String source;
    private String userImage;
    private String userLink;
    private String userName;
    private String title;
    private String text;
    /**
     * Boxed, so a missing count stays null and hides its row. Counts above 2,147,483,647 do not
     * fit.
     */
    private Integer likeRetweet;
    /**
     * Boxed for the same reason: 0 is a real score, so only null can mean the score is missing.
     */
    private Double sentiment;
    /**
     * This is milliseconds, not seconds. A seconds value such as 1,600,000,000 would read as about
     * 18.5 days after the epoch.
     */
    private Long createdAt;
    private String link;
    private String fromPage;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserLink() {
        return userLink;
    }

    public void setUserLink(String userLink) {
        this.userLink = userLink;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getLikeRetweet() {
        return likeRetweet;
    }

    public void setLikeRetweet(Integer likeRetweet) {
        this.likeRetweet = likeRetweet;
    }

    public Double getSentiment() {
        return sentiment;
    }

    public void setSentiment(Double sentiment) {
        this.sentiment = sentiment;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
