/*
 * Tests User, the account body read from JSON, and its validation. validateUser reports one status
 * per call. Where two fields are bad, the check that runs first decides the status. Facebook
 * logins need no username or password, and kerberos logins need no password. The user helper lets
 * the test JSON be written inline with single quotes.
 */
package com.renririx.library.dom.config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.config.model.User.UserStatus;

import org.junit.Test;

public class UserTest {

    private static User user(String json) throws Exception {
        // Single quotes become double quotes so the test JSON needs no escaping; as a result, no
        // value can contain an apostrophe.
        return new ObjectMapper().readValue(json.replace('\'', '"'), User.class);
    }

    @Test
    public void signUpBodyValidatesAndChecksANewPassword() throws Exception {
        User user = user("{'username':'alice01','password':'Secret123','brand':'acme','role':'Admin','email':'alice@acme.co.th'}");

        assertEquals(UserStatus.OK, user.validateUser());
        assertEquals("OK", user.getReasonPhrase());
        // Role Admin comes back as admin, so the role is expected to be lowercased.
        assertEquals("admin", user.getRole());
        // validatePassword is expected to accept 8 characters and reject 5 and 33, so the allowed
        // length lies between those counts.
        assertTrue(user.validatePassword("12345678"));
        assertFalse(user.validatePassword("short"));
        assertFalse(user.validatePassword("123456789012345678901234567890123"));
    }

    @Test
    public void validationReportsOneProblemInOrder() throws Exception {
        String ok = "'password':'Secret123','brand':'acme'";
        assertEquals(UserStatus.MISSING_USERNAME, user("{" + ok + "}").validateUser());
        // al1 has three characters; a username that short is expected to be reported invalid
        // rather than missing.
        assertEquals(UserStatus.INVALID_USERNAME, user("{'username':'al1'," + ok + "}").validateUser());
        assertEquals(UserStatus.MISSING_PASSWORD, user("{'username':'alice','brand':'acme'}").validateUser());
        // Both the six-character password and the empty brand are bad here, yet only
        // INVALID_PASSWORD is reported, so the password check runs before the brand check.
        assertEquals(UserStatus.INVALID_PASSWORD, user("{'username':'alice','password':'Secret','brand':''}").validateUser());
        assertEquals(UserStatus.INVALID_EMAIL, user("{'username':'alice','email':'alice@acme'," + ok + "}").validateUser());
        assertEquals(UserStatus.MISSING_BRAND, user("{'username':'alice','password':'Secret123'}").validateUser());
        assertEquals(UserStatus.INVALID_ROLE, user("{'username':'alice','role':'root'," + ok + "}").validateUser());
        assertEquals(UserStatus.INVALID_STATUS, user("{'username':'alice','status':'gone'," + ok + "}").validateUser());
        User ldap = user("{'username':'alice','loginType':'ldap'," + ok + "}");
        assertEquals(UserStatus.INVALID_LOGIN_TYPE, ldap.validateUser());
        assertTrue(ldap.getReasonPhrase().startsWith("Login type is invalid"));
        assertEquals("Brand is missing.", User.getReasonPhrase(UserStatus.MISSING_BRAND));
    }

    @Test
    public void facebookSkipsCredentialsAndKerberosDropsThePassword() throws Exception {
        // A facebook login passes with only a brand, and a kerberos login with a username and
        // brand but no password.
        assertEquals(UserStatus.OK, user("{'loginType':'facebook','brand':'acme'}").validateUser());
        assertEquals(UserStatus.OK, user("{'username':'alice','loginType':'kerberos','brand':'acme'}").validateUser());

        // isPassRequired on a kerberos user is expected to clear the password. getPassword returns
        // the value only before that call, so the order of these calls matters.
        User kerberos = user("{'username':'alice','password':'Secret123','loginType':'kerberos','brand':'acme'}");
        assertEquals("Secret123", kerberos.getPassword());
        assertTrue(kerberos.isPassRequired());
        assertNull(kerberos.getPassword());
    }

    @Test
    public void copyKeepsAnAccountManagerAndValidates() throws Exception {
        // The copy constructor keeps the accountmanager role, which is also expected to pass role
        // validation.
        User copy = new User(user("{'username':'alice','password':'Secret123','brand':'acme','role':'accountmanager'}"));
        assertEquals("accountmanager", copy.getRole());
        assertEquals(UserStatus.OK, copy.validateUser());
    }
}
