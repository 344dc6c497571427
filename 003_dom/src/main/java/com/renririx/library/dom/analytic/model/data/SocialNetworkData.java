/*
 * Turns one Solr search-result document into a nested object that Jackson can write out as JSON
 * for a social-media post. Each nested section (Info, User, RawData, Summary, Analytic,
 * ContentAnalytic, Lineage) has a constructor that reads its own typed, suffixed Solr fields and
 * records whether it found any of them. The outer constructor attaches a section only when that
 * check passes, so under NON_NULL inclusion an empty section is left out of the output. An
 * optional brand picks brand-prefixed analytic fields and is also the account that decides
 * RawData.isHidden. A highlight map supplies highlighted text, and the Lineage URL fields stay
 * empty until a caller runs its generate methods.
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
 * NON_NULL drops every section that the constructor left null, and ignoreUnknown lets JSON
 * carrying extra keys still be read back into this class.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialNetworkData {

    /**
     * Each section field stays null unless the section constructor found at least one of its Solr
     * fields; the full constructor below applies that rule.
     */
    @JsonProperty("info")
    public Info info;

    @JsonProperty("user")
    public User user;

    @JsonProperty("raw_data")
    public RawData rawData;

    @JsonProperty("summary")
    public Summary summary;

    @JsonProperty("analytic")
    public Analytic analytic;

    /**
     * The field-level ignoreUnknown covers this one property as it is read, in addition to the
     * class-level setting on ContentAnalytic.
     */
    @JsonProperty("content_analytic")
    @JsonIgnoreProperties(ignoreUnknown = true)
    public ContentAnalytic contentAnalytic;

    /**
     * This field has no JsonProperty, so Jackson takes its JSON name from the field name,
     * "lineage".
     */
    public Lineage lineage;

    /**
     * Holds identity, timestamps and video details. The constructor can also build a video link
     * from the id or link_s when the document is an original post with video.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Info {
        // Document info
        @JsonProperty("id")
        public String id;
        @JsonProperty("origin_id")
        public String originId;
        @JsonProperty("parent_id")
        public String parentId;
        @JsonProperty("source")
        public String source;
        /**
         * The JSON key is "page" while the Solr field is in_page_s, so a rename must keep both
         * names in step.
         */
        @JsonProperty("page")
        public String inPage;

        // Date info
        @JsonProperty("created_at")
        public Date createdAt;
        @JsonProperty("updated_at")
        public Date updatedAt;
        @JsonProperty("edited_at")
        public Date editedAt;
        /**
         * Boxed so that a missing is_origin_b stays null; the video-link step below treats null
         * the same as false.
         */
        @JsonProperty("is_origin")
        public Boolean isOrigin;

        //video
        @JsonProperty("has_video")
        public Boolean hasVideo;

        @JsonProperty("has_live_video")
        public Boolean hasLiveVideo;

        @JsonProperty("video_url")
        public String videoUrl;

        @JsonProperty("video_ratio")
        public Double videoRatio;

        @JsonProperty("location_name")
        public String locationName;

        /**
         * Jackson would otherwise write this public boolean as a property, so JsonIgnore keeps the
         * bookkeeping flag out of the JSON.
         */
        @JsonIgnore
        public boolean isAvailable;

        public Info() {

        }

        /**
         * Every field found sets isAvailable, so one matching key such as id is enough for the
         * outer constructor to keep this section. Each String.valueOf turns the stored object into
         * text, and a stored null becomes the text "null".
         */
        public Info(SolrDocument solrDocument) {
            if (solrDocument.containsKey("id")) {
                this.id = String.valueOf(solrDocument.get("id"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("origin_s")) {
                this.originId = String.valueOf(solrDocument.get("origin_s"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("parent_s")) {
                this.parentId = String.valueOf(solrDocument.get("parent_s"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("source_s")) {
                this.source = String.valueOf(solrDocument.get("source_s"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("in_page_s")) {
                this.inPage = String.valueOf(solrDocument.get("in_page_s"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("created_at_l")) {
                // The stored value is read as epoch milliseconds and must be a Long, because the
                // cast to long unboxes through Long. Another numeric type would throw
                // ClassCastException here.
                this.createdAt = new Date((long) solrDocument.get("created_at_l"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("updated_at_l")) {
                this.updatedAt = new Date((long) solrDocument.get("updated_at_l"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("edited_at_l")) {
                this.editedAt = new Date((long) solrDocument.get("edited_at_l"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("is_origin_b")) {
                this.isOrigin = (boolean) solrDocument.get("is_origin_b");
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("has_video_b")) {
                this.hasVideo = (boolean) solrDocument.get("has_video_b");
                this.isAvailable = true;
            }else {
                // A missing has_video_b gives false, not null, so the JSON always carries
                // has_video. This default does not set isAvailable, so it alone cannot keep the
                // section.
                this.hasVideo = false;
            }
            if (solrDocument.containsKey("location_name_s")) {
                this.locationName = String.valueOf(solrDocument.get("location_name_s"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("has_live_video_b")) {
                this.hasLiveVideo = (boolean) solrDocument.get("has_live_video_b");
                this.isAvailable = true;
            }else {
                // Same default as hasVideo: has_live_video is written as false when absent,
                // without counting toward isAvailable.
                this.hasLiveVideo = false;
            }
            // This stored URL can be overwritten by the video link built below when the post is an
            // original Facebook or Instagram video.
            if (solrDocument.containsKey("video_s")) {
                this.videoUrl = String.valueOf(solrDocument.get("video_s"));
                this.isAvailable = true;
            }

            // The video link is built only after id, source and isOrigin are filled. That is why
            // this block comes after all the plain field reads.
            try {
                // All three checks are needed: id must exist, and both Boolean flags must be
                // non-null before they are unboxed, or unboxing a null would throw.
                if (this.id != null && this.isOrigin != null && this.isOrigin && this.hasVideo != null && this.hasVideo) {
                    if (this.source != null && this.source.equalsIgnoreCase("facebook")) {
                        // The id is split on underscores and the last two pieces are used. For
                        // example, id "111_222" gives the parts "111" and "222", and the link path
                        // becomes /111/videos/222/.
                        String[] splicedId = this.id.split("_");
                        this.videoUrl = "https://www.facebook.com/" + splicedId[splicedId.length - 2] + "/videos/" + splicedId[splicedId.length - 1] + "/";
                        this.isAvailable = true;
                    } else if (this.source != null && this.source.equalsIgnoreCase("instagram")) {
                        // For Instagram the link is link_s with "embed/" appended. When link_s is
                        // absent, videoUrl keeps whatever video_s supplied.
                        if (solrDocument.containsKey("link_s")){
                            this.videoUrl = solrDocument.get("link_s").toString() + "embed/";
                            this.isAvailable = true;
                        }
                    }
                }
            }catch (Exception e){
                // Any failure in the block, such as an id with no underscore giving too few
                // pieces, is printed and then ignored. videoUrl then keeps its earlier value.
                e.printStackTrace();
            }

            // The value is parsed from its text form, so any numeric type stored in Solr is
            // accepted. Text that is not a number throws NumberFormatException, which this method
            // does not catch.
            if (solrDocument.containsKey("video_ratio_f")) {
                this.videoRatio = Double.parseDouble(String.valueOf(solrDocument.get("video_ratio_f")));
                this.isAvailable = true;
            }
        }
    }

    /**
     * Holds the author of the post. It is kept when any one of the six user_* Solr fields is
     * present.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class User {
        // User info
        @JsonProperty("id")
        public String userid;
        @JsonProperty("username")
        public String username;
        @JsonProperty("photo")
        public String userPhoto;
        @JsonProperty("link")
        public String userLink;
        @JsonProperty("friends_count")
        public Integer userFriendsCount;
        @JsonProperty("follower_count")
        public Integer userFollowerCount;

        @JsonIgnore
        public boolean isAvailable;

        public User() {
        }

        public User(SolrDocument solrDocument) {
            if (solrDocument.containsKey("user_id_s")) {
                this.userid = String.valueOf(solrDocument.get("user_id_s"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("user_name_s")) {
                this.username = String.valueOf(solrDocument.get("user_name_s"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("user_photo_s")) {
                this.userPhoto = String.valueOf(solrDocument.get("user_photo_s"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("user_link_s")) {
                this.userLink = String.valueOf(solrDocument.get("user_link_s"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("user_friends_count_i")) {
                // Casting an Object to int unboxes through Integer, so the stored count must be an
                // Integer. A null stored under the key would throw NullPointerException.
                this.userFriendsCount = (int) solrDocument.get("user_friends_count_i");
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("user_followers_count_i")) {
                this.userFollowerCount = (int) solrDocument.get("user_followers_count_i");
                this.isAvailable = true;
            }
        }
    }

    /**
     * Holds the post's own content. Two sub-objects (location, and video for YouTube only) are
     * attached only when each finds data of its own.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RawData {
        // Raw data
        @JsonProperty("title")
        public String title;
        @JsonProperty("text")
        public String text;
        @JsonProperty("image")
        public String image;
        @JsonProperty("link")
        public String link;
        @JsonProperty("tags")
        public List<String> tags;
        @JsonProperty("like_data")
        public List<String> likeData;
        @JsonProperty("is_hidden")
        public Boolean isHidden;

        @JsonIgnore
        public boolean isAvailable;

        @JsonProperty("location")
        public Location location;

        @JsonProperty("video")
        public Video video;

        /**
         * Both coordinates are optional. Either one alone makes the location available, and the
         * other then stays null.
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

            /**
             * The (float) casts require Float values in Solr and unbox them, so a missing key is
             * skipped but a stored null would throw.
             */
            public Location(SolrDocument solrDocument) {
                if (solrDocument.containsKey("location_latitude_f")) {
                    this.latitude = (float) solrDocument.get("location_latitude_f");
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey("location_longitude_f")) {
                    this.longitude = (float) solrDocument.get("location_longitude_f");
                    this.isAvailable = true;
                }
            }
        }

        /**
         * Holds YouTube channel and statistics fields. RawData builds it only when source_s equals
         * "youtube", ignoring case.
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        public static class Video {
            // Video channel
            @JsonProperty("channel_id")
            public String videoChannelId;
            @JsonProperty("channel_title")
            public String videoChannelTitle;

            @JsonProperty("tags")
            public List<String> videoTags;

            @JsonProperty("thumbnail_small")
            public String videoThumbnailSmall;
            @JsonProperty("thumbnail_medium")
            public String videoThumbnailMedium;
            @JsonProperty("thumbnail_large")
            public String videoThumbnailLarge;

            @JsonProperty("like_count")
            public Integer videoLikeCount;
            @JsonProperty("dislike_count")
            public Integer videoDislikeCount;
            @JsonProperty("comment_count")
            public Integer videoCommentCount;
            @JsonProperty("view_count")
            public Integer videoViewCount;
            @JsonProperty("favorite_count")
            public Integer videoFavoriteCount;

            @JsonIgnore
            public boolean isAvailable;

            public Video() {
            }

            /**
             * Any one present key marks the video available. The counts use (Integer) casts, which
             * accept a stored null and leave the field null while still setting the flag.
             */
            public Video(SolrDocument solrDocument) {
                if (solrDocument.containsKey("video_channel_id_s")) {
                    this.videoChannelId = String.valueOf(solrDocument.get("video_channel_id_s"));
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey("video_channel_title_s")) {
                    this.videoChannelTitle = String.valueOf(solrDocument.get("video_channel_title_s"));
                    this.isAvailable = true;
                }
                // tags_ss is also copied into RawData.tags, so a YouTube document shows the same
                // tag list twice.
                if (solrDocument.containsKey("tags_ss")) {
                    this.videoTags = (List<String>) solrDocument.get("tags_ss");
                    this.isAvailable = true;
                }

                if (solrDocument.containsKey("video_thumbnail_small_s")) {
                    this.videoThumbnailSmall = String.valueOf(solrDocument.get("video_thumbnail_small_s"));
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey("video_thumbnail_medium_s")) {
                    this.videoThumbnailMedium = String.valueOf(solrDocument.get("video_thumbnail_medium_s"));
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey("video_thumbnail_large_s")) {
                    this.videoThumbnailLarge = String.valueOf(solrDocument.get("video_thumbnail_large_s"));
                    this.isAvailable = true;
                }
                // The like, dislike, comment and view counts come from the same Solr keys that
                // Summary reads, so these values repeat the summary counts.
                if (solrDocument.containsKey("like_count_i")) {
                    this.videoLikeCount = (Integer) solrDocument.get("like_count_i");
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey("dislike_count_i")) {
                    this.videoDislikeCount = (Integer) solrDocument.get("dislike_count_i");
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey("comment_count_i")) {
                    this.videoCommentCount = (Integer) solrDocument.get("comment_count_i");
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey("view_count_i")) {
                    this.videoViewCount = (Integer) solrDocument.get("view_count_i");
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey("favorite_count_i")) {
                    this.videoFavoriteCount = (Integer) solrDocument.get("favorite_count_i");
                    this.isAvailable = true;
                }
            }
        }

        public RawData() {
        }

        /**
         * The account argument only affects isHidden; every other field comes from solrDocument.
         */
        public RawData(SolrDocument solrDocument, String account) {
            // The Location is always built, but it is attached only when it found a coordinate, so
            // an empty location object never reaches the JSON.
            Location location = new Location(solrDocument);
            if (location.isAvailable) {
                this.location = location;
                this.isAvailable = true;
            }

            // Only YouTube documents get a Video section, even if other sources store the same
            // video_* keys.
            if (solrDocument.containsKey("source_s")) {
                if (solrDocument.get("source_s").toString().equalsIgnoreCase("youtube")) {
                    Video video = new Video(solrDocument);
                    if (video.isAvailable) {
                        this.video = video;
                        this.isAvailable = true;
                    }
                }
            }

            // The _th title and text fields are the same names that the highlight map is searched
            // under in Analytic.
            if (solrDocument.containsKey("title_th")) {
                this.title = String.valueOf(solrDocument.get("title_th"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("text_th")) {
                this.text = String.valueOf(solrDocument.get("text_th"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("image_s")) {
                this.image = String.valueOf(solrDocument.get("image_s"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("link_s")) {
                this.link = String.valueOf(solrDocument.get("link_s"));
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("tags_ss")) {
                // The Solr list object is stored as it is, with an unchecked cast to List<String>.
                this.tags = (List<String>) solrDocument.get("tags_ss");
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("like_data_ss")) {
                this.likeData = (List<String>) solrDocument.get("like_data_ss");
                this.isAvailable = true;
            }

            // isHidden is false only when the document lists this account among its origin
            // accounts. For example, origin_accounts_ss ["a","b"] with account "b" gives false,
            // and account "c" gives true.
            if (solrDocument.containsKey("origin_accounts_ss")) {
                List<String> accountList = (List<String>) solrDocument.get("origin_accounts_ss");
                if (accountList.contains(account)) {
                    this.isHidden = false;
                } else {
                    this.isHidden = true;
                }
            } else {
                // With no account list at all, the post counts as hidden. isHidden is always set,
                // but it never sets isAvailable, so it alone cannot keep RawData.
                this.isHidden = true;
            }

        }


    }

    /**
     * Holds the engagement counts. It is kept when any count or any vote field is present.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Summary {
        // Summary
        @JsonProperty("comment_count")
        public Integer commentCount;
        @JsonProperty("retweet_count")
        public Integer retweetCount;

        /**
         * This constructor never assigns retweetCountInRange, so it appears in the JSON only when
         * other code sets it.
         */
        @JsonProperty("retweet_count_in_range")
        public Integer retweetCountInRange;

        @JsonProperty("share_count")
        public Integer shareCount;
        @JsonProperty("like_count")
        public Integer likeCount;
        @JsonProperty("dislike_count")
        public Integer dislikeCount;
        @JsonProperty("view_count")
        public Integer viewCount;

        @JsonProperty("love_count")
        public Integer loveCount;
        @JsonProperty("haha_count")
        public Integer hahaCount;
        @JsonProperty("wow_count")
        public Integer wowCount;
        @JsonProperty("sad_count")
        public Integer sadCount;
        @JsonProperty("angry_count")
        public Integer angryCount;

        @JsonIgnore
        public boolean isAvailable;

        // Vote
        @JsonProperty("vote")
        public Vote vote;

        /**
         * Holds vote scores. It is attached to Summary only when at least one vote_* field exists.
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
             * voteScore uses an Integer cast, while the ratios use (float) casts that unbox and
             * therefore need Float values.
             */
            public Vote(SolrDocument solrDocument) {
                if (solrDocument.containsKey("vote_score_i")) {
                    this.voteScore = (Integer) solrDocument.get("vote_score_i");
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey("vote_like_f")) {
                    this.voteLike = (float) solrDocument.get("vote_like_f");
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey("vote_dislike_f")) {
                    this.voteDislike = (float) solrDocument.get("vote_dislike_f");
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey("vote_funny_f")) {
                    this.voteFunny = (float) solrDocument.get("vote_funny_f");
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey("vote_surprised_f")) {
                    this.voteSurprised = (float) solrDocument.get("vote_surprised_f");
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey("vote_sad_f")) {
                    this.voteSad = (float) solrDocument.get("vote_sad_f");
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey("vote_cheerup_f")) {
                    this.voteCheerup = (float) solrDocument.get("vote_cheerup_f");
                    this.isAvailable = true;
                }
            }
        }

        public Summary() {
        }

        /**
         * The vote is built first and attached only if it found data. A document with only vote
         * fields still makes Summary available through it.
         */
        public Summary(SolrDocument solrDocument) {
            Vote vote = new Vote(solrDocument);
            if (vote.isAvailable) {
                this.vote = vote;
                this.isAvailable = true;
            }

            if (solrDocument.containsKey("comment_count_i")) {
                this.commentCount = (Integer) solrDocument.get("comment_count_i");
                this.isAvailable = true;
            }
            // Retweets are counted only for original posts. Boolean.TRUE.equals is false for a
            // missing, null or false is_origin_b, so a retweet's own retweet_count_i is skipped.
            if (solrDocument.containsKey("retweet_count_i") && Boolean.TRUE.equals(solrDocument.get("is_origin_b"))) {
                this.retweetCount = (Integer) solrDocument.get("retweet_count_i");
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("share_count_i")) {
                // The (int) casts below need Integer values. A missing key is skipped, but a
                // stored null would throw NullPointerException.
                this.shareCount = (int) solrDocument.get("share_count_i");
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("like_count_i")) {
                this.likeCount = (int) solrDocument.get("like_count_i");
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("dislike_count_i")) {
                this.dislikeCount = (int) solrDocument.get("dislike_count_i");
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("view_count_i")) {
                this.viewCount = (int) solrDocument.get("view_count_i");
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("love_count_i")) {
                this.loveCount = (int) solrDocument.get("love_count_i");
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("haha_count_i")) {
                this.hahaCount = (int) solrDocument.get("haha_count_i");
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("wow_count_i")) {
                this.wowCount = (int) solrDocument.get("wow_count_i");
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("sad_count_i")) {
                this.sadCount = (int) solrDocument.get("sad_count_i");
                this.isAvailable = true;
            }
            if (solrDocument.containsKey("angry_count_i")) {
                this.angryCount = (int) solrDocument.get("angry_count_i");
                this.isAvailable = true;
            }
        }
    }

    /**
     * Holds highlights, categories and scores. With a brand it prefers brand-prefixed fields, and
     * without one it reads only the shared dom_ fields. The words list is filled but marked
     * JsonIgnore, so it never appears in the JSON.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Analytic {
        // Analytic
        @JsonIgnore
        public List<String> words;
        /**
         * Taken from the highlight map under text_th and title_th, the same field names RawData
         * reads for text and title.
         */
        @JsonProperty("highlighted_text")
        public List<String> highlightedText;
        @JsonProperty("highlighted_title")
        public List<String> highlightedTitle;

        @JsonProperty("categories")
        public List<String> categories;
        @JsonProperty("sub_categories_level_1")
        public List<String> subCategoriesLevel1;
        @JsonProperty("sub_categories_level_2")
        public List<String> subCategoriesLevel2;
        @JsonProperty("sub_categories_level_3")
        public List<String> subCategoriesLevel3;
        @JsonProperty("sub_categories_level_4")
        public List<String> subCategoriesLevel4;
        @JsonProperty("sentiment_score")
        public Float sentimentScore;
        /**
         * Unlike the other fields, this is always set, to 0 when absent. It does not set
         * isAvailable.
         */
        @JsonProperty("engagement_score")
        public Long engagementScore;

        @JsonIgnore
        public boolean isAvailable;

        public Analytic() {

        }

        /**
         * highlight may be null. solrDocument is dereferenced without a check, so it must not be
         * null.
         */
        public Analytic(String brand, SolrDocument solrDocument, Map<String, List<String>> highlight) {
            // The map's lists are stored as they are, so changes made to them elsewhere show
            // through here.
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

            // Treats an empty brand like null, so both go to the shared-field branch below.
            if (brand != null && !brand.isEmpty()) {
                // Field names are built by prefixing the brand. For example, brand "b" reads
                // b_words_ss and falls back to words_ss when that key is missing.
                if (solrDocument.containsKey(brand + "_words_ss")) {
                    this.words = (List<String>) solrDocument.get(brand + "_words_ss");
                    this.isAvailable = true;
                } else {
                    // The fallback sets isAvailable even when words_ss is absent too, so any
                    // non-empty brand makes Analytic available with possibly null lists.
                    this.words = (List<String>) solrDocument.get("words_ss");
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey(brand + "_final_categories_ss")) {
                    this.categories = (List<String>) solrDocument.get(brand + "_final_categories_ss");
                    this.isAvailable = true;
                } else {
                    this.categories = (List<String>) solrDocument.get("dom_categories_ss");
                    this.isAvailable = true;
                }

                // A sub-category level is filled only when the brand's dom sub-level key exists.
                // The brand's final list is then preferred, and the shared dom list is the
                // fallback. If the gating key is absent, that level stays null.
                if (solrDocument.containsKey(brand + "_dom_categories_sub_lv_1_ss")) {

                    if (solrDocument.containsKey(brand + "_final_categories_sub_lv_1_ss")) {
                        this.subCategoriesLevel1 = (List<String>) solrDocument.get(brand + "_final_categories_sub_lv_1_ss");
                        this.isAvailable = true;
                    } else {
                        this.subCategoriesLevel1 = (List<String>) solrDocument.get("dom_categories_sub_lv_1_ss");
                        this.isAvailable = true;
                    }
                }

                if (solrDocument.containsKey(brand + "_dom_categories_sub_lv_2_ss")) {
                    if (solrDocument.containsKey(brand + "_final_categories_sub_lv_2_ss")) {
                        this.subCategoriesLevel2 = (List<String>) solrDocument.get(brand + "_final_categories_sub_lv_2_ss");
                        this.isAvailable = true;
                    } else {
                        this.subCategoriesLevel2 = (List<String>) solrDocument.get("dom_categories_sub_lv_2_ss");
                        this.isAvailable = true;
                    }
                }

                if (solrDocument.containsKey(brand + "_dom_categories_sub_lv_3_ss")) {
                    if (solrDocument.containsKey(brand + "_final_categories_sub_lv_3_ss")) {
                        this.subCategoriesLevel3 = (List<String>) solrDocument.get(brand + "_final_categories_sub_lv_3_ss");
                        this.isAvailable = true;
                    } else {
                        this.subCategoriesLevel3 = (List<String>) solrDocument.get("dom_categories_sub_lv_3_ss");
                        this.isAvailable = true;
                    }
                }

                if (solrDocument.containsKey(brand + "_dom_categories_sub_lv_4_ss")) {
                    if (solrDocument.containsKey(brand + "_final_categories_sub_lv_4_ss")) {
                        this.subCategoriesLevel4 = (List<String>) solrDocument.get(brand + "_final_categories_sub_lv_4_ss");
                        this.isAvailable = true;
                    } else {
                        this.subCategoriesLevel4 = (List<String>) solrDocument.get("dom_categories_sub_lv_4_ss");
                        this.isAvailable = true;
                    }
                }

                // The branded score needs a Float value because of the unboxing cast.
                if (solrDocument.containsKey(brand + "_final_sentiment_score_f")) {
                    this.sentimentScore = (float) solrDocument.get(brand + "_final_sentiment_score_f");
                    this.isAvailable = true;
                } else {
                    // The fallback uses a boxed cast, so a missing dom_sentiment_score_f leaves
                    // null while still marking the section available.
                    this.sentimentScore = (Float) solrDocument.get("dom_sentiment_score_f");
                    this.isAvailable = true;

                }
            } else {

                // Without a brand, each shared field is copied only when present, so a document
                // with none of them leaves Analytic unavailable unless highlights were found.
                if (solrDocument.containsKey("words_ss")) {
                    this.words = (List<String>) solrDocument.get("words_ss");
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey("dom_categories_ss")) {
                    this.categories = (List<String>) solrDocument.get("dom_categories_ss");
                    this.isAvailable = true;
                }
                if (solrDocument.containsKey("dom_sentiment_score_f")) {
                    this.sentimentScore = (float) solrDocument.get("dom_sentiment_score_f");
                    this.isAvailable = true;
                }
            }

            // The value must be a Long for the unboxing cast. Because it is skipped by
            // isAvailable, an engagement score alone never causes Analytic to be attached.
            if (solrDocument.containsKey("engagement_score_l")) {
                this.engagementScore = (long) solrDocument.get("engagement_score_l");
            } else {
                this.engagementScore = 0L;
            }

        }

    }

    /**
     * Holds share counts from other networks. Every count starts at 0, so a missing Solr field
     * appears as 0 and not as an absent key.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ContentAnalytic {
        @JsonProperty("facebook_count")
        public Long facebookCount = 0l;
        @JsonProperty("google_count")
        public Long googleCount = 0l;
        @JsonProperty("linkedin_count")
        public Long linkedinCount = 0l;
        @JsonProperty("pinterest_count")
        public Long pinterestCount = 0l;
        @JsonProperty("twitter_count")
        public Long twitterCount = 0l;
        @JsonProperty("total_count")
        public Long totalCount = 0l;

        /**
         * Starts true for objects made with the no-argument constructor. The Solr constructor
         * resets it according to the total count.
         */
        @JsonIgnore
        public boolean isAvailable = true;

        public ContentAnalytic() {
        }

        public ContentAnalytic(SolrDocument solrDocument) {
            // Runs the field initializers' defaults first, so each count keeps 0 unless its Solr
            // key is present.
            this();
            if (solrDocument.containsKey("social_engage_facebook_count_l")) {
                // The Long casts accept a stored null, which would replace the default 0 with
                // null.
                this.facebookCount = (Long) solrDocument.get("social_engage_facebook_count_l");
            }
            if (solrDocument.containsKey("social_engage_googleplus_count_l")) {
                this.googleCount = (Long) solrDocument.get("social_engage_googleplus_count_l");
            }
            if (solrDocument.containsKey("social_engage_linkedin_count_l")) {
                this.linkedinCount = (Long) solrDocument.get("social_engage_linkedin_count_l");
            }
            if (solrDocument.containsKey("social_engage_pinterest_count_l")) {
                this.pinterestCount = (Long) solrDocument.get("social_engage_pinterest_count_l");
            }
            if (solrDocument.containsKey("social_engage_twitter_count_l")) {
                this.twitterCount = (Long) solrDocument.get("social_engage_twitter_count_l");
            }
            // Only the total count decides availability. Per-network counts without a total still
            // give isAvailable false.
            if (solrDocument.containsKey("social_engage_total_count_l")) {
                this.totalCount = (Long) solrDocument.get("social_engage_total_count_l");
                this.isAvailable = true;
            } else {
                this.isAvailable = false;
            }
        }

    }

    /**
     * Holds a comment's place in a thread. isAvailable requires the six position fields, and the
     * generate methods then add follow-up request URLs.
     */
    public static class Lineage {

        @JsonProperty("level")
        public Integer level;

        @JsonProperty("lineage_ids")
        public List<String> lineageIds;

        @JsonProperty("lineage_indexes")
        public List<String> lineageIndexes;

        @JsonProperty("index")
        public Integer index;

        @JsonProperty("node_no")
        public Integer nodeNo;

        @JsonProperty("child_count")
        public Integer childCount;

        /**
         * These three URLs are never read from Solr. They stay null until the matching generate
         * method runs on an available lineage.
         */
        @JsonProperty("previous_comment_request")
        public String previousCommentRequest;

        @JsonProperty("sub_comment_request")
        public String subCommentRequest;

        @JsonProperty("next_comment_request")
        public String nextCommentRequest;


        /**
         * JsonIgnore is needed because Jackson treats a public boolean method starting with "is"
         * as a getter and would otherwise write it as "available".
         */
        @JsonIgnore
        public boolean isAvailable() {
            // The lineage counts as available only when level, ids, indexes, index, node number
            // and child count are all non-null. The request URLs play no part in this check.
            if (this.level == null || this.lineageIds == null || this.lineageIndexes == null
                    || this.index == null || this.nodeNo == null | this.childCount == null) {
                return false;


            } else {
                return true;
            }
        }

        public Lineage() {

        }

        /**
         * Copies each position field that is present. The (int) casts need Integer values, and the
         * list casts are unchecked.
         */
        public Lineage(SolrDocument solrDocument) {
            if (solrDocument.containsKey("level_i")) {
                this.level = (int) solrDocument.get("level_i");
            }
            if (solrDocument.containsKey("ids_ss")) {
                this.lineageIds = (List<String>) solrDocument.get("ids_ss");
            }
            if (solrDocument.containsKey("indexes_ss")) {
                this.lineageIndexes = (List<String>) solrDocument.get("indexes_ss");
            }
            if (solrDocument.containsKey("index_i")) {
                this.index = (int) solrDocument.get("index_i");
            }
            if (solrDocument.containsKey("node_no_i")) {
                this.nodeNo = (int) solrDocument.get("node_no_i");
            }
            if (solrDocument.containsKey("child_count_i")) {
                this.childCount = (int) solrDocument.get("child_count_i");
            }

        }

        /**
         * fullUrl is used as the prefix just as given. The record id is the last entry of
         * lineageIndexes, so for ["0","3"] the URL ends in record-id=3&limit=5.
         */
        public void generateNextRequest(String fullUrl) {
            if (isAvailable()) {
                // An available lineage with an empty index list would throw
                // IndexOutOfBoundsException here, because size() - 1 is -1.
                this.nextCommentRequest = fullUrl + "/oauth2/v1.0/seemore/lineage/next?record-id=" + this.lineageIndexes.get(this.lineageIndexes.size() - 1) + "&limit=5";
            }
        }

        /**
         * No previous link is made for the node at index 0. Otherwise the URL is built like the
         * next link, from the last lineage index.
         */
        public void generatePreviousRequest(String fullUrl) {
            if (isAvailable() && this.index != 0){
            this.previousCommentRequest = fullUrl + "/oauth2/v1.0/seemore/lineage/previous?record-id=" + this.lineageIndexes.get(this.lineageIndexes.size() - 1) + "&limit=5";
                }
        }

        /**
         * A sub-comment link is made only when the node has at least one child. It uses the same
         * last-index record id.
         */
        public void generateSubRequest(String fullUrl) {
            if (isAvailable() && this.childCount > 0){
                this.subCommentRequest = fullUrl + "/oauth2/v1.0/seemore/lineage/sub?record-id=" + this.lineageIndexes.get(this.lineageIndexes.size() - 1) + "&limit=5";
        }}
    }

    public static class DataRequest{

    }

    /**
     * The no-argument constructor lets Jackson build the object when reading JSON, with every
     * section left null.
     */
    public SocialNetworkData() {
    }

    /**
     * Passing null as the brand sends Analytic to the shared fields and makes RawData check a null
     * account for isHidden.
     */
    public SocialNetworkData(SolrDocument solrDocument, Map<String, List<String>> highlight) {
        this(null, solrDocument, highlight);
    }

    /**
     * The sections are independent: each reads only solrDocument, so their order does not change
     * the result. Each one is kept only when it reports data, so the JSON leaves out empty
     * sections.
     */
    public SocialNetworkData(String brand, SolrDocument solrDocument, Map<String, List<String>> highlight) {
        Info info = new Info(solrDocument);
        if (info.isAvailable) {
            this.info = info;
        }
        User user = new User(solrDocument);
        if (user.isAvailable) {
            this.user = user;
        }
        // The brand doubles as the account, so isHidden is false only when the brand is one of
        // origin_accounts_ss.
        RawData rawData = new RawData(solrDocument, brand);
        if (rawData.isAvailable) {
            this.rawData = rawData;
        }
        Summary summary = new Summary(solrDocument);
        if (summary.isAvailable) {
            this.summary = summary;
        }
        Analytic analytic = new Analytic(brand, solrDocument, highlight);
        if (analytic.isAvailable) {
            this.analytic = analytic;
        }
        ContentAnalytic contentAnalytic = new ContentAnalytic(solrDocument);
        // Needs both a total count and the isContentAnalyticVisible key. Only the key's presence
        // is checked; its value is never read.
        if (contentAnalytic.isAvailable && solrDocument.containsKey("isContentAnalyticVisible")) {
            this.contentAnalytic = contentAnalytic;
        }
        Lineage lineage = new Lineage(solrDocument);
        // Lineage is checked through its method, so a document missing any one of the six position
        // fields gets no lineage in the JSON.
        if (lineage.isAvailable()) {
            this.lineage = lineage;
        }
    }
}
