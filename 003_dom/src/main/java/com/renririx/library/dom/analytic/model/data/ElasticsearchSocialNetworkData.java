/*
 * Represents one social network record in the Elasticsearch index named by indexName, as an open
 * map of field name to value, so arbitrary fields bind without a fixed schema. The id lives both
 * in a Spring Data @Id field and in the map entry "id". getRemovingFinalField scans the keys for
 * per-prefix category, sentiment-score and category-level fields.
 */
package com.renririx.library.dom.analytic.model.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(indexName = ElasticsearchSocialNetworkData.indexName, type = ElasticsearchSocialNetworkData.type)
public class ElasticsearchSocialNetworkData extends LinkedHashMap<String, Object> {
    public static final String indexName = "social_network_data";
    public static final String type = "record";

    @JsonIgnore
    public static final Pattern finalCategoryRegex = Pattern.compile("(.*)_user_categories_ss");
    @JsonIgnore
    public static final Pattern finalSentimentScoreRegex = Pattern.compile("(.*)_user_sentiment_score_f");
    @JsonIgnore
    public static final Pattern finalCategoryLevelRegex = Pattern.compile("(.*)_user_categories_sub_lv_(.*)_ss");

    @Id
    private String id;

    @JsonProperty("id")
    public String getId() {
        // Reads from the map, not the field, so an id that arrived as an ordinary map entry is
        // still returned. A missing entry gives null.
        return Objects.toString(get("id"), null);
    }

    @JsonProperty("id")
    public void setId(String id) {
        // Both are set so that the @Id field and the map entry agree.
        this.id = id;
        this.put("id", id);
    }

    @JsonIgnore
    public  Set<String> getRemovingFinalField() {
        Set<String> removingFinalField = new HashSet<>();

        for (String key : this.keySet()) {
            // The suffix and substring tests pick the pattern. A sub-level key ends in
            // _<level>_ss, so it fails the first two tests and reaches the third. matches() then
            // requires the whole key to fit, so a key that only contains the sub-level marker is
            // skipped.
            if (key.endsWith("_user_categories_ss")) {
                Matcher matcher = finalCategoryRegex.matcher(key);
                if (matcher.matches()) {
                    String brand = matcher.group(1);

                    removingFinalField.add(brand + "_user_categories_ss");
                }
            }
            else if (key.endsWith("_user_sentiment_score_f")) {
                Matcher matcher = finalSentimentScoreRegex.matcher(key);
                if (matcher.matches()) {
                    String brand = matcher.group(1);

                    removingFinalField.add(brand + "_user_sentiment_score_f");
                }
            }
            else if (key.contains("_user_categories_sub_lv_")) {
                Matcher matcher = finalCategoryLevelRegex.matcher(key);
                if (matcher.matches()) {
                    String brand = matcher.group(1);
                    String level = matcher.group(2);

                    removingFinalField.add(brand + "_user_categories_sub_lv_" + level + "_ss");
                }
            }
        }

        return removingFinalField;
    }
}
