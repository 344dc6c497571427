/*
 * Checks WebSiteUtility.extractMetdata, which fetches a site's root page and builds a Site.WebSite
 * from it. A local HTTP server receives every request because it is set as the JVM's HTTP proxy.
 * It answers with a page whose head is the test's current head field and records each request's
 * target and User-Agent, so the tests can see which URL was fetched and how. The second test
 * checks that malformed URLs, loopback and private addresses, and an unreachable host each end in
 * an ErrorCodeException with its own HTTP status.
 */
package com.renririx.library.dom.config.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.renririx.library.dom.config.model.digitalmarketing.Site;
import com.renririx.library.dom.exception.ErrorCodeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpStatus;

public class WebSiteUtilityTest {

    /** Answers every request with the page, as a proxy would; it notes each request's target and User-Agent. */
    private ServerSocket server;
    /**
     * Head markup for the next page served; a test sets it before each fetch, and the server
     * thread reads it on every request.
     */
    private String head;
    /**
     * Each entry is the request target and the User-Agent joined by a space, in order of arrival.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the proxy setting;
        // binding to the loopback address keeps the server off other interfaces.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            // Loops until stop closes the socket, which makes accept throw and then ends the loop.
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    // Through a proxy the request line carries the absolute URL, so the second
                    // token is the full target rather than a path.
                    String target = in.readLine().split(" ")[1];
                    String agent = null;
                    // Reads headers up to the blank line that ends them.
                    for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                        if (header.startsWith("User-Agent: ")) {
                            agent = header.substring(12);
                        }
                    }
                    requests.add(target + " " + agent);
                    byte[] page = ("<html><head>" + head + "</head><body>Menu</body></html>").getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // Content-Length plus Connection: close let the client read exactly the page
                    // and then see the stream end.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + page.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(page);
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        // Made a daemon so the accept loop never keeps the JVM alive after the tests.
        thread.setDaemon(true);
        thread.start();
        // The sites below have public addresses; the JVM's proxy setting sends their requests here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
    }

    @After
    public void stop() throws IOException {
        // Clearing the proxy settings keeps later tests in the same JVM from being sent to a
        // closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.close();
    }

    @Test
    public void metadataOfTheSiteRootPage() throws Exception {
        head = "<title>Acme Coffee</title><meta property=\"og:description\" content=\"Fresh beans\">";
        String root = "http://203.0.113.10:8080";

        Site.WebSite site = WebSiteUtility.extractMetdata("203.0.113.10:8080/menu?day=1");

        assertEquals(root, site.url);
        assertEquals("Acme Coffee", site.name);
        assertEquals("Fresh beans", site.description);
        assertEquals("https://www.google.com/s2/favicons?domain=" + root + "/menu?day=1", site.icon);
        assertEquals("https://cdn.sitepreview.example/thumbnails/203.0.113.10.png", site.image);
        // Only the root was fetched, exactly once, with a fixed desktop-browser User-Agent.
        assertEquals(Arrays.asList(root + " Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0"), requests);

        head = "<meta property=\"og:description\" content=\"Fresh beans\"><meta name=\"description\" content=\"Roastery\">";
        site = WebSiteUtility.extractMetdata(root);
        // Without a title the name is the empty string, and a description meta tag wins over
        // og:description.
        assertEquals("", site.name);
        assertEquals("Roastery", site.description);

        head = "";
        // With neither description tag the description is null, not empty.
        assertNull(WebSiteUtility.extractMetdata(root).description);
        // A URL that already has a scheme and no path is kept unchanged.
        assertEquals("http://shop.example.com", WebSiteUtility.generateWebSiteEntity("http://shop.example.com").url);
    }

    @Test
    public void malformedUrlIsABadRequestAnInternalHostForbiddenAndASilentHostABadGateway() throws Exception {
        int closed;
        // Opening and closing a socket yields a port that was just freed, so nothing listens there
        // when the proxy sends requests to it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        // A non-numeric port and an unclosed IPv6 bracket are malformed and give BAD_REQUEST.
        // Loopback, by number or by the localhost name, and a 192.168 address give FORBIDDEN, not
        // the failure a fetch through the closed proxy would give, so they are refused before any
        // connection. The public host can only reach the closed proxy and gives BAD_GATEWAY.
        String[] urls = {"127.0.0.1:port", "http://[::1", "http://127.0.0.1:" + server.getLocalPort(),
                "localhost:" + server.getLocalPort(), "http://192.168.1.20", "http://203.0.113.10"};
        HttpStatus[] statuses = {HttpStatus.BAD_REQUEST, HttpStatus.BAD_REQUEST, HttpStatus.FORBIDDEN,
                HttpStatus.FORBIDDEN, HttpStatus.FORBIDDEN, HttpStatus.BAD_GATEWAY};
        for (int i = 0; i < urls.length; i++) {
            try {
                WebSiteUtility.extractMetdata(urls[i]);
                fail(urls[i]);
            } catch (ErrorCodeException e) {
                // The URL serves as the message, so a failing case names itself.
                assertEquals(urls[i], statuses[i], e.getHttpStatus());
            }
        }
    }
}
