package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Map information of an account, used by the location feature. Callers read none of its fields,
 * so none is required and every map passes the required check.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Map implements Serializable {

    @JsonIgnore
    public boolean isPassRequired() {
        // Always true; nothing is checked.
        return true;
    }
}
