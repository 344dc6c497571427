/*
 * Pushes one DataBody to a remote data endpoint and returns the server's DataPushResults. The
 * client is built the same way as the other connectors: a root URL, basic authentication and a
 * UTF-8 string converter placed first. Errors are printed to standard error and rethrown as
 * ErrorCodeException, keeping the status for HTTP client errors and using 500 otherwise.
 */
package com.renririx.library.dom.connector;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.analytic.model.hbase.DataBody;
import com.renririx.library.dom.analytic.model.hbase.DataPushResults;
import com.renririx.library.dom.exception.ErrorCodeException;
import com.renririx.library.dom.rest.utility.SSLUtility;

import java.nio.charset.Charset;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

public class ElasticsearchApiConnector {
	
	private String url;
	
	private String username;
	
	private String password;
	
	private ObjectMapper mapper = new ObjectMapper();
	
	private RestTemplateBuilder restTemplateBuilder;
	
	private RestTemplate restTemplate;
	
	public ElasticsearchApiConnector(String url, String username, String password) {
		this.mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		
		this.url = url;
		this.username = username;
		this.password = password;
		
		restTemplateBuilder = new RestTemplateBuilder();
		restTemplate = SSLUtility.setRestTemplate(restTemplateBuilder
				.rootUri(url)
				.basicAuthorization(username, password)
				.build());
		restTemplate.getMessageConverters().add(0, new StringHttpMessageConverter(Charset.forName("UTF-8")));
	}
	
	public DataPushResults postDataBodyToAPI(DataBody dataBody) throws ErrorCodeException {
		try {
			// The template's converters write dataBody as the request body and read the reply
			// straight into DataPushResults; the lenient mapper then converts that object once
			// more into the same type.
			DataPushResults responseEntity = restTemplate.postForObject(
					"/v1.0/data", dataBody, DataPushResults.class);
			return mapper.convertValue(responseEntity, new TypeReference<DataPushResults>() {});
		} catch (HttpClientErrorException ex) {
			// The trace goes to standard error before wrapping; the response body text is added to
			// the message so the server's reason is kept.
			ex.printStackTrace();
			throw new ErrorCodeException("Failed to push data to elasticsearch:" + ex.getResponseBodyAsString(), ex.getStatusCode());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new ErrorCodeException("Failed to push data to elasticsearch:" + ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
}
