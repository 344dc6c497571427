/*
 * Tallies records into positive, neutral and negative counts by their sentiment score.
 */
package com.renririx.library.dom.analytic.model.data;

public class SentimentCount {
    private Long positiveCount;
    private Long neutralCount;
    private Long negativeCount;

    /**
     * Starting at zero lets addSentimentScore increment each count right away.
     */
    public SentimentCount() {
        this.positiveCount = 0L;
        this.neutralCount = 0L;
        this.negativeCount = 0L;
    }

    public SentimentCount(Long positiveCount, Long neutralCount, Long negativeCount) {
        this.positiveCount = positiveCount;
        this.neutralCount = neutralCount;
        this.negativeCount = negativeCount;
    }

    /**
     * Scores at or above 1.0 count as positive and scores at or below -1.0 as negative. Anything
     * in between, such as 0.5 or -0.99, is neutral, and so is NaN, since both comparisons fail. A
     * null score throws on unboxing, as does a null count when it is incremented.
     */
    public void addSentimentScore(Float sentimentScore) {
        if (sentimentScore >= 1.0f) this.positiveCount++;
        else if (sentimentScore <= -1.0f) this.negativeCount++;
        else this.neutralCount++;
    }

    public Long getPositiveCount() {
        return positiveCount;
    }

    public void setPositiveCount(Long positiveCount) {
        this.positiveCount = positiveCount;
    }

    public Long getNeutralCount() {
        return neutralCount;
    }

    public void setNeutralCount(Long neutralCount) {
        this.neutralCount = neutralCount;
    }

    public Long getNegativeCount() {
        return negativeCount;
    }

    public void setNegativeCount(Long negativeCount) {
        this.negativeCount = negativeCount;
    }
}
