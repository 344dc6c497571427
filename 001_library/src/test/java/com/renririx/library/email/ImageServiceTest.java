/*
 * Checks the four URLs ImageService builds. The first constructor argument prefixes the logo and
 * default-photo paths, and the second prefixes user photos. The source name is lowercased in both
 * the CDN path and the default-photo file name.
 */
package com.renririx.library.email;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ImageServiceTest {

    @Test
    public void buildsTheLogoCdnAndDefaultPhotoUrls() {
        ImageService images = new ImageService("https://dom.example", "https://cdn.example/user/");
        assertEquals("https://dom.example/images/logo/square/square_acc1.png", images.getLogoUrl("acc1"));
        assertEquals("https://dom.example/images/logo/original/original_dom_black.png", images.getDomLogoURL());
        // The CDN base already ends with a slash and no second one is added: base +
        // "twitter/me.jpg".
        assertEquals("https://cdn.example/user/twitter/me.jpg", images.getCdnURL("me.jpg", "Twitter"));
        assertEquals("https://dom.example/images/logo/square/square_default_user/default_user_twitter.png",
                images.getDefaultUserPhotoUrl("Twitter"));
    }
}
