/*
 * Tests SiteInsert, the body for adding or changing a site, together with Site.WebSite. Validation
 * checks the site name first, then whether a website is present, then the website itself. A valid
 * website gets its url lowercased, and its name and icon filled in from the host. getUpdate turns
 * the body into a MongoDB update whose $set carries only some given fields. An update with nothing
 * to set is refused with a bad-request ErrorCodeException.
 */
package com.renririx.library.dom.config.model.digitalmarketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.mongodb.DBObject;
import com.renririx.library.dom.config.model.digitalmarketing.Site.WebSite.WebSiteStatus;
import com.renririx.library.dom.config.model.digitalmarketing.SiteInsert.SiteStatus;
import com.renririx.library.dom.exception.ErrorCodeException;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.springframework.http.HttpStatus;

public class SiteInsertTest {

    @Test
    public void newSiteBodyValidatesFillsItsWebsiteAndMakesASite() throws Exception {
        SiteInsert insert = new ObjectMapper().readValue(
                "{\"siteName\":\"Facebook\",\"website\":{\"url\":\"HTTPS://Shop.Example.com/Menu?Id=1\"}}", SiteInsert.class);

        // After validation the known site name Facebook has a fixed color. The url is lowercased
        // throughout, the host becomes the name, and the host's /favicon.ico becomes the icon.
        assertEquals(SiteStatus.OK, insert.validate());
        assertEquals("#3A5795", insert.getColor());
        assertEquals("https://shop.example.com/menu?id=1", insert.getWebsite().url);
        assertEquals("shop.example.com", insert.getWebsite().name);
        assertEquals("https://shop.example.com/favicon.ico", insert.getWebsite().icon);

        Site site = new Site("acme", true, insert);
        // The Site built from the insert uses the lowercased site name as its DOM category and
        // keeps the color.
        assertEquals("facebook", site.getDomCategory());
        assertEquals("#3A5795", site.getColor());
    }

    @Test
    public void validationReportsSiteAndWebsiteProblems() {
        SiteInsert insert = new SiteInsert();
        assertEquals(SiteStatus.MISSING_SITE_NAME, insert.validate());
        insert.setSiteName("Unknown Shop");
        assertEquals(SiteStatus.MISSING_WEBSITE, insert.validate());
        // An unknown site name still gets a color, expected to be a six-digit upper-case hex code.
        assertTrue(insert.getColor().matches("#[0-9A-F]{6}"));
        Site.WebSite website = new Site.WebSite();
        insert.setWebsite(website);
        assertEquals(SiteStatus.INVALID_WEBSITE, insert.validate());
        assertEquals("Invalid website data information", insert.getReasonPhrase());

        assertEquals(WebSiteStatus.MISSING_WEBSITE_URL, website.validate());
        // A url without a scheme is invalid, and so is one with a space in the host; a port and
        // path are accepted.
        website.url = "shop.example.com";
        assertEquals(WebSiteStatus.IVALID_WEBSITE_URL, website.validate());
        website.url = "http://shop example.com/";
        assertEquals(WebSiteStatus.IVALID_WEBSITE_URL, website.validate());
        website.url = "http://shop.example.com:8080/a";
        // Name and icon set by hand are expected to survive isPassRequired rather than being
        // replaced by values taken from the url.
        website.name = "Our Shop";
        website.icon = "http://cdn.example.com/i.png";
        assertTrue(website.isPassRequired());
        assertEquals("Our Shop", website.name);
        assertEquals("http://cdn.example.com/i.png", website.icon);
    }

    @Test
    public void updateCarriesOnlyGivenFieldsAndRejectsAnEmptyBody() throws Exception {
        SiteInsert insert = new SiteInsert();
        insert.setColor("#112233");
        insert.setWebsite(new Site.WebSite());
        insert.getWebsite().url = "http://shop.example.com";
        insert.getWebsite().description = "Fresh coffee";
        insert.setOurAdOwnerId(Arrays.asList("ad-1"));

        // The website url is set but is expected not to appear, while other website fields go in
        // under dotted paths such as website.description.
        DBObject set = (DBObject) insert.getUpdate().getUpdateObject().get("$set");
        assertEquals(new HashSet<>(Arrays.asList("color", "website.description", "ourAdOwnerId")), set.keySet());

        SiteInsert empty = new SiteInsert();
        // An empty site name and a website with no fields set count as nothing to update, so
        // getUpdate is expected to throw with BAD_REQUEST.
        empty.setSiteName("");
        empty.setWebsite(new Site.WebSite());
        try {
            empty.getUpdate();
            fail("an empty body must be rejected");
        } catch (ErrorCodeException e) {
            assertEquals(HttpStatus.BAD_REQUEST, e.getHttpStatus());
        }
    }
}
