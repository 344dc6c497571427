package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The sites similar to one site.
 */
public class SimilarSiteData {

    private List<SimilarData> alsoVisitDataList = new ArrayList<>();

    public List<SimilarData> getAlsoVisitDataList() {
        return alsoVisitDataList;
    }

    public void setAlsoVisitDataList(List<SimilarData> alsoVisitDataList) {
        this.alsoVisitDataList = alsoVisitDataList;
    }

    /**
     * One similar site. Callers read none of its fields.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SimilarData {
    }
}
