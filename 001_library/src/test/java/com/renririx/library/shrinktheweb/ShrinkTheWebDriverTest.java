/*
 * Tests ShrinkTheWebDriver against a ShrinkTheWebStandIn on a free local port. The driver reaches
 * it through an OkHttpClient whose interceptor rewrites each request's scheme, host and port.
 * MemoryCdn records each upload and answers listings, so the tests can check which captures reach
 * the CDN and under what name. A call yields the capture's image URL, a CDN URL, or a fixed
 * not-available placeholder. The placeholder comes back when the secret is wrong or a capture
 * stays pending.
 */
package com.renririx.library.shrinktheweb;

import static org.junit.Assert.assertEquals;

import com.renririx.stubs.shrinktheweb.ShrinkTheWebStandIn;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ShrinkTheWebDriverTest {

    /** The caller's CDN, in memory: an upload is listed as name + ".png" and noted as "name=imageUrl". */
    static class MemoryCdn implements CDNImageDriver {
        /**
         * Every entry getAvailableImage lists, whether added by an upload or directly by a test.
         */
        final List<CDNListResponse.ImageEntity> images = new ArrayList<>();
        /**
         * One "name=imageUrl" string per upload, in call order, for the tests to compare.
         */
        final List<String> uploads = new ArrayList<>();

        public CDNListResponse getAvailableImage() {
            CDNListResponse list = new CDNListResponse();
            list.setData(images);
            return list;
        }

        public CDNListResponse.ImageEntity uploadThumbnailsToCDN(String imageUrl, String name) {
            uploads.add(name + "=" + imageUrl);
            return add(name + ".png", "https://cdn.test/" + name + ".png");
        }

        CDNListResponse.ImageEntity add(String name, String url) {
            CDNListResponse.ImageEntity image = new CDNListResponse.ImageEntity();
            image.setName(name);
            image.setUrl(url);
            images.add(image);
            return image;
        }
    }

    private static ShrinkTheWebStandIn service;
    /** Sends the driver's https://images.shrinktheweb.com requests to the stand-in. */
    private static OkHttpClient client;

    @BeforeClass
    public static void startService() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        service = ShrinkTheWebStandIn.start(port, "key", "secret");
        // Keeps path and query and only swaps the scheme to http and the host and port, so the
        // driver's requests reach the local service.
        client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build())
                .build())).build();
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    @Test
    public void pollsUntilDeliveredAndGivesThePlaceholderForAWrongKey() throws Exception {
        String site = "https://news.example/today";
        // A right key and secret give the image URL the service holds for the site; a wrong secret
        // gives the placeholder instead.
        assertEquals(service.imageUrl(site), new ShrinkTheWebDriver("key", "secret", client, new MemoryCdn()).getWebSiteImage(site));
        assertEquals("https://cdn.images.example/icons/not-available.png",
                new ShrinkTheWebDriver("key", "wrong", client, new MemoryCdn()).getWebSiteImage(site));
    }

    @Test
    public void uploadsTheCaptureUnderTheDomainUnlessTheCdnHasIt() throws Exception {
        MemoryCdn cdn = new MemoryCdn();
        ShrinkTheWebDriver driver = new ShrinkTheWebDriver("key", "secret", client, cdn);
        String site = "https://www.awwwards.com/sites?page=2";
        assertEquals("https://cdn.test/awwwards.com.png", driver.updateSiteImageToCDN(site));

        // An entry named shop.example.png is already listed, so the next call returns its URL
        // without uploading.
        cdn.add("shop.example.png", "https://cdn.test/old/shop.png");
        assertEquals("https://cdn.test/old/shop.png", driver.addSiteImageIfNotExist("http://www.shop.example/cart"));
        assertEquals("https://cdn.test/wwwhat.net.png", driver.addSiteImageIfNotExist("http://www.wwwhat.net"));
        // Exactly two uploads were made; the shop.example lookup uploaded nothing.
        assertEquals(Arrays.asList("awwwards.com=" + service.imageUrl(site),
                "wwwhat.net=" + service.imageUrl("http://www.wwwhat.net")), cdn.uploads);
    }

    /**
     * The timeout bounds the pending case, in which the driver keeps polling until it gives up.
     */
    @Test(timeout = 60000)
    public void aFailedOrEverPendingCaptureGivesThePlaceholderAndIsNotUploaded() throws Exception {
        String notAvailable = "https://cdn.images.example/icons/not-available.png";
        MemoryCdn cdn = new MemoryCdn();
        String site = "http://www.shop.example";
        assertEquals(notAvailable, new ShrinkTheWebDriver("key", "wrong", client, cdn).addSiteImageIfNotExist(site));
        // This client never reaches the service: every request is answered with a "capture
        // pending" status.
        OkHttpClient pending = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"responsestatus\":\"capture pending\",\"actionmsg\":\"queued\"}"))
                .build()).build();
        assertEquals(notAvailable, new ShrinkTheWebDriver("key", "secret", pending, cdn).addSiteImageIfNotExist(site));
        // Neither the failed capture nor the pending one was uploaded.
        assertEquals(Collections.emptyList(), cdn.uploads);
        // With the working client, the same CDN now receives the capture under the name
        // shop.example.png.
        assertEquals("https://cdn.test/shop.example.png", new ShrinkTheWebDriver("key", "secret", client, cdn).addSiteImageIfNotExist(site));
    }
}
