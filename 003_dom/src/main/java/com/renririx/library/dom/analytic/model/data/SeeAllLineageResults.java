/*
 * Extends the lineage result page with a sentiment tally and an availability flag, and puts the
 * origin record first in the list. The parent constructor stores the response figures and the
 * original list. This constructor then counts sentiment over every record and may replace the list
 * with a reordered copy.
 */
package com.renririx.library.dom.analytic.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renririx.library.dom.config.model.SubCategoryName;

import java.util.ArrayList;
import java.util.List;

import org.apache.solr.client.solrj.response.QueryResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeeAllLineageResults extends SeeMoreLineageResults {
    private Boolean isLineageAvailable;

    private SentimentCount sentimentCount;

    public SeeAllLineageResults() { }

    public SeeAllLineageResults(Boolean isLineageAvailable, QueryResponse queryResponse, List<SocialNetworkData> socialNetworkDataList, SubCategoryName subCategoryName) {
        super(queryResponse, socialNetworkDataList, subCategoryName);

        sentimentCount = new SentimentCount();

        List<SocialNetworkData> reorderedList = new ArrayList<SocialNetworkData>();
        boolean isReSort = true;

        // Counts all records before any reordering. Each record's analytic.sentimentScore must be
        // non-null, because SentimentCount unboxes it.
        socialNetworkDataList.stream()
                .map(s -> s.analytic.sentimentScore)
                .forEach(s -> sentimentCount.addSentimentScore(s));

        // Each origin record is inserted at the front and the rest keep their order, so [A, B, O,
        // C] becomes [O, A, B, C]. With several origins, the last one found ends up first.
        for (int i=0; i<socialNetworkDataList.size(); i++) {
            SocialNetworkData socialNetworkData = socialNetworkDataList.get(i);

            // if the result already in correct order
            if (socialNetworkData.info.isOrigin) {
                // An origin already at index 0 stops the loop and the original list is kept. With
                // no origin at all, the list is still replaced by a copy in the same order.
                if (i == 0) {
                    isReSort = false;
                    break;
                }
                else reorderedList.add(0, socialNetworkData);
            }
            else {
                reorderedList.add(socialNetworkData);
            }
        }

        if (isReSort) {
            this.setSocialNetworkDataList(reorderedList);
        }

        this.isLineageAvailable = isLineageAvailable;
    }

    public SentimentCount getSentimentCount() {
        return sentimentCount;
    }

    public void setSentimentCount(SentimentCount sentimentCount) {
        this.sentimentCount = sentimentCount;
    }

    public Boolean getLineageAvailable() {
        return isLineageAvailable;
    }

    public void setLineageAvailable(Boolean lineageAvailable) {
        isLineageAvailable = lineageAvailable;
    }
}
