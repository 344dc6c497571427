/*
 * Stores an on-premise access credential for an account as a MongoDB document in
 * onpremise_credentials, keyed by its access token.
 */
package com.renririx.library.dom.onpremise.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.UUID;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@JsonIgnoreProperties(ignoreUnknown = true)
@Document(collection = "onpremise_credentials")
public class OnPremiseCredential {
    /**
     * The access token doubles as the document id. Both argument constructors set it to a fresh
     * random UUID, so two credentials for the same account get distinct ids.
     */
    @Id
    private String accessToken;
    private String account;
    private String outPutType;
    private Integer recordPerRequest;

    public OnPremiseCredential(){

    }

    public OnPremiseCredential(String account, String outPutType){
        this.accessToken = UUID.randomUUID().toString();
        this.account = account;
        this.outPutType = outPutType;
        // Defaults to 1000 records per request when no count is given.
        this.recordPerRequest = 1000;
    }

    public OnPremiseCredential(String account, String outPutType, Integer recordPerRequest){
        this.accessToken = UUID.randomUUID().toString();
        this.account = account;
        this.outPutType = outPutType;
        this.recordPerRequest = recordPerRequest;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getOutPutType() {
        return outPutType;
    }

    public void setOutPutType(String outPutType) {
        this.outPutType = outPutType;
    }

    public Integer getRecordPerRequest() {
        // A null count reads as 1000, which matches the two-argument default. It can come from the
        // no-argument constructor or from a three-argument call with null.
        if(recordPerRequest == null) return 1000;
        return recordPerRequest;
    }

    public void setRecordPerRequest(Integer recordPerRequest) {
        this.recordPerRequest = recordPerRequest;
    }
}
