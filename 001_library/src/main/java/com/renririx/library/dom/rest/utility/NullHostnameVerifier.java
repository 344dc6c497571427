/*
 * Delegates host name checks to the platform default verifier, which is read once when the class
 * loads, and rejects the host when there is no default.
 */
package com.renririx.library.dom.rest.utility;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// Hands host name checks over to the platform's default verifier
public class NullHostnameVerifier implements HostnameVerifier {

	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession sslSession) {
		// If this class were itself the platform default, delegating to it would call verify again
		// and never return.
		if (PLATFORM_VERIFIER == null || PLATFORM_VERIFIER instanceof NullHostnameVerifier) {
			return false;
		}
		return PLATFORM_VERIFIER.verify(hostname, sslSession);
	}

}
