/*
 * Checks how OAuth2Utility reads the account, the user and the access token out of an
 * OAuth2Authentication whose user authentication carries the user-info map as its details. The
 * account comes from the userAccount entry, the user from userInfo and the token from
 * details.tokenValue. A missing account or user gives null, while a missing token ends in a
 * NullPointerException.
 */
package com.renririx.library.dom.config.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.config.model.AccountResponse;
import com.renririx.library.dom.config.model.UserResponse;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.OAuth2Request;

public class OAuth2UtilityTest {

    /** An authentication as a resource server builds it from the user-info answer in json. */
    private static OAuth2Authentication auth(String json) throws Exception {
        // The principal, the N/A credentials and the single authority are fixed; only the details
        // map varies between tests.
        UsernamePasswordAuthenticationToken user = new UsernamePasswordAuthenticationToken("alice", "N/A",
                AuthorityUtils.createAuthorityList("ROLE_USER"));
        user.setDetails(new ObjectMapper().readValue(json.replace('\'', '"'), Map.class));
        // The request is approved for a fixed client with read scope; the trailing nulls leave
        // resource ids, redirect URI, response types and extensions unset.
        OAuth2Request request = new OAuth2Request(Collections.<String, String>emptyMap(), "dashboard", user.getAuthorities(), true,
                Collections.singleton("read"), null, null, null, null);
        return new OAuth2Authentication(request, user);
    }

    @Test
    public void accountUserAndTokenComeFromTheUserDetails() throws Exception {
        OAuth2Authentication auth = auth("{'userAccount':{'id':'ACME','business':'Acme','map':{},'sources':['Twitter'],"
                + "'collectionNames':['X']},'userInfo':{'username':'alice','brand':'acme','role':'admin','password':'Secret123'},"
                + "'details':{'tokenValue':'tok-42','tokenType':'Bearer'}}");

        AccountResponse account = OAuth2Utility.extractAccountInfo(auth);
        // The account id comes back lower-cased, and the collection names equal the sources list
        // rather than the collectionNames entry.
        assertEquals("acme", account.getId());
        assertEquals(Collections.singletonList("Twitter"), account.getCollectionNames());
        UserResponse user = OAuth2Utility.extractUserInfo(auth);
        assertEquals("alice", user.getUsername());
        assertEquals("admin", user.getRole());
        // The password in the user-info map is dropped on the way into UserResponse.
        assertNull(user.getPassword());
        assertEquals("tok-42", OAuth2Utility.extractAccessToken(auth));
    }

    @Test
    public void missingEntriesGiveNullAndAMissingTokenThrows() throws Exception {
        OAuth2Authentication auth = auth("{'details':{}}");
        // An empty details map gives null for both the account and the user instead of throwing.
        assertNull(OAuth2Utility.extractAccountInfo(auth));
        assertNull(OAuth2Utility.extractUserInfo(auth));
        try {
            OAuth2Utility.extractAccessToken(auth);
            fail("a missing token value must throw");
        } catch (NullPointerException expected) {
        }
    }
}
