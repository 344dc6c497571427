/*
 * Sends text to a remote message-analysis API with one GET and maps the JSON reply into a
 * WitResponse. The constructor fixes the API root and adds a UTF-8 string converter. It also
 * installs an OAuthHeaderRequestInterceptor built from the token, so every request made through
 * the template passes through it and no call builds headers itself.
 */
package com.renririx.library.dom.connector.wit;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.exception.ErrorCodeException;
import com.renririx.library.dom.rest.interceptor.OAuthHeaderRequestInterceptor;
import com.renririx.library.dom.rest.utility.SSLUtility;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class WitConnector {
    private String url;
    private String version;

    private ObjectMapper mapper;
    private RestTemplateBuilder restTemplateBuilder;
    private RestTemplate restTemplate;

    public WitConnector(String token){
        // Uses a fixed default version string for the v query parameter.
        this(token,"20170307");
    }

    public WitConnector(String token,String version){
        this.mapper = new ObjectMapper();
        this.version = version;
        this.mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false );
        this.url = "https://api.wit.ai";
        this.restTemplateBuilder = new RestTemplateBuilder();
        this.restTemplate = SSLUtility.setRestTemplate(this.restTemplateBuilder.rootUri(url).build());
        this.restTemplate.getMessageConverters().add(0,new StringHttpMessageConverter(Charset.forName("UTF-8")));
        List<ClientHttpRequestInterceptor> interceptors = new ArrayList<>();
        interceptors.add(new OAuthHeaderRequestInterceptor(token));
        // setInterceptors replaces the template's interceptor list with this one, so the token
        // interceptor applies to sendMessage.
        this.restTemplate.setInterceptors(interceptors);
    }

    public WitResponse sendMessage(String message) throws ErrorCodeException {
        Map<String,String> parameter = new HashMap<>();
        parameter.put("q",message);
        parameter.put("v",version);
        try{
            // q and v are URI template variables filled from the map, so the message text is
            // encoded rather than pasted into the query.
            return this.restTemplate.getForObject("/message?q={q}&v={v}", WitResponse.class, parameter);
        }catch (Exception ex){
            ex.printStackTrace();
            throw new ErrorCodeException("Failed to send message to Wit.ai : " + ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }
}
