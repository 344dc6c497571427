/*
 * Checks that SlackNotificationConnector posts each message to a webhook URL, and that its
 * pushNotification result gives the webhook's answer, or a fixed failure text when nothing
 * answers.
 */
package com.renririx.library.dom.connector;

import static org.junit.Assert.assertEquals;

import com.renririx.stubs.slack.SlackStandIn;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;

public class SlackNotificationConnectorTest {

	private static int freePort() throws Exception {
		// Binding port 0 lets the system pick a free port. The socket closes on return, so the
		// port can then be bound by SlackStandIn, or left unbound for the unreachable case.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	public void pushNotificationPostsEachMessageAndGivesTheAnswer() throws Exception {
		int port = freePort();
		SlackStandIn slack = SlackStandIn.start(port);
		try {
			SlackNotificationConnector connector = new SlackNotificationConnector(
					"http://127.0.0.1:" + port + "/services/T1/B2/key");
			assertEquals("ok", connector.pushNotification("Anomaly on page A").get());
			assertEquals("ok", connector.pushNotification("Say \"hi\" ทดสอบ").get());
			assertEquals(Arrays.asList("Anomaly on page A", "Say \"hi\" ทดสอบ"), slack.messages());
		} finally {
			slack.stop();
		}
	}

	@Test
	public void pushNotificationToUnreachableUrlGivesFailureText() throws Exception {
		assertEquals("Failed to send notification to Slack. Please check slack url.",
				new SlackNotificationConnector("http://127.0.0.1:" + freePort() + "/hook").pushNotification("lost").get());
	}

}
