/*
 * Checks that CorpusConfigConnector.getAllUser reports a rejected password and an unreachable
 * server in the same way. Both cases must end in an IOException whose message starts with "Failed
 * to get DOM account: ". A ServicesStandIn is started once for the class.
 */
package com.renririx.library.email;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renririx.stubs.services.ServicesStandIn;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CorpusConfigConnectorTest {

    private static ServicesStandIn services;
    private static String url;

    @BeforeClass
    public static void startServices() throws Exception {
        services = ServicesStandIn.start(0, "domadmin", "secret", "stubs/services/seed.json");
        url = "http://127.0.0.1:" + services.getPort();
    }

    @AfterClass
    public static void stopServices() {
        services.stop();
    }

    @Test
    public void everyFailureIsAnIOException() throws IOException {
        int closedPort;
        // The socket is closed at once, leaving a port with nothing listening, so connecting there
        // is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        CorpusConfigConnector[] failing = {
                new CorpusConfigConnector(url, "domadmin", "wrong"),
                new CorpusConfigConnector("http://127.0.0.1:" + closedPort, "domadmin", "secret") };
        for (CorpusConfigConnector connector : failing) {
            try {
                // acc1 exists in the seed data, so each failure comes from the credentials or the
                // closed port, not from an unknown account.
                connector.getAllUser("acc1");
                fail("no IOException");
            } catch (IOException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith("Failed to get DOM account: "));
            }
        }
    }
}
