/*
 * Sends a text message by POST to one configured URL and returns the reply body wrapped in a
 * Future. No exception leaves pushNotification; on any failure a fixed failure text is printed and
 * returned in the Future instead.
 */
package com.renririx.library.dom.connector;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.rest.utility.SSLUtility;

import java.util.concurrent.Future;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Service
public class SlackNotificationConnector {
	
	private ObjectMapper objectMapper = new ObjectMapper();
	
	private RestTemplateBuilder restTemplateBuilder;
	
	private RestTemplate restTemplate;
	
	private String url;
	
	/**
	 * No credentials are configured, unlike the other connectors; the URL alone addresses the
	 * target.
	 */
	public SlackNotificationConnector(String url) {		
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		this.url = url;
		restTemplateBuilder = new RestTemplateBuilder();
		restTemplate = SSLUtility.setRestTemplate(restTemplateBuilder
				.rootUri(url)
				.build());
	}
	
	/**
	 * Runs on a Spring task executor only when called through a Spring proxy with async support
	 * enabled; a direct call runs on the caller's thread and still returns a completed Future.
	 */
	@Async
	public Future<String> pushNotification(String message) {
		try {
			SlackMessage slackMessage = new SlackMessage(message);
			
			HttpEntity<SlackMessage> requestEntity = new HttpEntity<>(slackMessage);
			// The full configured URL is used rather than a relative path; encode()
			// percent-encodes characters that are not allowed in a URI before the string is sent.
			UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(url);
			ResponseEntity<String> responseEntity = restTemplate.exchange(builder.build().encode().toUriString(),
					HttpMethod.POST, requestEntity, String.class);
			
			return new AsyncResult<String>(responseEntity.getBody());
		} catch(Exception ex) {
			System.out.print("Failed to send notification to Slack. Please check slack url.");
			
			return new AsyncResult<String>("Failed to send notification to Slack. Please check slack url.");
		} 
	}
	
	
}
