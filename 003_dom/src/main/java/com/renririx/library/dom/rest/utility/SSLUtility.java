package com.renririx.library.dom.rest.utility;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

public class SSLUtility {

	/**
	 * Gives the template a request factory whose HTTPS connections use NullHostnameVerifier.
	 * Certificates are still checked against the JVM's trust store. The same template is returned;
	 * its interceptors, root uri and converters are kept.
	 */
	public static RestTemplate setRestTemplate(RestTemplate restTemplate) {
		// Replaces any request factory set earlier, so settings made on that factory are lost.
		restTemplate.setRequestFactory(new SimpleClientHttpRequestFactory() {
			@Override
			protected void prepareConnection(HttpURLConnection connection, String httpMethod) throws IOException {
				if (connection instanceof HttpsURLConnection) {
					((HttpsURLConnection) connection).setHostnameVerifier(new NullHostnameVerifier());
				}
				// The parent call still sets the HTTP method, the timeouts and the redirect
				// handling.
				super.prepareConnection(connection, httpMethod);
			}
		});
		return restTemplate;
	}

}
