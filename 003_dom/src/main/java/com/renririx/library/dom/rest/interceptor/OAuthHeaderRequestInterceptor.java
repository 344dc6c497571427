/*
 * Plugs into a RestTemplate as a request interceptor and puts a bearer token into the
 * Authorization header of each outgoing request before passing it on down the chain.
 */
package com.renririx.library.dom.rest.interceptor;

import java.io.IOException;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

/**
 * Sends the token on every request as "Authorization: Bearer token".
 */
public class OAuthHeaderRequestInterceptor implements ClientHttpRequestInterceptor {

	private final String token;

	public OAuthHeaderRequestInterceptor(String token) {
		this.token = token;
	}

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution)
			throws IOException {
		// set rather than add, so an Authorization header already on the request is replaced
		// instead of being sent twice.
		request.getHeaders().set(HttpHeaders.AUTHORIZATION, "Bearer " + token);
		return execution.execute(request, body);
	}

}
