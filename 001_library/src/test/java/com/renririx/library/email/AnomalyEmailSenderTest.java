/*
 * Tests AnomalyEmailSender end to end against a GreenMail SMTP server and a ServicesStandIn HTTP
 * server seeded from stubs/services/seed.json. Both servers start once per class on free local
 * ports. One sender is built from an EmailConfig aimed at the SMTP server and a CorpusConfig aimed
 * at ServicesStandIn, and both tests share it. The mailboxes are emptied before each test, so
 * message counts start at zero. One test parses the single HTML body with Jsoup and checks each
 * anomaly's row; the other checks the calls that send nothing and the message of a failed account
 * lookup.
 */
package com.renririx.library.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.renririx.stubs.services.ServicesStandIn;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;

import javax.mail.Address;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class AnomalyEmailSenderTest {

    /**
     * The exact inline style expected on a row whose value is absent; it is compared as a whole
     * string, so any change to it in the template fails the check.
     */
    private static final String HIDDEN = "display:none !important;";

    private static int smtpPort;
    private static GreenMail smtp;
    private static ServicesStandIn services;
    private static AnomalyEmailSender sender;

    @BeforeClass
    public static void startServers() throws Exception {
        // Port 0 makes the OS pick a free port; the socket is closed again so GreenMail can bind
        // that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            smtpPort = socket.getLocalPort();
        }
        smtp = new GreenMail(new ServerSetup(smtpPort, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        // Registers the mailbox with the same login and password that emailConfig gives the sender
        // below.
        smtp.setUser("alerts@dom.example", "mailer", "s3cret");
        smtp.start();
        // Port 0 lets ServicesStandIn choose its own port, read back through getPort; its
        // credentials match those set on corpusConfig.
        services = ServicesStandIn.start(0, "domadmin", "secret", "stubs/services/seed.json");

        EmailConfig emailConfig = new EmailConfig();
        emailConfig.setUrl("127.0.0.1");
        emailConfig.setPort(smtpPort);
        emailConfig.setUsername("mailer");
        emailConfig.setPassword("s3cret");
        emailConfig.setSenderemail("alerts@dom.example");
        CorpusConfig corpusConfig = new CorpusConfig();
        corpusConfig.setUrl("http://127.0.0.1:" + services.getPort());
        corpusConfig.setUsername("domadmin");
        corpusConfig.setPassword("secret");
        // Built once for the class; between tests only the mailboxes are cleared.
        sender = new AnomalyEmailSender(emailConfig, corpusConfig);
    }

    @AfterClass
    public static void stopServers() {
        smtp.stop();
        services.stop();
    }

    @Before
    public void emptyMailboxes() throws Exception {
        // Drops mail from earlier tests, so getReceivedMessages counts only this test's sends.
        smtp.purgeEmailFromAllMailboxes();
    }

    @Test
    public void mailsTheAnomaliesToTheAccountsQualifiedUsers() throws Exception {
        // full sets every field a row can show; bare sets only the sentiment, so its row shows
        // which parts are hidden when values are missing.
        AnomalyData full = new AnomalyData();
        full.setSource("Twitter");
        full.setUserImage("me.jpg");
        full.setUserLink("https://twitter.example/ann");
        full.setUserName("ann");
        full.setTitle("Price drop");
        full.setText("Prices fell overnight");
        full.setLikeRetweet(12);
        full.setSentiment(1.2);
        // 17 hours after the epoch in milliseconds: 17 * 3600000 = 61200000.
        full.setCreatedAt(17 * 3600000L);
        full.setLink("https://twitter.example/ann/1");
        full.setFromPage("shop one");
        AnomalyData bare = new AnomalyData();
        bare.setSentiment(1.0);

        sender.sendAnomalyDetectedEmail("acc1", Arrays.asList(full, bare));

        // One message to alice; bobby is inactive, carol does not accept anomaly mail, david's
        // address is malformed.
        MimeMessage[] mails = smtp.getReceivedMessages();
        assertEquals(1, mails.length);
        MimeMessage mail = mails[0];
        Address[] to = mail.getAllRecipients();
        assertEquals(1, to.length);
        assertTrue(to[0].toString().startsWith("alice@"));
        assertEquals("Anomaly Detected", mail.getSubject());
        assertEquals(new InternetAddress("alerts@dom.example"), mail.getFrom()[0]);

        // The body is read as a String of HTML, which Jsoup parses for the id lookups below.
        Document doc = Jsoup.parse((String) mail.getContent());
        // The brand logo path ends with the account id: acc1 gives logo/acc1.png.
        assertEquals("http://cdn.media-host.example/img/logo/acc1.png", doc.getElementById("brandLogo").attr("src"));
        assertFalse(doc.getElementById("issueDate").text().isEmpty());
        Elements rows = doc.select("#tableData");
        // Each anomaly gives one row with the id tableData, in list order, so full is row 0 and
        // bare is row 1.
        assertEquals(2, rows.size());

        Element row = rows.get(0);
        // The source "Twitter" is lowercased in both the logo file name and the user image path.
        assertEquals("https://cdn.media-host.example/img/logo/twitter.png", row.getElementById("sourceImage").attr("src"));
        assertEquals("https://cdn.media-host.example/img/user/twitter/me.jpg", row.getElementById("userImage").attr("src"));
        assertEquals("https://twitter.example/ann", row.getElementById("userLinkPhoto").attr("href"));
        assertEquals("ann", row.getElementById("userName").text());
        assertEquals("Title", row.getElementById("dataTitleLabel").text());
        assertEquals("Price drop", row.getElementById("dataTitle").text());
        assertEquals("Prices fell overnight", row.getElementById("dataText").text());
        assertEquals("12", row.getElementById("dataLike").text());
        // A sentiment of 1.2 renders as Positive, while bare's 1.0 renders as Neutral.
        assertEquals("Positive", row.getElementById("dataSentiment").text());
        // 17:00 on 1 January 1970 UTC is midnight of 2 January in GMT+7.
        String createdAt = row.getElementById("dataCreatedAt").text();
        // Only the day, the year and the time are checked; the token between them is left free.
        assertTrue(createdAt, createdAt.startsWith("02 ") && createdAt.endsWith(" 1970 00:00:00"));
        assertEquals("https://twitter.example/ann/1", row.getElementById("dataLink").attr("href"));
        assertEquals("shop one", row.getElementById("dataPage").text());
        // No element in the full row carries a style attribute, so nothing in it is hidden.
        assertTrue(row.select("[style]").isEmpty());

        row = rows.get(1);
        assertEquals("Neutral", row.getElementById("dataSentiment").text());
        // The sentiment row stays visible, with an empty style, because bare does have a
        // sentiment.
        assertEquals("", row.getElementById("sentimentRow").attr("style"));
        // With no user image the row falls back to default.png on an http URL, while the full
        // row's images use https.
        assertEquals("http://cdn.media-host.example/img/logo/default.png", row.getElementById("userImage").attr("src"));
        for (String hidden : new String[] {"titleRow", "textRow", "likeRow", "createdAtRow", "linkRow", "pageRow"}) {
            // The row id is passed as the assertion message, so a failure names the row.
            assertEquals(hidden, HIDDEN, row.getElementById(hidden).attr("style"));
        }
    }

    @Test
    public void sendsNothingWithoutRecipientsOrAnomaliesAndNamesTheAccountOfAFailedLookup() throws Exception {
        // Neither call may send: acc3 yields no recipient, and acc1 gets an empty anomaly list. A
        // single count below covers both.
        sender.sendAnomalyDetectedEmail("acc3", Collections.singletonList(new AnomalyData()));
        sender.sendAnomalyDetectedEmail("acc1", Collections.<AnomalyData>emptyList());
        assertEquals(0, smtp.getReceivedMessages().length);
        try {
            sender.sendAnomalyDetectedEmail("nobody", Collections.singletonList(new AnomalyData()));
            fail("no Exception");
        } catch (Exception e) {
            // Any Exception type passes, but the message must be exactly this text, naming the
            // account id.
            assertEquals("Failed to get user info of account: nobody", e.getMessage());
        }
    }
}
