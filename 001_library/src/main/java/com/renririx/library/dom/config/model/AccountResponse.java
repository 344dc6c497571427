/*
 * An Account subclass mapped to the same users collection whose only change is to re-declare the
 * two derived collection-name getters with hidden=false, so they appear in the API docs. Both
 * getters still delegate to Account, which rebuilds each list from the stored source strings on
 * every call.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;

@JsonIgnoreProperties(ignoreUnknown = true)
@Document(collection = "users")
public class AccountResponse extends Account {


    public AccountResponse() {
        super();
    }

    @Override
    @ApiModelProperty(
            value = "Capitalized list of source that are visible to user in this account"
            , hidden = false
            , position = 23
    )
    public List<String> getVisibleCollectionNames() {
        return super.getVisibleCollectionNames();
    }

    @Override
    @ApiModelProperty(
            value = "Capitalized list of source that crawler used to collect data form"
            , hidden = false
            , position = 24
    )
    public List<String> getCollectionNames() {
        return super.getCollectionNames();
    }

}
