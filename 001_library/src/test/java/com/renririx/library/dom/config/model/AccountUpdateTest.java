/*
 * Checks AccountUpdate.updateAccount, which changes the given Account in place and returns it. A
 * JSON body changes only the fields it carries: business is lowercased, and source FACEBOOK
 * becomes collection name Facebook. Fields the body leaves out keep their values. A status that
 * does not match exactly and an empty access-rights list are skipped. An empty colour resets the
 * colour to one derived from the account id.
 */
package com.renririx.library.dom.config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.config.model.Account.AccessRight;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class AccountUpdateTest {

    private static Account account() {
        Account account = new Account();
        account.setId("acme");
        account.setStatus("inactive");
        account.setColor("#018199");
        account.setAccessRights(Collections.singletonList(AccessRight.PR));
        return account;
    }

    @Test
    public void updateBodyChangesOnlyTheFieldsItCarries() throws Exception {
        AccountUpdate update = new ObjectMapper().readValue("{\"business\":\"New Co\",\"status\":\"active\",\"keywordsLimit\":200,"
                + "\"visibleSources\":[\"FACEBOOK\"],\"isOnCloud\":false,\"accessRights\":[\"ADVERTISE\"]}", AccountUpdate.class);
        Account account = account();

        // assertSame confirms the same Account is updated and returned, not a copy.
        assertSame(account, update.updateAccount(account));
        assertEquals("new co", account.getBusiness());
        assertEquals("active", account.getStatus());
        assertEquals(Integer.valueOf(200), account.getKeywordsLimit());
        // Set by neither the account nor the body, so 10 is Account's own default.
        assertEquals(Integer.valueOf(10), account.getCategoriesLimit());
        assertEquals(Arrays.asList("Facebook"), account.getVisibleCollectionNames());
        assertFalse(account.getIsOnCloud());
        assertEquals(Collections.singletonList(AccessRight.ADVERTISE), account.getAccessRights());
        // The body had no colour, so the stored #018199 stays.
        assertEquals("#018199", account.getColor());
    }

    @Test
    public void badStatusAndEmptyRightsAreSkippedWhileAnEmptyColourResetsIt() {
        AccountUpdate update = new AccountUpdate();
        // "Active" with a capital A is rejected, while "active" in the first test is accepted.
        update.setStatus("Active");
        update.setAccessRights(Collections.<AccessRight>emptyList());
        update.setColor("");
        Account account = update.updateAccount(account());

        assertEquals("inactive", account.getStatus());
        assertEquals(Collections.singletonList(AccessRight.PR), account.getAccessRights());
        // The reset colour is the low 24 bits of the id's String hashCode, written as six
        // upper-case hex digits after #.
        assertEquals(String.format("#%06X", 0xFFFFFF & "acme".hashCode()), account.getColor());
    }
}
