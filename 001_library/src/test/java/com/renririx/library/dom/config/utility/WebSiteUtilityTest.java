package com.renririx.library.dom.config.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.renririx.library.dom.config.model.digitalmarketing.Site;
import com.renririx.library.dom.exception.ErrorCodeException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpStatus;

public class WebSiteUtilityTest {

    private HttpServer server;
    private String head;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
            byte[] page = ("<html><head>" + head + "</head><body>Menu</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void metadataOfTheSiteRootPage() throws Exception {
        head = "<title>Acme Coffee</title><meta property=\"og:description\" content=\"Fresh beans\">";
        String root = "http://127.0.0.1:" + server.getAddress().getPort();

        Site.WebSite site = WebSiteUtility.extractMetdata("127.0.0.1:" + server.getAddress().getPort() + "/menu?day=1");

        assertEquals(root, site.url);
        assertEquals("Acme Coffee", site.name);
        assertEquals("Fresh beans", site.description);
        assertEquals("https://www.google.com/s2/favicons?domain=" + root + "/menu?day=1", site.icon);
        assertEquals("https://cdn.sitepreview.example/thumbnails/127.0.0.1.png", site.image);
        assertEquals(Arrays.asList("/ Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0"), requests);

        head = "<meta property=\"og:description\" content=\"Fresh beans\"><meta name=\"description\" content=\"Roastery\">";
        site = WebSiteUtility.extractMetdata(root);
        assertEquals("", site.name);
        assertEquals("Roastery", site.description);

        head = "";
        assertNull(WebSiteUtility.extractMetdata(root).description);
        assertEquals("http://shop.example.com", WebSiteUtility.generateWebSiteEntity("http://shop.example.com").url);
    }

    @Test
    public void malformedUrlIsABadRequestAndASilentHostABadGateway() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        String[] urls = {"127.0.0.1:port", "http://[::1", "http://127.0.0.1:" + closed};
        HttpStatus[] statuses = {HttpStatus.BAD_REQUEST, HttpStatus.BAD_REQUEST, HttpStatus.BAD_GATEWAY};
        for (int i = 0; i < urls.length; i++) {
            try {
                WebSiteUtility.extractMetdata(urls[i]);
                fail(urls[i]);
            } catch (ErrorCodeException e) {
                assertEquals(urls[i], statuses[i], e.getHttpStatus());
            }
        }
    }
}
