/*
 * Fetches every user of an account from a REST service using basic authentication and maps the
 * JSON reply to UserResponse objects. One ObjectMapper, made in the constructor, serves every
 * call.
 */
package com.renririx.library.email;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.config.model.UserResponse;
import com.renririx.library.dom.rest.model.RestResultWrapper;
import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;

import java.io.IOException;
import java.util.List;

public class CorpusConfigConnector {

    private String url;
    private String username;
    private String password;
    private ObjectMapper mapper;

    public CorpusConfigConnector(String url, String username, String password) {
        mapper = new ObjectMapper();
        this.url = url;
        this.username = username;
        this.password = password;
    }

    /**
     * Every failure, whether a non-200 status, a parse error or anything else, is rethrown as one
     * IOException that keeps only the original message.
     */
    public List<UserResponse> getAllUser(String accountId) throws IOException {

        try {
            HttpResponse<String> response = Unirest.get(this.url + "/v1.0/user/get-all-account/domadmin")
                    .basicAuth(username, password)
                    .queryString("account-id", accountId)
                    .asString();

            if (response.getStatus() != 200) {
                throw new IOException("BAD REQUEST");
            }

            RestResultWrapper restResultWrapper = mapper.readValue(response.getBody(), RestResultWrapper.class);

            // The wrapper's message holds the user list as generic JSON, which convertValue turns
            // into typed UserResponse objects.
            return mapper.convertValue(restResultWrapper.getMessage(),
                    new TypeReference<List<UserResponse>>() {
                    });

        } catch (Exception ex) {
            throw new IOException("Failed to get DOM account: " + ex.getMessage());
        }
    }

}
