/*
 * Maps a numeric score to a sentiment label and folds lowercase labels into their capitalized
 * forms.
 */
package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Sentiment {

    public static enum SentimentType {
        Positive, Neutral, Negative, positive, neutral, negative
    }

    public static final float sentimentUpperBound = 1f;
    public static final float sentimentLowerBound = -1f;

    /**
     * Both bounds are exclusive: only scores above 1 are positive and only scores below -1 are
     * negative, so 1.0 and -1.0 both give neutral. The result is always one of the lowercase
     * constants.
     */
    public static SentimentType getSentimentFromScore(float score) {
        if (score > sentimentUpperBound) {
            return SentimentType.positive;
        } else if (score < sentimentLowerBound) {
            return SentimentType.negative;
        }
        return SentimentType.neutral;
    }

    /**
     * Each pair of same-named constants maps to its capitalized one. A null argument throws, since
     * equals is called on it.
     */
    public static SentimentType toUpper(SentimentType sentimentType) {
        if (sentimentType.equals(SentimentType.positive) || sentimentType.equals(SentimentType.Positive)) {
            return SentimentType.Positive;
        } else if (sentimentType.equals(SentimentType.negative) || sentimentType.equals(SentimentType.Negative)) {
            return SentimentType.Negative;
        } else if (sentimentType.equals(SentimentType.neutral) || sentimentType.equals(SentimentType.Neutral)) {
            return SentimentType.Neutral;
        }
        return sentimentType;
    }

}
