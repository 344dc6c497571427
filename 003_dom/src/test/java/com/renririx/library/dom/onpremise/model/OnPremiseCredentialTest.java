package com.renririx.library.dom.onpremise.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.UUID;

import org.junit.Test;

public class OnPremiseCredentialTest {

    @Test
    public void newCredentialsGetTheirOwnTokenAndAPageSize() {
        OnPremiseCredential first = new OnPremiseCredential("acme", "json");
        OnPremiseCredential second = new OnPremiseCredential("acme", "csv", 50);

        assertEquals(first.getAccessToken(), UUID.fromString(first.getAccessToken()).toString());
        assertNotEquals(first.getAccessToken(), second.getAccessToken());
        assertEquals(Integer.valueOf(1000), first.getRecordPerRequest());
        assertEquals(Integer.valueOf(50), second.getRecordPerRequest());
        assertEquals("csv", second.getOutPutType());
        assertEquals(Integer.valueOf(1000), new OnPremiseCredential().getRecordPerRequest());
    }
}
