/*
 * Holds two lists of PropertyEntity read from the JSON keys local_search_query and intent, and
 * ignores any other keys.
 */
package com.renririx.library.dom.connector.wit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Entities {
    @JsonProperty("local_search_query")
    private List<PropertyEntity> localSearchQuery;
    @JsonProperty("intent")
    private List<PropertyEntity> intent;

    /**
     * Both lists start empty, so the getters return non-null until a setter or a JSON null
     * replaces them. NON_NULL then leaves null lists out of the output, while empty lists are
     * still written as [].
     */
    public Entities() {
        this.localSearchQuery = new ArrayList<>();
        this.intent = new ArrayList<>();
    }

    public List<PropertyEntity> getLocalSearchQuery() {
        return localSearchQuery;
    }

    public void setLocalSearchQuery(List<PropertyEntity> localSearchQuery) {
        this.localSearchQuery = localSearchQuery;
    }

    public List<PropertyEntity> getIntent() {
        return intent;
    }

    public void setIntent(List<PropertyEntity> intent) {
        this.intent = intent;
    }
}
