/*
 * Checks that a SiteKeyword is valid only with a non-empty keyword and reports MISSING_KEYWORD and
 * its reason phrase otherwise. Also checks that the one-argument constructor starts the sentiment
 * score at zero, with equal creation and update times.
 */
package com.renririx.library.dom.config.model.digitalmarketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renririx.library.dom.config.model.digitalmarketing.SiteKeyword.SiteKeywordStatus;

import org.junit.Test;

public class SiteKeywordTest {

    @Test
    public void siteKeywordNeedsAKeyword() {
        SiteKeyword keyword = new SiteKeyword("latte");
        assertTrue(keyword.isPassRequired());
        assertEquals(Double.valueOf(0.0), keyword.getSentimentScore());
        assertEquals(keyword.getCreatedAt(), keyword.getUpdatedAt());
        // The two-argument form takes the score as given, so a null score stays null rather than
        // defaulting to zero.
        assertNull(new SiteKeyword("latte", null).getSentimentScore());

        assertEquals(SiteKeywordStatus.MISSING_KEYWORD, new SiteKeyword().validate());
        assertEquals(SiteKeywordStatus.MISSING_KEYWORD, new SiteKeyword("").validate());
        assertEquals("Site's keyword is missing.", new SiteKeyword().getReasonPhrase());
        assertEquals("OK", keyword.getReasonPhrase());
    }
}
