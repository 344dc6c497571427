/*
 * Wraps a search-result social-network record with influencer relation info, derived from which
 * keys the highlight map contains. The nested InfluencerInfo reads the Solr document and the
 * highlight keys to list how the influencer relates to the record. The outer constructors keep
 * that info only when at least one relation was found. Otherwise influencerInfo stays null and
 * NON_NULL serialization leaves it out.
 */
package com.renririx.library.dom.analytic.model.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.solr.common.SolrDocument;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown=true)
public class InfluencerSocialNetworkData extends SocialNetworkData {

    public InfluencerInfo influencerInfo;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class InfluencerInfo {
        public enum Relation {
            like, post, comment, retweet
        }
        @JsonProperty("relation")
        public List<Relation> relations;

        @JsonIgnore
        public boolean isAvailable;

        public InfluencerInfo() {
        }

        /**
         * A highlight on user_id_s adds exactly one of post, retweet or comment: post when the
         * document id equals origin_s, otherwise retweet for a source_s of twitter in any letter
         * case, and comment for anything else. A highlight on like_data_ss adds like, so both keys
         * give two relations, e.g. [comment, like]. A null highlight leaves an empty list and
         * isAvailable false. String.valueOf turns absent fields into "null", so a document missing
         * both id and origin_s counts as a post.
         */
        public InfluencerInfo(SolrDocument solrDocument, Map<String, List<String>> highlight) {
            this.relations = new ArrayList<>();
            if(highlight != null){
                if(highlight.containsKey("user_id_s")){
                    String id = String.valueOf(solrDocument.get("id"));
                    String originId = String.valueOf(solrDocument.get("origin_s"));
                    if(id.equals(originId)){
                        relations.add(Relation.post);
                    }else{
                        String source = String.valueOf(solrDocument.get("source_s"));
                        if(source.equalsIgnoreCase("twitter")){
                            relations.add(Relation.retweet);
                        }else{
                            relations.add(Relation.comment);
                        }
                    }
                    isAvailable = true;
                }
                if(highlight.containsKey("like_data_ss")){
                    relations.add(Relation.like);
                    isAvailable = true;
                }
            }
        }
    }

    public InfluencerSocialNetworkData() {
    }

    /**
     * The base record is built first; the influencer info is attached only when it holds a
     * relation.
     */
    public InfluencerSocialNetworkData(SolrDocument solrDocument, Map<String, List<String>> highlight) {
        super(solrDocument,highlight);
        InfluencerInfo influencerInfo = new InfluencerInfo(solrDocument, highlight);
        if(influencerInfo.isAvailable){
            this.influencerInfo = influencerInfo;
        }
    }

    /**
     * Same as above, with the brand passed on to the base constructor.
     */
    public InfluencerSocialNetworkData(String brand, SolrDocument solrDocument, Map<String, List<String>> highlight) {
        super(brand, solrDocument,highlight);
        InfluencerInfo influencerInfo = new InfluencerInfo(solrDocument, highlight);
        if(influencerInfo.isAvailable){
            this.influencerInfo = influencerInfo;
        }
    }
}
