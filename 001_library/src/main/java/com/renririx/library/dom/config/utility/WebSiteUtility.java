/*
 * Builds Site.WebSite records, either from a bare URL or by fetching a page with Jsoup and reading
 * its title and description meta tags. extractMetdata cuts the input down to scheme, host and
 * port, resolves the host and refuses internal addresses before fetching, then fills the record.
 * getMetaTag is its helper. Bad input becomes BAD_REQUEST, refused hosts FORBIDDEN, and lookup or
 * connection failures BAD_GATEWAY.
 */
package com.renririx.library.dom.config.utility;

import com.renririx.library.dom.config.model.digitalmarketing.Site;
import com.renririx.library.dom.exception.ErrorCodeException;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.springframework.http.HttpStatus;

public class WebSiteUtility {
    
    /**
     * Wraps the string as the url without fetching or checking it; no other field is assigned
     * here.
     */
    public static Site.WebSite generateWebSiteEntity(String url) {
        Site.WebSite webSite = new Site.WebSite();
        webSite.url = url;
        return webSite;
    }
    
    /**
     * Returns the first non-empty content among tags whose name equals attr, then among tags whose
     * property equals attr; null when neither has any.
     */
    private static String getMetaTag(Document document, String attr) {
        Elements elements = document.select("meta[name="+attr+"]");
        for (Element element : elements) {
            String content = element.attr("content");
            if (!content.isEmpty()) {
                return content;
            }
        }
        elements = document.select("meta[property="+attr+"]");
        for (Element element : elements) {
            String content = element.attr("content");
            if (!content.isEmpty()) {
                return content;
            }
        }
        return null;
    }
    
    public static Site.WebSite extractMetdata(String urlAddress) throws ErrorCodeException {
        if (!(urlAddress.matches("^http:\\/\\/(.*)")) && !(urlAddress.matches("^https:\\/\\/(.*)"))) {
            urlAddress = "http://" + urlAddress;
        }
        Connection con = null;
        URL url = null;
        Document document;
        try {
            URL taintedUrl = new URL(urlAddress);
            String correctHost = taintedUrl.getHost();
            String cleanUrl = taintedUrl.getProtocol() + "://" + correctHost + (taintedUrl.getPort() == -1 ? "" : ":" + taintedUrl.getPort());
            System.out.println(cleanUrl);
            url = new URL(cleanUrl);
            con = Jsoup.connect(url.toString());
            con.userAgent(
                    "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0)" + " Gecko/20100101 Firefox/25.0");
            document = null;
        } catch(IllegalArgumentException ex) {
            throw new ErrorCodeException(ex.getLocalizedMessage(), HttpStatus.BAD_REQUEST);
        } catch(MalformedURLException ex) {
            throw new ErrorCodeException(ex.getLocalizedMessage(), HttpStatus.BAD_REQUEST);
        }
        
        try {
            // Loopback, private, link-local and unique-local hosts are internal: they are not fetched.
            for (InetAddress address : InetAddress.getAllByName(url.getHost())) {
                if (address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress()
                        || address.isAnyLocalAddress() || address.isMulticastAddress()
                        || (address instanceof Inet6Address && (address.getAddress()[0] & 0xfe) == 0xfc)) {
                    throw new ErrorCodeException("Cannot fetch the internal address " + url, HttpStatus.FORBIDDEN);
                }
            }
            document = con.get();
        } catch(IOException e) {
            throw new ErrorCodeException("Cannot connect to " + url, HttpStatus.BAD_GATEWAY);
        }
        String title = document.title();
        String description = getMetaTag(document, "description");
        // The og:description lookup runs only when no description tag has content.
        if (description == null) {
            description = getMetaTag(document, "og:description");
        }
        Site.WebSite webSite = new Site.WebSite();
        webSite.url = url.toString();
        webSite.name = title;
        webSite.description = description;
        webSite.icon = "https://www.google.com/s2/favicons?domain=" + urlAddress;
        webSite.image = "https://cdn.sitepreview.example/thumbnails/" + url.getHost().replaceFirst("^www\\.", "") + ".png";
        return webSite;
    }
}
