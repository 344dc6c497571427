/*
 * Reads account, user and token data out of OAuth2 authentication details. Each method has Jackson
 * convert the user authentication's details into a Map and then converts one named entry
 * ("userAccount", "userInfo", or the nested "details" map) into the wanted type.
 */
package com.renririx.library.dom.config.utility;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.config.model.AccountResponse;
import com.renririx.library.dom.config.model.UserResponse;

import java.util.Map;

import org.springframework.security.oauth2.provider.OAuth2Authentication;

public class OAuth2Utility {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static AccountResponse extractAccountInfo(OAuth2Authentication auth) {
		ObjectMapper mapper = new ObjectMapper();
		Map details = mapper.convertValue(auth.getUserAuthentication().getDetails(), Map.class);
		return mapper.convertValue(details.get("userAccount"), AccountResponse.class);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static UserResponse extractUserInfo(OAuth2Authentication auth) {
		ObjectMapper mapper = new ObjectMapper();
		Map details = mapper.convertValue(auth.getUserAuthentication().getDetails(), Map.class);
		return mapper.convertValue(details.get("userInfo"), UserResponse.class);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static String extractAccessToken(OAuth2Authentication auth) {
		ObjectMapper mapper = new ObjectMapper();
		Map details = mapper.convertValue(auth.getUserAuthentication().getDetails(), Map.class);
		Map tokenDetails = mapper.convertValue(details.get("details"), Map.class);
		// A nested map without a tokenValue entry makes this throw NullPointerException rather
		// than return null.
		return tokenDetails.get("tokenValue").toString();

	}
}
