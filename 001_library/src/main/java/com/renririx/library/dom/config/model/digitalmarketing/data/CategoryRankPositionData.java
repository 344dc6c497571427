package com.renririx.library.dom.config.model.digitalmarketing.data;

/**
 * A site's rank in a category, kept as text so a missing rank can read "N/A", and its position
 * among the compared sites.
 */
public class CategoryRankPositionData {
    /**
     * Callers that sort or compare ranks must handle non-numeric text.
     */
    private String rank;
    /**
     * Boxed, so a site without a position stays null instead of 0.
     */
    private Integer rankPosition;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public Integer getRankPosition() {
        return rankPosition;
    }

    public void setRankPosition(Integer rankPosition) {
        this.rankPosition = rankPosition;
    }
}
