/*
 * Binds one Wit.ai entity value from JSON. Each field is mapped to its JSON key explicitly, and
 * unknown keys are skipped.
 */
package com.renririx.library.dom.connector.wit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One value Wit.ai found for an entity, with its confidence and type (such as "value").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PropertyEntity {
    @JsonProperty("value")
    private String value;
    /**
     * Boxed Double, so an absent confidence is null, not 0.0.
     */
    @JsonProperty("confidence")
    private Double confidence;
    @JsonProperty("type")
    private String type;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Double getConfidence() {
        return confidence;
    }

    public void setConfidence(Double confidence) {
        this.confidence = confidence;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
