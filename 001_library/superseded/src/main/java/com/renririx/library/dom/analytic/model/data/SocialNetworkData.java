/*
 * Turns one Solr search hit about a social post into an object tree that Jackson can write as
 * JSON. The three-argument constructor passes the same SolrDocument to one nested class per
 * section: Info, User, RawData, Summary, Analytic and ContentAnalytic. Each section constructor
 * copies the Solr fields it knows and raises its own isAvailable flag for most of them, and the
 * outer constructor keeps a section only when that flag is true. The suffix on each Solr key (_s,
 * _i, _l, _f, _b, _ss, _th) fixes the cast its value gets. The no-argument constructors leave
 * fields null so Jackson can fill them when reading JSON.
 */
package com.renririx.library.dom.analytic.model.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.solr.common.SolrDocument;

/**
 * NON_NULL means sections left null by the Solr constructor are omitted from the JSON, and
 * ignoreUnknown lets JSON with extra keys be read back without failing.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialNetworkData {

    /**
     * Each section is either null or an object whose isAvailable flag was true when it was built,
     * so code reading these fields must handle null.
     */
    @JsonProperty(value = "info")
    public Info info;
    @JsonProperty(value = "user")
    public User user;
    @JsonProperty(value = "raw_data")
    public RawData rawData;
    @JsonProperty(value = "summary")
    public Summary summary;
    @JsonProperty(value = "analytic")
    public Analytic analytic;
    @JsonProperty(value = "content_analytic")
    public ContentAnalytic contentAnalytic;

    /**
     * Holds the post's identity, lineage and timestamps, read from the plain id key and the *_s,
     * *_l and *_b keys.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Info {

        @JsonProperty(value = "id")
        public String id;
        @JsonProperty(value = "origin_id")
        public String originId;
        @JsonProperty(value = "parent_id")
        public String parentId;
        @JsonProperty(value = "source")
        public String source;
        @JsonProperty(value = "page")
        public String inPage;
        @JsonProperty(value = "created_at")
        public Date createdAt;
        @JsonProperty(value = "updated_at")
        public Date updatedAt;
        @JsonProperty(value = "edited_at")
        public Date editedAt;
        @JsonProperty(value = "is_origin")
        public Boolean isOrigin;
        @JsonIgnore
        public boolean isAvailable;

        public Info() {
        }

        /**
         * Each field is guarded by containsKey, so a missing key leaves the field null. A key that
         * is present with a null value goes through String.valueOf and becomes the four-character
         * string "null".
         */
        public Info(SolrDocument doc) {
            if (doc.containsKey("id")) {
                this.id = String.valueOf(doc.get("id"));
                this.isAvailable = true;
            }
            if (doc.containsKey("origin_s")) {
                this.originId = String.valueOf(doc.get("origin_s"));
                this.isAvailable = true;
            }
            if (doc.containsKey("parent_s")) {
                this.parentId = String.valueOf(doc.get("parent_s"));
                this.isAvailable = true;
            }
            if (doc.containsKey("source_s")) {
                this.source = String.valueOf(doc.get("source_s"));
                this.isAvailable = true;
            }
            if (doc.containsKey("in_page_s")) {
                this.inPage = String.valueOf(doc.get("in_page_s"));
                this.isAvailable = true;
            }
            if (doc.containsKey("created_at_l")) {
                // Timestamps are stored as epoch milliseconds in a Long; for example 1000L becomes
                // a Date one second after the epoch. The cast needs a Long value, and an Integer
                // stored here would throw ClassCastException.
                this.createdAt = new Date((Long) doc.get("created_at_l"));
                this.isAvailable = true;
            }
            if (doc.containsKey("updated_at_l")) {
                this.updatedAt = new Date((Long) doc.get("updated_at_l"));
                this.isAvailable = true;
            }
            if (doc.containsKey("edited_at_l")) {
                this.editedAt = new Date((Long) doc.get("edited_at_l"));
                this.isAvailable = true;
            }
            if (doc.containsKey("is_origin_b")) {
                // The cast unboxes a Boolean and reboxes it into isOrigin, so the stored value
                // must be a Boolean, and a null value would throw when unboxed.
                this.isOrigin = (boolean) doc.get("is_origin_b");
                this.isAvailable = true;
            }
        }
    }

    /**
     * Holds the author profile taken from the user_* keys, and follows the same copy-and-flag
     * pattern as Info.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class User {

        @JsonProperty(value = "id")
        public String userid;
        @JsonProperty(value = "username")
        public String username;
        @JsonProperty(value = "photo")
        public String userPhoto;
        @JsonProperty(value = "link")
        public String userLink;
        @JsonProperty(value = "friends_count")
        public Integer userFriendsCount;
        @JsonProperty(value = "follower_count")
        public Integer userFollowerCount;
        @JsonIgnore
        public boolean isAvailable;

        public User() {
        }

        /**
         * The JSON name for the follower count is follower_count, while the Solr key it is read
         * from is user_followers_count_i.
         */
        public User(SolrDocument doc) {
            if (doc.containsKey("user_id_s")) {
                this.userid = String.valueOf(doc.get("user_id_s"));
                this.isAvailable = true;
            }
            if (doc.containsKey("user_name_s")) {
                this.username = String.valueOf(doc.get("user_name_s"));
                this.isAvailable = true;
            }
            if (doc.containsKey("user_photo_s")) {
                this.userPhoto = String.valueOf(doc.get("user_photo_s"));
                this.isAvailable = true;
            }
            if (doc.containsKey("user_link_s")) {
                this.userLink = String.valueOf(doc.get("user_link_s"));
                this.isAvailable = true;
            }
            if (doc.containsKey("user_friends_count_i")) {
                // The (int) cast on an Object first casts to Integer and then unboxes, so the
                // stored value must be an Integer, and a Long here would throw ClassCastException.
                this.userFriendsCount = (int) doc.get("user_friends_count_i");
                this.isAvailable = true;
            }
            if (doc.containsKey("user_followers_count_i")) {
                this.userFollowerCount = (int) doc.get("user_followers_count_i");
                this.isAvailable = true;
            }
        }
    }

    /**
     * Holds the post body and media, along with a per-account visibility flag and optional nested
     * location and video parts.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class RawData {

        @JsonProperty(value = "title")
        public String title;
        @JsonProperty(value = "text")
        public String text;
        @JsonProperty(value = "image")
        public String image;
        @JsonProperty(value = "link")
        public String link;
        @JsonProperty(value = "tags")
        public List<String> tags;
        @JsonProperty(value = "like_data")
        public List<String> likeData;
        @JsonProperty(value = "is_hidden")
        public Boolean isHidden;
        @JsonIgnore
        public boolean isAvailable;
        @JsonProperty(value = "location")
        public Location location;
        @JsonProperty(value = "video")
        public Video video;

        /**
         * This part is attached to RawData only when at least one coordinate was found, so one
         * coordinate may be set while the other stays null.
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        static class Location {

            @JsonProperty("latitude")
            public Float latitude;
            @JsonProperty("longitude")
            public Float longitude;
            @JsonIgnore
            public boolean isAvailable;

            public Location() {
            }

            public Location(SolrDocument doc) {
                if (doc.containsKey("location_latitude_f")) {
                    // The (float) cast needs a Float value, because a Double from Solr would throw
                    // ClassCastException.
                    this.latitude = (float) doc.get("location_latitude_f");
                    this.isAvailable = true;
                }
                if (doc.containsKey("location_longitude_f")) {
                    this.longitude = (float) doc.get("location_longitude_f");
                    this.isAvailable = true;
                }
            }
        }

        /**
         * Holds YouTube-specific metadata, and RawData builds it only for documents whose source_s
         * is youtube.
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        public static class Video {

            @JsonProperty(value = "channel_id")
            public String videoChannelId;
            @JsonProperty(value = "channel_title")
            public String videoChannelTitle;
            @JsonProperty(value = "tags")
            public List<String> videoTags;
            @JsonProperty(value = "thumbnail_small")
            public String videoThumbnailSmall;
            @JsonProperty(value = "thumbnail_medium")
            public String videoThumbnailMedium;
            @JsonProperty(value = "thumbnail_large")
            public String videoThumbnailLarge;
            @JsonProperty(value = "like_count")
            public Integer videoLikeCount;
            @JsonProperty(value = "dislike_count")
            public Integer videoDislikeCount;
            @JsonProperty(value = "comment_count")
            public Integer videoCommentCount;
            @JsonProperty(value = "view_count")
            public Integer videoViewCount;
            @JsonProperty(value = "favorite_count")
            public Integer videoFavoriteCount;
            @JsonIgnore
            public boolean isAvailable;

            public Video() {
            }

            /**
             * This reads the same like, dislike, comment and view count keys that Summary reads,
             * so a YouTube document reports those counts in both sections. videoTags comes from
             * tags_ss, the same key that RawData.tags uses.
             */
            public Video(SolrDocument doc) {
                if (doc.containsKey("video_channel_id_s")) {
                    this.videoChannelId = String.valueOf(doc.get("video_channel_id_s"));
                    this.isAvailable = true;
                }
                if (doc.containsKey("video_channel_title_s")) {
                    this.videoChannelTitle = String.valueOf(doc.get("video_channel_title_s"));
                    this.isAvailable = true;
                }
                if (doc.containsKey("tags_ss")) {
                    this.videoTags = (List<String>) doc.get("tags_ss");
                    this.isAvailable = true;
                }
                if (doc.containsKey("video_thumbnail_small_s")) {
                    this.videoThumbnailSmall = String.valueOf(doc.get("video_thumbnail_small_s"));
                    this.isAvailable = true;
                }
                if (doc.containsKey("video_thumbnail_medium_s")) {
                    this.videoThumbnailMedium = String.valueOf(doc.get("video_thumbnail_medium_s"));
                    this.isAvailable = true;
                }
                if (doc.containsKey("video_thumbnail_large_s")) {
                    this.videoThumbnailLarge = String.valueOf(doc.get("video_thumbnail_large_s"));
                    this.isAvailable = true;
                }
                if (doc.containsKey("like_count_i")) {
                    this.videoLikeCount = (int) doc.get("like_count_i");
                    this.isAvailable = true;
                }
                if (doc.containsKey("dislike_count_i")) {
                    this.videoDislikeCount = (int) doc.get("dislike_count_i");
                    this.isAvailable = true;
                }
                if (doc.containsKey("comment_count_i")) {
                    this.videoCommentCount = (int) doc.get("comment_count_i");
                    this.isAvailable = true;
                }
                if (doc.containsKey("view_count_i")) {
                    this.videoViewCount = (int) doc.get("view_count_i");
                    this.isAvailable = true;
                }
                if (doc.containsKey("favorite_count_i")) {
                    this.videoFavoriteCount = (int) doc.get("favorite_count_i");
                    this.isAvailable = true;
                }
            }
        }

        public RawData() {
        }

        /**
         * The nested Location and Video are built before the flat fields. isHidden is always set
         * but never raises isAvailable, so a document with no other raw fields still gives an
         * object that the outer constructor throws away, and the hidden flag is lost with it.
         */
        public RawData(SolrDocument doc, String account) {

            Location location = new Location(doc);
            if (location.isAvailable) {
                this.location = location;
                this.isAvailable = true;
            }
            // The source must be present and match case-insensitively. For example "YouTube"
            // builds a Video and "facebook" skips it, and a missing key never reaches toString
            // because of the containsKey check that runs first.
            if (doc.containsKey("source_s") && doc.get("source_s").toString().equalsIgnoreCase("youtube")) {
                Video video = new Video(doc);
                if (video.isAvailable) {
                    this.video = video;
                    this.isAvailable = true;
                }
            }

            if (doc.containsKey("title_th")) {
                this.title = String.valueOf(doc.get("title_th"));
                this.isAvailable = true;
            }
            if (doc.containsKey("text_th")) {
                this.text = String.valueOf(doc.get("text_th"));
                this.isAvailable = true;
            }
            if (doc.containsKey("image_s")) {
                this.image = String.valueOf(doc.get("image_s"));
                this.isAvailable = true;
            }
            if (doc.containsKey("link_s")) {
                this.link = String.valueOf(doc.get("link_s"));
                this.isAvailable = true;
            }
            if (doc.containsKey("tags_ss")) {
                // The list object is taken from the document as it is, with no copy made and no
                // element type check beyond the unchecked cast.
                this.tags = (List<String>) doc.get("tags_ss");
                this.isAvailable = true;
            }
            if (doc.containsKey("like_data_ss")) {
                this.likeData = (List<String>) doc.get("like_data_ss");
                this.isAvailable = true;
            }

            // hidden unless the account is one of the origin accounts
            if (doc.containsKey("origin_accounts_ss")) {
                // For example, with origin_accounts_ss ["a","b"], account "b" gives isHidden FALSE
                // and account "c" gives TRUE. When the two-argument outer constructor is used,
                // account is null, so the result is TRUE unless the list holds a null element.
                List<String> accountList = (List<String>) doc.get("origin_accounts_ss");
                if (accountList.contains(account)) {
                    this.isHidden = Boolean.FALSE;
                } else {
                    this.isHidden = Boolean.TRUE;
                }
            } else {
                this.isHidden = Boolean.TRUE;
            }

        }
    }

    /**
     * Holds the engagement counters for the post, along with a nested Vote block.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Summary {

        @JsonProperty(value = "comment_count")
        public Integer commentCount;
        @JsonProperty(value = "retweet_count")
        public Integer retweetCount;
        @JsonProperty(value = "retweet_count_in_range")
        public Integer retweetCountInRange;
        @JsonProperty(value = "share_count")
        public Integer shareCount;
        @JsonProperty(value = "like_count")
        public Integer likeCount;
        @JsonProperty(value = "dislike_count")
        public Integer dislikeCount;
        @JsonProperty(value = "view_count")
        public Integer viewCount;
        @JsonIgnore
        public boolean isAvailable;
        @JsonProperty(value = "vote")
        public Vote vote;

        /**
         * Holds reaction tallies; the score is an Integer and the per-reaction counts are Floats,
         * read from the vote_* keys.
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        static class Vote {

            @JsonProperty("score")
            public Integer voteScore;
            @JsonProperty("like_count")
            public Float voteLike;
            @JsonProperty("dislike_count")
            public Float voteDislike;
            @JsonProperty("funny_count")
            public Float voteFunny;
            @JsonProperty("surprised_count")
            public Float voteSurprised;
            @JsonProperty("sad_count")
            public Float voteSad;
            @JsonProperty("cheerup_count")
            public Float voteCheerup;
            @JsonIgnore
            public boolean isAvailable;

            public Vote() {
            }

            /**
             * Each key is optional, and any one that is present makes the Vote available, which in
             * turn makes the enclosing Summary available.
             */
            public Vote(SolrDocument doc) {
                if (doc.containsKey("vote_score_i")) {
                    this.voteScore = (int) doc.get("vote_score_i");
                    this.isAvailable = true;
                }
                if (doc.containsKey("vote_like_f")) {
                    this.voteLike = (float) doc.get("vote_like_f");
                    this.isAvailable = true;
                }
                if (doc.containsKey("vote_dislike_f")) {
                    this.voteDislike = (float) doc.get("vote_dislike_f");
                    this.isAvailable = true;
                }
                if (doc.containsKey("vote_funny_f")) {
                    this.voteFunny = (float) doc.get("vote_funny_f");
                    this.isAvailable = true;
                }
                if (doc.containsKey("vote_surprised_f")) {
                    this.voteSurprised = (float) doc.get("vote_surprised_f");
                    this.isAvailable = true;
                }
                if (doc.containsKey("vote_sad_f")) {
                    this.voteSad = (float) doc.get("vote_sad_f");
                    this.isAvailable = true;
                }
                if (doc.containsKey("vote_cheerup_f")) {
                    this.voteCheerup = (float) doc.get("vote_cheerup_f");
                    this.isAvailable = true;
                }
            }
        }

        public Summary() {
        }
        
        /**
         * A Vote is built first and attached only if it found a vote field, and then the flat
         * counters are copied; any field copied here marks the Summary available.
         */
        public Summary(SolrDocument doc) {

            Vote vote = new Vote(doc);
            if (vote.isAvailable) {
                this.vote = vote;
                this.isAvailable = true;
            }

            if (doc.containsKey("comment_count_i")) {
                this.commentCount = (int) doc.get("comment_count_i");
                this.isAvailable = true;
            }
            // retweets are only counted on origin posts
            if (doc.containsKey("retweet_count_i") && Boolean.TRUE.equals(doc.get("is_origin_b"))) {
                // When is_origin_b is absent, doc.get returns null and Boolean.TRUE.equals(null)
                // is false, so retweetCount stays null. For example, retweet_count_i 5 with
                // is_origin_b false gives no retweetCount.
                this.retweetCount = (int) doc.get("retweet_count_i");
                this.isAvailable = true;
            }
            if (doc.containsKey("share_count_i")) {
                this.shareCount = (int) doc.get("share_count_i");
                this.isAvailable = true;
            }
            if (doc.containsKey("like_count_i")) {
                this.likeCount = (int) doc.get("like_count_i");
                this.isAvailable = true;
            }
            if (doc.containsKey("dislike_count_i")) {
                this.dislikeCount = (int) doc.get("dislike_count_i");
                this.isAvailable = true;
            }
            if (doc.containsKey("view_count_i")) {
                this.viewCount = (int) doc.get("view_count_i");
                this.isAvailable = true;
            }
        }
    }

    /**
     * Holds analysis results: matched words, Solr highlight snippets, categories, sentiment and
     * the engagement score.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Analytic {

        @JsonIgnore
        public List<String> words;
        @JsonProperty(value = "highlighted_text")
        public List<String> highlightedText;
        @JsonProperty(value = "highlighted_title")
        public List<String> highlightedTitle;
        @JsonProperty(value = "categories")
        public List<String> categories;
        @JsonProperty(value = "sentiment_score")
        public Float sentimentScore;
        @JsonProperty(value = "engagement_score")
        public Long engagementScore;
        @JsonIgnore
        public boolean isAvailable;

        public Analytic() {
        }

        /**
         * highlight maps field names to snippet lists for this document. When brand is non-empty,
         * the brand-prefixed keys are tried first, and the brand and highlight arguments may both
         * be null.
         */
        public Analytic(String brand, SolrDocument doc, Map<String, List<String>> highlight) {
            // A null highlight map skips snippets entirely and leaves both highlighted lists null.
            if (highlight != null) {
                if (highlight.containsKey("text_th")) {
                    this.highlightedText = highlight.get("text_th");
                    this.isAvailable = true;
                }
                if (highlight.containsKey("title_th")) {
                    this.highlightedTitle = highlight.get("title_th");
                    this.isAvailable = true;
                }
            }
            // brand-specific fields take precedence over the generic ones
            if (brand != null && !brand.isEmpty()) {
                // For example, with brand "abc", the key abc_words_ss is read if it is present.
                // Otherwise the fallback below runs.
                if (doc.containsKey(brand + "_words_ss")) {
                    this.words = (List<String>) doc.get(brand + "_words_ss");
                    this.isAvailable = true;
                } else {
                    // This fallback has no containsKey guard, so words may become null while
                    // isAvailable is still set. With a non-empty brand, Analytic is therefore
                    // always counted as available.
                    this.words = (List<String>) doc.get("words_ss");
                    this.isAvailable = true;
                }

                if (doc.containsKey(brand + "_final_categories_ss")) {
                    this.categories = (List<String>) doc.get(brand + "_final_categories_ss");
                    this.isAvailable = true;
                } else {
                    // The fallback category list comes from dom_categories_ss; if that key is
                    // missing too, categories stays null.
                    this.categories = (List<String>) doc.get("dom_categories_ss");
                    this.isAvailable = true;
                }
                if (doc.containsKey(brand + "_final_sentiment_score_f")) {
                    this.sentimentScore = (float) doc.get(brand + "_final_sentiment_score_f");
                    this.isAvailable = true;
                } else {
                    // The boxed (Float) cast lets a missing dom_sentiment_score_f become null. The
                    // brand-specific read above uses the primitive (float) cast, which needs a
                    // value to be present.
                    this.sentimentScore = (Float) doc.get("dom_sentiment_score_f");
                    this.isAvailable = true;
                }
            } else {
                // Without a brand, each generic key is read only when present, so a document
                // holding none of them leaves words, categories and sentiment null.
                if (doc.containsKey("words_ss")) {
                    this.words = (List<String>) doc.get("words_ss");
                    this.isAvailable = true;
                }
                if (doc.containsKey("dom_categories_ss")) {
                    this.categories = (List<String>) doc.get("dom_categories_ss");
                    this.isAvailable = true;
                }
                if (doc.containsKey("dom_sentiment_score_f")) {
                    this.sentimentScore = (float) doc.get("dom_sentiment_score_f");
                    this.isAvailable = true;
                }
            }
            // The engagement score defaults to 0L when it is absent, and it never raises
            // isAvailable. With no brand and no other analytic field, the section is dropped even
            // if this score is present.
            if (doc.containsKey("engagement_score_l")) {
                // The (long) cast needs a Long value, so an Integer stored under this key would
                // throw ClassCastException.
                this.engagementScore = (long) doc.get("engagement_score_l");
            } else {
                this.engagementScore = 0L;
            }
        }
    }

    /**
     * Holds share counts per social network from the social_engage_* keys.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class ContentAnalytic {

        @JsonProperty(value = "facebook_count")
        public Long facebookCount;
        @JsonProperty(value = "google_count")
        public Long googleCount;
        @JsonProperty(value = "linkedin_count")
        public Long linkedinCount;
        @JsonProperty(value = "pinterest_count")
        public Long pinterestCount;
        @JsonProperty(value = "twitter_count")
        public Long twitterCount;
        @JsonProperty(value = "total_count")
        public Long totalCount;
        @JsonIgnore
        public boolean isAvailable;

        public ContentAnalytic() {
        }

        /**
         * Each counter is copied as stored, and totalCount is read from its own key rather than
         * added up from the per-network counts.
         */
        public ContentAnalytic(SolrDocument doc) {

            if (doc.containsKey("social_engage_facebook_count_l")) {
                this.facebookCount = (long) doc.get("social_engage_facebook_count_l");
                this.isAvailable = true;
            }
            if (doc.containsKey("social_engage_google_count_l")) {
                this.googleCount = (long) doc.get("social_engage_google_count_l");
                this.isAvailable = true;
            }
            if (doc.containsKey("social_engage_linkedin_count_l")) {
                this.linkedinCount = (long) doc.get("social_engage_linkedin_count_l");
                this.isAvailable = true;
            }
            if (doc.containsKey("social_engage_pinterest_count_l")) {
                this.pinterestCount = (long) doc.get("social_engage_pinterest_count_l");
                this.isAvailable = true;
            }
            if (doc.containsKey("social_engage_twitter_count_l")) {
                this.twitterCount = (long) doc.get("social_engage_twitter_count_l");
                this.isAvailable = true;
            }
            if (doc.containsKey("social_engage_total_count_l")) {
                this.totalCount = (long) doc.get("social_engage_total_count_l");
                this.isAvailable = true;
            }
        }
    }

    public SocialNetworkData() {
    }

    /**
     * This delegates with a null brand, so Analytic reads only the generic keys and RawData
     * compares a null account against origin_accounts_ss.
     */
    public SocialNetworkData(SolrDocument doc, Map<String, List<String>> highlight) {
        this(null, doc, highlight);
    }

    /**
     * The sections are built in a fixed order, but none of them depends on another, since each
     * reads the same document on its own. A section whose isAvailable flag stays false is
     * discarded, and its field here stays null.
     */
    public SocialNetworkData(String brand, SolrDocument doc, Map<String, List<String>> highlight) {

        Info info = new Info(doc);
        if (info.isAvailable) {
            this.info = info;
        }

        User user = new User(doc);
        if (user.isAvailable) {
            this.user = user;
        }

        // The brand string is what gets passed as the account that RawData looks for in
        // origin_accounts_ss when it decides isHidden.
        RawData rawData = new RawData(doc, brand);
        if (rawData.isAvailable) {
            this.rawData = rawData;
        }

        Summary summary = new Summary(doc);
        if (summary.isAvailable) {
            this.summary = summary;
        }

        // Analytic is the only section that takes the highlight map. A non-empty brand always
        // makes it available, as traced in its constructor.
        Analytic analytic = new Analytic(brand, doc, highlight);
        if (analytic.isAvailable) {
            this.analytic = analytic;
        }
        
        ContentAnalytic contentAnalytic = new ContentAnalytic(doc);
        if (contentAnalytic.isAvailable) {
            this.contentAnalytic = contentAnalytic;
        }

    }
}
