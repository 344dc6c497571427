package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The sites similar to one site, read from the "similar_sites" list of the traffic data reply.
 */
public class SimilarSiteData {

    /**
     * The annotation maps the reply's snake_case key. The list starts empty, so a reply without
     * the key gives no entries, but an explicit null reaches the setter.
     */
    @JsonProperty("similar_sites")
    private List<SimilarData> alsoVisitDataList = new ArrayList<>();

    public List<SimilarData> getAlsoVisitDataList() {
        return alsoVisitDataList;
    }

    public void setAlsoVisitDataList(List<SimilarData> alsoVisitDataList) {
        this.alsoVisitDataList = alsoVisitDataList;
    }

    /**
     * One similar site and its similarity score.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SimilarData {

        private String url;

        /**
         * Boxed, so an entry without a score reads as null rather than 0.
         */
        private Double score;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Double getScore() {
            return score;
        }

        public void setScore(Double score) {
            this.score = score;
        }
    }
}
