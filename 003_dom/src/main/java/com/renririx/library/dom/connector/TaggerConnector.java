/*
 * Wraps HTTP calls to a tagging service that tokenizes text and edits a categorizer's levels,
 * dictionaries and categories for a given business. The constructor builds one RestTemplate rooted
 * at the given url with basic authentication, and every method posts to a path relative to that
 * root. Each call turns a 4xx client error into an ErrorCodeException carrying the remote body and
 * status, and any other failure into one with INTERNAL_SERVER_ERROR. The categorizer calls return
 * nothing, and only tokenizeMessage reads the response body.
 */
package com.renririx.library.dom.connector;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.config.model.DictionaryBusiness;
import com.renririx.library.dom.exception.ErrorCodeException;
import com.renririx.library.dom.rest.model.RestResultWrapper;
import com.renririx.library.dom.rest.utility.SSLUtility;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

public class TaggerConnector {
    private String url;
    private String username;
    private String password;
    private ObjectMapper mapper = new ObjectMapper();
    private RestTemplateBuilder restTemplateBuilder;
    private RestTemplate restTemplate;

    public TaggerConnector(String url,String username,String password) {
        this.mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false );
        this.url = url;
        this.username = username;
        this.password = password;
        this.restTemplateBuilder = new RestTemplateBuilder();
        // The builder sets the root URI and basic credentials before build, and the template
        // returned by SSLUtility.setRestTemplate is the one every method uses.
        this.restTemplate = SSLUtility.setRestTemplate(this.restTemplateBuilder.rootUri(url).basicAuthorization(username,password).build());

        // Inserting a UTF-8 string converter at index 0 puts it ahead of the template's other
        // converters for String bodies. So plain text such as the message or "EMPTY" is written as
        // UTF-8.
        this.restTemplate.getMessageConverters().add(0,new StringHttpMessageConverter(Charset.forName("UTF-8")));
    }

    public List<String> tokenizeMessage(String message) throws ErrorCodeException {
        try{
            RestResultWrapper responseEntity = this.restTemplate.postForObject("/v1.0/tokenize",message, RestResultWrapper.class);
            // The cast checks only that message is a List. A null response, or a message that is
            // not a List, throws here and is reported as INTERNAL_SERVER_ERROR by the second
            // catch.
            return (List<String>)responseEntity.getMessage();
        }catch (HttpClientErrorException ex){
            // HttpClientErrorException covers 4xx replies, so the caller gets the remote status
            // and body. It must come before the Exception catch, because Java rejects a subclass
            // catch placed after its superclass.
            throw new ErrorCodeException("Failed to tokenize text." + ex.getResponseBodyAsString(),ex.getStatusCode());
        }catch (Exception ex) {
            throw new ErrorCodeException("Failed to tokenize text." + ex.getMessage(),HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    public void addUpdateCategorizerDict(String business,Integer level, DictionaryBusiness dictionaryBusiness) throws ErrorCodeException {
        // business and level fill the {business} and {level} URI variables, so the template
        // encodes them into the query instead of pasting them in. A null level throws
        // NullPointerException here, outside the try, so it is not wrapped in ErrorCodeException.
        Map<String,String> parameter = new HashMap<>();
        parameter.put("business",business);
        parameter.put("level",level.toString());
        try{
            // The dictionary is the request body and is written by whichever registered converter
            // accepts its type. The returned wrapper is not inspected, so only an exception
            // signals failure.
            RestResultWrapper wrapper = this.restTemplate.postForObject("/v1.0/reload/categorizer/add-dict?business={business}&level={level}", dictionaryBusiness, RestResultWrapper.class,parameter);
        }catch (HttpClientErrorException ex){
            throw new ErrorCodeException("Failed to add or update dictionary to categorizer." + ex.getResponseBodyAsString(),ex.getStatusCode());
        }catch (Exception ex) {
            throw new ErrorCodeException("Failed to add or update dictionary to categorizer." + ex.getMessage(),HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    public void addCategorizerLevel(String business,Integer level) throws ErrorCodeException {
        Map<String,String> parameter = new HashMap<>();
        parameter.put("business",business);
        parameter.put("level",level.toString());
        try{
            // The literal "EMPTY" gives the POST a text body, and all parameters travel in the
            // query.
            RestResultWrapper wrapper = this.restTemplate.postForObject("/v1.0/reload/categorizer/add-level?business={business}&level={level}","EMPTY", RestResultWrapper.class,parameter);
        }catch (HttpClientErrorException ex){
            throw new ErrorCodeException("Failed to add or update dictionary to categorizer." + ex.getResponseBodyAsString(),ex.getStatusCode());
        }catch (Exception ex) {
            throw new ErrorCodeException("Failed to add or update dictionary to categorizer." + ex.getMessage(),HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    public void deleteCategorizerDict(String business,Integer level, DictionaryBusiness dictionaryBusiness) throws ErrorCodeException{
        Map<String,String> parameter = new HashMap<>();
        parameter.put("business",business);
        parameter.put("level",level.toString());
        try{
            RestResultWrapper wrapper = this.restTemplate.postForObject("/v1.0/reload/categorizer/delete-dict?business={business}&level={level}", dictionaryBusiness, RestResultWrapper.class,parameter);
        }catch (HttpClientErrorException ex){
            throw new ErrorCodeException("Failed to delete dictionary from categorizer." + ex.getResponseBodyAsString(),ex.getStatusCode());
        }catch (Exception ex) {
            throw new ErrorCodeException("Failed to delete dictionary from categorizer." + ex.getMessage(),HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    public void deleteCategorizerCategory(String business,Integer level, String category) throws ErrorCodeException{
        Map<String,String> parameter = new HashMap<>();
        parameter.put("business",business);
        parameter.put("level",level.toString());
        // category is a third URI variable, so any characters in it are encoded by template
        // expansion rather than pasted into the query.
        parameter.put("category",category);
        try{
            RestResultWrapper wrapper = this.restTemplate.postForObject("/v1.0/reload/categorizer/delete-category?business={business}&level={level}&category={category}","EMPTY", RestResultWrapper.class,parameter);
        }catch (HttpClientErrorException ex){
            throw new ErrorCodeException("Failed to delete dictionary from categorizer." + ex.getResponseBodyAsString(),ex.getStatusCode());
        }catch (Exception ex) {
            throw new ErrorCodeException("Failed to delete dictionary from categorizer." + ex.getMessage(),HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    public void deleteCategorizerLevel(String business,Integer level) throws ErrorCodeException{
        Map<String,String> parameter = new HashMap<>();
        parameter.put("business",business);
        parameter.put("level",level.toString());
        try{
            // Has the same shape as addCategorizerLevel but posts to the delete-level path. The
            // status of a 4xx reply reaches the caller unchanged.
            RestResultWrapper wrapper = this.restTemplate.postForObject("/v1.0/reload/categorizer/delete-level?business={business}&level={level}","EMPTY", RestResultWrapper.class,parameter);
        }catch (HttpClientErrorException ex){
            throw new ErrorCodeException("Failed to delete level from categorizer." + ex.getResponseBodyAsString(),ex.getStatusCode());
        }catch (Exception ex) {
            throw new ErrorCodeException("Failed to delete level from categorizer." + ex.getMessage(),HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }
}
