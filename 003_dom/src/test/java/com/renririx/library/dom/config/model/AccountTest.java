/*
 * Checks Account as read from configuration JSON: validation of required fields, lower-casing of
 * id and business, the collection names and colours derived from the sources, the flags derived
 * from access rights, and the masking of access tokens. Setting the id or the access rights after
 * construction changes the colour and flags the getters return.
 */
package com.renririx.library.dom.config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.config.model.Account.AccessRight;
import com.renririx.library.dom.config.model.Account.AccountStatus;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class AccountTest {

    @Test
    public void accountReadFromConfigJsonValidatesAndDerivesItsViews() throws Exception {
        Account account = new ObjectMapper().readValue("{\"id\":\"ACME\",\"business\":\"Acme Co\",\"status\":\"Active\",\"map\":{},"
                + "\"sources\":[\"Twitter\",\"googleplus\",\"blognone\"],\"accessRights\":[\"DIGITALMARKETING\"],"
                + "\"tokenizerAccessToken\":\"tok-1\"}", Account.class);

        assertTrue(account.isPassRequired());
        // id and business are expected in lower case.
        assertEquals("acme", account.getId());
        assertEquals("acme co", account.getBusiness());
        // Source names are turned into collection names with set capitals, so googleplus becomes
        // GooglePlus.
        assertEquals(Arrays.asList("Twitter", "GooglePlus", "Blognone"), account.getCollectionNames());
        assertEquals("#4099ff", account.getSourceColor().get("twitter"));
        assertEquals("#be4337", account.getSourceColor().get("googleplus"));
        // A source with no fixed colour still gets a colour of six lower-case hex digits.
        assertTrue(account.getSourceColor().get("blognone").matches("#[0-9a-f]{6}"));
        // Without a set colour, the account colour is the low 24 bits of the lower-case id's
        // hashCode, written as six upper-case hex digits.
        assertEquals(String.format("#%06X", 0xFFFFFF & "acme".hashCode()), account.getColor());
        assertTrue(account.getIsDigitalMarketingAvailable());
        assertTrue(account.getIsOnCloud());
        assertEquals("tok-1", account.getTokenizerAccessToken());
        // The sentiment analyzer and categorizer tokens, absent from the JSON, are expected to
        // differ.
        assertNotEquals(account.getSentimentAnalyzerAccessToken(), account.getCategorizerAccessToken());
        // After protectAccessToken, the getter returns the [PROTECTED] mask in place of the token.
        account.protectAccessToken();
        assertEquals("[PROTECTED]", account.getTokenizerAccessToken());
    }

    @Test
    public void validationReportsTheFirstMissingFieldWithItsPhrase() {
        Account account = new Account();
        // Validation reports the first failing check, in the order id, map, business, status. A
        // null status passes.
        assertEquals(AccountStatus.MISSING_ID, account.validateAccount());
        account.setId("acme");
        assertEquals(AccountStatus.MISSING_MAP, account.validateAccount());
        account.setMap(new Map());
        assertEquals(AccountStatus.MISSING_BUSINESS, account.validateAccount());
        account.setBusiness("Acme");
        assertTrue(account.isPassRequired());
        account.setStatus("Paused");
        assertEquals(AccountStatus.INVALID_STATUS, account.validateAccount());
        // INACTIVE in capitals is accepted while the JSON above used Active, so the status check
        // is not tied to one case.
        account.setStatus("INACTIVE");
        assertEquals(AccountStatus.OK, account.validateAccount());

        assertEquals("OK", Account.getReasonPhrase(AccountStatus.OK));
        assertEquals("Missing ID field, it cannot be empty.", Account.getReasonPhrase(AccountStatus.MISSING_ID));
        assertTrue(Account.getReasonPhrase(AccountStatus.INVALID_STATUS).startsWith("Invalid status"));
    }

    @Test
    public void flagsAndColourFollowTheirRules() {
        Account account = new Account();
        account.setId("Acme");
        Account onPremise = new Account();
        onPremise.setAccessRights(Collections.singletonList(AccessRight.ONPREMISE));
        // ONPREMISE alone turns isOnCloud off. A null isOnCloud with no access rights reads true.
        assertFalse(onPremise.getIsOnCloud());
        account.setIsOnCloud(null);
        assertTrue(account.getIsOnCloud());
        // ONPREMISE_TAGGER alone neither takes the account off the cloud nor turns on the tagger,
        // and without DIGITALMARKETING, digital marketing is off. Both on-premise rights together
        // turn the tagger on.
        account.setAccessRights(Collections.singletonList(AccessRight.ONPREMISE_TAGGER));
        assertTrue(account.getIsOnCloud());
        assertFalse(account.getIsOnPremiseTagger());
        assertFalse(account.getIsDigitalMarketingAvailable());
        account.setAccessRights(Arrays.asList(AccessRight.ONPREMISE, AccessRight.ONPREMISE_TAGGER));
        assertFalse(account.getIsOnCloud());
        assertTrue(account.getIsOnPremiseTagger());

        Account same = new Account();
        same.setId("ACME");
        // The derived colour ignores the case of the id, and an empty colour falls back to it.
        assertEquals(same.getColor(), account.getColor());
        account.setColor("");
        assertEquals(same.getColor(), account.getColor());
        account.setColor("#018199");
        assertEquals("#018199", account.getColor());
        // Two fresh accounts are expected to hold different tokenizer tokens.
        assertNotEquals(same.getTokenizerAccessToken(), account.getTokenizerAccessToken());
    }
}
