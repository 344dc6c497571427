package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Information to create Jira issues automatically for an account. Callers read none of its
 * fields, so none is required and every instance passes the required check.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JiraInfo implements Serializable {

    @JsonIgnore
    public boolean isPassRequired() {
        // Always true: nothing is checked, so adding a required field also means changing this
        // method.
        return true;
    }
}
