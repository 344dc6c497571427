/*
 * Checks the SocialData subclasses, one per source, built from a crawled post map, plus the
 * fallbacks of SocialData itself. Each test builds a map from a shared set of reply fields and
 * some extra keys, constructs the source's data class, and checks the common fields with
 * assertCrawled. It then finds which missing or empty field makes isPassRequired false for that
 * source. The last test covers getters that fall back from edited final values to the model's own
 * values, and the read state derived from readBy.
 */
package com.renririx.library.dom.social.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renririx.library.dom.config.utility.SourceUtility;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;

import org.junit.Test;

public class SocialDataTest {

    /**
     * Creation time shared by every post; its millis go into the map and the same Date must come
     * back.
     */
    private static final Date CREATED = new Date(1500000000000L);

    /** A crawled reply c1 of user u1 under post p1, with the given extra keys and values. */
    private static LinkedHashMap<String, Object> post(Object... extra) {
        LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        // Keys and values alternate. The id differs from origin and parent, so the post counts as
        // a reply, and sentimentScore is a string so that parsing is exercised.
        Object[] common = {"id", "c1", "origin", "p1", "parent", "p1", "link", "https://s.example/c1", "text", "Nice",
                "createdAt", CREATED.getTime(), "userId", "u1", "userLink", "https://s.example/u1", "userName", "Ann",
                "userPhoto", "https://s.example/u1.jpg", "originUserId", "u0", "sentimentScore", "0.5"};
        // Extra pairs go in after the common ones, so a key given in both replaces the common
        // value, for example with null when a test needs a field missing.
        for (Object[] pairs : new Object[][] {common, extra}) {
            for (int i = 0; i < pairs.length; i += 2) {
                data.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return data;
    }

    private static void assertCrawled(SocialData post, String source) {
        assertEquals(source, post.getSource());
        // The source name must equal what SourceUtility gives for its lower-case form, tying each
        // class to the shared source naming.
        assertEquals(SourceUtility.stringToSourceName(source.toLowerCase()), post.getSource());
        assertEquals(CREATED, post.getCreatedAt());
        // The string 0.5 comes back as a number, and with no edited score the final score is the
        // model's own score.
        assertEquals(Double.valueOf(0.5), post.getFinalSentimentScore());
        assertFalse(post.getIsOrigin());
        assertTrue(post.getIsRelevant());
        assertFalse(post.getIsRead());
        assertTrue(post.getReadBy().isEmpty());
    }

    @Test
    public void twitterPost() throws Exception {
        // Numbers may arrive as strings or as numbers: the retweet count as an int, latitude as a
        // string and longitude as a double.
        TwitterData tweet = new TwitterData(post("retweetCount", 3, "latitude", "13.75", "longitude", 100.5));
        assertCrawled(tweet, "Twitter");
        // The update time is taken at construction, so it must lie within a minute of now.
        assertTrue(new Date().getTime() - tweet.getUpdatedAt().getTime() < 60000);
        assertTrue(tweet.isPassRequired());
        assertTrue(tweet.getHasGeolocation());

        // A tweet without coordinates gets latitude 0.0 and no geolocation yet still passes; one
        // without a retweet count does not.
        TwitterData nowhere = new TwitterData(post("retweetCount", "0"));
        assertTrue(nowhere.isPassRequired());
        assertEquals(Double.valueOf(0.0), nowhere.getLatitude());
        assertFalse(nowhere.getHasGeolocation());
        assertFalse(new TwitterData(post()).isPassRequired());
    }

    @Test
    public void facebookPost() throws Exception {
        // likeData arrives as a JSON string and is parsed into a list of maps.
        FacebookData post = new FacebookData(post("likeCount", "12", "likeData", "[{\"id\":\"u2\"}]"));
        assertCrawled(post, "Facebook");
        assertTrue(post.isPassRequired());
        assertEquals(Collections.singletonMap("id", "u2"), post.getLikeData().get(0));

        // A numeric zero like count passes and leaves likeData empty, while a post with no like
        // count at all fails.
        FacebookData noLikes = new FacebookData(post("likeCount", 0));
        assertTrue(noLikes.isPassRequired());
        assertTrue(noLikes.getLikeData().isEmpty());
        assertFalse(new FacebookData(post()).isPassRequired());
    }

    @Test
    public void instagramPost() throws Exception {
        // InstagramData takes likeData as a ready list and tags as a JSON string; a missing
        // comment count reads as zero.
        InstagramData post = new InstagramData(post("likeCount", "4", "likeData", Arrays.asList("u2"), "tags", "[\"cafe\"]"));
        assertCrawled(post, "Instagram");
        assertTrue(post.isPassRequired());
        assertEquals(Arrays.asList("cafe"), post.getTags());
        assertEquals(Arrays.asList("u2"), post.getLikeData());
        assertEquals(Integer.valueOf(0), post.getCommentCount());

        // With no like count the post still passes, with zero likes and no tags; an empty user
        // name is what makes it fail.
        InstagramData bare = new InstagramData(post());
        assertTrue(bare.isPassRequired());
        assertEquals(Integer.valueOf(0), bare.getLikeCount());
        assertTrue(bare.getTags().isEmpty());
        assertFalse(new InstagramData(post("userName", "")).isPassRequired());
    }

    @Test
    public void pantipPost() throws Exception {
        // A PantipData post needs a like count, and its comment count defaults to zero.
        PantipData post = new PantipData(post("title", "Best cafe?", "likeCount", 2));
        assertCrawled(post, "Pantip");
        assertTrue(post.isPassRequired());
        assertEquals(Integer.valueOf(0), post.getCommentCount());
        assertFalse(new PantipData(post("title", "Best cafe?")).isPassRequired());
    }

    @Test
    public void googlePlusPost() throws Exception {
        // With no likeCount key the like count is taken from plus, and a numeric sentiment score
        // is accepted as well as a string.
        LinkedHashMap<String, Object> data = post("plus", 7, "sentimentScore", 0.5);
        GooglePlusData post = new GooglePlusData(data);
        assertCrawled(post, "GooglePlus");
        assertTrue(post.isPassRequired());
        assertEquals(Integer.valueOf(7), post.getLikeCount());
        // Once likeCount is present it wins over plus, and an ISO-8601 creation string is read as
        // the same instant as the millis used before.
        data.put("likeCount", "9");
        data.put("createdAt", "2017-07-14T02:40:00.000Z");
        post = new GooglePlusData(data);
        assertEquals(Integer.valueOf(9), post.getLikeCount());
        assertEquals(CREATED, post.getCreatedAt());

        // A null sentiment score with no plus still passes with zero likes; a null user id fails;
        // an integer score of 1 reads back as 1.0.
        GooglePlusData noPlus = new GooglePlusData(post("sentimentScore", null));
        assertTrue(noPlus.isPassRequired());
        assertEquals(Integer.valueOf(0), noPlus.getLikeCount());
        assertFalse(new GooglePlusData(post("userId", null, "sentimentScore", null)).isPassRequired());
        assertEquals(Double.valueOf(1), new GooglePlusData(post("sentimentScore", 1)).getSentimentScore());
    }

    @Test
    public void youtubeComment() throws Exception {
        // YoutubeData takes updatedAt from the map rather than the clock and holds the video info
        // as a nested model that passes even when empty.
        YoutubeData comment = new YoutubeData(post("title", "Latte", "updatedAt", CREATED.getTime(), "videoInfo", new LinkedHashMap<>()));
        assertEquals(CREATED, comment.getUpdatedAt());
        assertCrawled(comment, "YouTube");
        assertTrue(comment.getVideoInfo().isPassRequired());
        assertTrue(comment.isPassRequired());
        assertEquals(Integer.valueOf(0), comment.getDislikeCount());
        assertEquals(Integer.valueOf(0), comment.getLikeCount());
        // Title and video info are not needed to pass, but a null parent fails.
        assertTrue(new YoutubeData(post()).isPassRequired());
        assertFalse(new YoutubeData(post("parent", null)).isPassRequired());
    }

    @Test
    public void notesAreTheirOwnOrigin() throws Exception {
        // For both note types, the origin and parent given in the map are replaced by the note's
        // own id, so each note is its own origin.
        AshiNoteData ashi = new AshiNoteData(post("tags", "[\"menu\"]"));
        CollectionNoteData collection = new CollectionNoteData(post("userName", null));
        for (SocialData note : new SocialData[] {ashi, collection}) {
            assertEquals("c1", note.getOrigin());
            assertEquals("c1", note.getParent());
            assertTrue(note.getIsOrigin());
            assertEquals(SourceUtility.stringToSourceName(note.getSource().toLowerCase()), note.getSource());
        }
        assertTrue(ashi.isPassRequired());
        assertEquals(Arrays.asList("menu"), ashi.getTags());
        // The collection note has no tags, and its null user name makes it fail; an AshiNoteData
        // note fails on null text instead.
        assertTrue(collection.getTags().isEmpty());
        assertFalse(collection.isPassRequired());
        assertFalse(new AshiNoteData(post("text", null)).isPassRequired());
    }

    @Test
    public void originAndEditedValuesFallBackToModelValues() throws Exception {
        // A post whose id equals its origin and parent is an origin.
        assertTrue(new TwitterData(post("id", "p1")).getIsOrigin());
        // The key spelled isRelavant, given as the string false, turns relevance off.
        assertFalse(new FacebookData(post("isRelavant", "false")).getIsRelevant());

        SocialData data = new SocialData();
        // A fresh SocialData has no score and counts as relevant; its message type is general, yet
        // its final message type is null.
        assertNull(data.getFinalSentimentScore());
        assertTrue(data.getIsRelevant());
        assertEquals("general", data.getMessageType());
        assertNull(data.getFinalMessageType());
        data.setSentimentScore(0.25);
        data.setCategory(Arrays.asList("drinks"));
        data.setMessageType("question");
        // With no final values set, each final getter returns the plain value.
        assertEquals(Double.valueOf(0.25), data.getFinalSentimentScore());
        assertEquals(Arrays.asList("drinks"), data.getFinalCategory());
        assertEquals("question", data.getFinalMessageType());
        data.setFinalSentimentScore(-1.0);
        data.setFinalCategory(Arrays.asList("food"));
        data.setFinalMessageType("complaint");
        // Once a final value is set, the getter returns it instead of the plain value.
        assertEquals(Double.valueOf(-1.0), data.getFinalSentimentScore());
        assertEquals(Arrays.asList("food"), data.getFinalCategory());
        assertEquals("complaint", data.getFinalMessageType());
        assertFalse(data.getIsRead());
        data.getReadBy().add("alice");
        // isRead turns true once a reader is added to readBy, and setIsRead(false) makes it read
        // false again afterwards.
        assertTrue(data.getIsRead());
        data.setIsRead(false);
        assertFalse(data.getIsRead());
    }
}
