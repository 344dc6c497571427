/*
 * Checks that scores above 1 are positive and below -1 negative, while -1 to 1 inclusive is
 * neutral. Also checks that toUpper capitalizes a lowercase type and leaves a capitalized one
 * unchanged.
 */
package com.renririx.library.dom.analytic.model.graph;

import static org.junit.Assert.assertEquals;

import com.renririx.library.dom.analytic.model.graph.Sentiment.SentimentType;

import org.junit.Test;

public class SentimentTest {

    @Test
    public void scoresBeyondOneArePositiveOrNegative() {
        // 1.01 and -1.01 sit just past the bounds, which pins that 1 and -1 themselves are
        // neutral.
        assertEquals(SentimentType.positive, Sentiment.getSentimentFromScore(1.01f));
        assertEquals(SentimentType.neutral, Sentiment.getSentimentFromScore(1f));
        assertEquals(SentimentType.neutral, Sentiment.getSentimentFromScore(-1f));
        assertEquals(SentimentType.negative, Sentiment.getSentimentFromScore(-1.01f));
        assertEquals(SentimentType.Negative, Sentiment.toUpper(Sentiment.getSentimentFromScore(-3f)));
        assertEquals(SentimentType.Neutral, Sentiment.toUpper(SentimentType.Neutral));
    }
}
