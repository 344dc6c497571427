package com.renririx.library.dom.connector.wit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Wit.ai's reply to /message: the text it read ("_text") and the entities found in it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WitResponse {
    /**
     * Maps the underscored "_text" key onto the text field.
     */
    @JsonProperty("_text")
    private String text;
    /**
     * Null when the reply has no entities key.
     */
    @JsonProperty("entities")
    private Entities entities;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Entities getEntities() {
        return entities;
    }

    public void setEntities(Entities entities) {
        this.entities = entities;
    }
}
