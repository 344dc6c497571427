/*
 * Starts WitStandIn once for the class. Checks that WitConnector sends a message with its token
 * and maps the answer's text and entities, and that a rejected token surfaces as an
 * ErrorCodeException.
 */
package com.renririx.library.dom.connector.wit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.renririx.library.dom.exception.ErrorCodeException;
import com.renririx.stubs.wit.WitStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.http.HttpStatus;

/**
 * The JVM resolves api.wit.ai to 127.0.0.1 and trusts the stand-in's certificate through the
 * flags of pom.xml's surefire argLine; the trust store is the stand-in's own key store.
 */
public class WitConnectorTest {

    private static WitStandIn wit;

    @BeforeClass
    public static void startWit() throws Exception {
        wit = WitStandIn.start(443, "t0ken", System.getProperty("javax.net.ssl.trustStore"),
                System.getProperty("javax.net.ssl.trustStorePassword"));
    }

    @AfterClass
    public static void stopWit() {
        wit.stop();
    }

    @Test
    public void sendMessageGivesIntentAndLocalSearchQuery() throws Exception {
        // Mixes characters that have meaning in a URL (&, ?, #, =, %, /) with accented and Thai
        // letters; the next line expects the text back whole.
        String text = "find cafés & bars near 5th/Main? #1=100% ร้านกาแฟ";
        WitResponse response = new WitConnector("t0ken").sendMessage(text);
        assertEquals(text, response.getText());
        PropertyEntity intent = response.getEntities().getIntent().get(0);
        assertEquals("find", intent.getValue());
        assertEquals("value", intent.getType());
        assertEquals(1.0, intent.getConfidence(), 0.0);
        assertEquals("cafés & bars near 5th/Main? #1=100% ร้านกาแฟ",
                response.getEntities().getLocalSearchQuery().get(0).getValue());
    }

    @Test
    public void sendMessageWithWrongTokenFailsWith500() {
        try {
            new WitConnector("wrong").sendMessage("find cafes");
            fail("wrong token accepted");
        } catch (ErrorCodeException e) {
            // A wrong token is expected to come back as 500, not 401.
            assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, e.getHttpStatus());
        }
    }
}
