/*
 * Maps a site document stored in the MongoDB collection "site", holding the owning account, a
 * flag, a display name and color, a category, ad owner ids and an embedded WebSite.
 * WebSite.validate normalizes and completes the website data in place, and isPassRequired runs
 * that same validation, so checking a website also rewrites its fields. A Site is built either
 * from explicit values or from a SiteInsert request, whose site name also supplies the lowercased
 * category. Null fields are left out of JSON and unknown JSON properties are ignored.
 */
package com.renririx.library.dom.config.model.digitalmarketing;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "site")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Site {

    /**
     * Embedded website data with public fields that the mappers read and write directly, while the
     * two methods below derive missing parts from url.
     */
    public static class WebSite {

        public enum WebSiteStatus {
            OK, MISSING_WEBSITE_URL, IVALID_WEBSITE_URL
        }

        @JsonIgnore
        @Transient
        private static HashMap<WebSiteStatus, String> reasonPhrase = new HashMap<WebSiteStatus, String>() {
            {
                put(WebSiteStatus.OK, "OK");
                put(WebSiteStatus.MISSING_WEBSITE_URL, "Missing site url");
            }
        };

        @JsonIgnore
        @Transient
        public boolean isPassRequired() {
            if (this.validate().equals(WebSiteStatus.OK))
                return true;
            else
                return false;
        }

        /**
         * Lower-cases the URL and fills in a missing name (host) and icon (favicon path) from it.
         */
        @JsonIgnore
        @Transient
        public WebSiteStatus validate() {
            if (this.url != null && !this.url.isEmpty()) {
                // Lowercasing comes before parsing, so the derived host and icon are lowercase
                // too; the whole string, path included, is lowercased.
                this.url = this.url.toLowerCase();

                URL urlObject;

                try {
                    urlObject = new URL(this.url);
                } catch (MalformedURLException e) {
                    // A string that can't be parsed as a URL, such as "shop.example.com" with no
                    // scheme, ends here with name and icon untouched but url already lowercased.
                    return WebSiteStatus.IVALID_WEBSITE_URL;
                }

                if (this.name == null || this.name.isEmpty()) {
                    this.name = urlObject.getHost();
                }

                if (this.icon == null || this.icon.isEmpty()) {
                    try {
                        this.icon = urlObject.toURI().normalize().resolve("/favicon.ico").toString();
                    } catch (URISyntaxException e) {
                        return WebSiteStatus.IVALID_WEBSITE_URL;
                    }
                }

                return WebSiteStatus.OK;
            }
            return WebSiteStatus.MISSING_WEBSITE_URL;
        }

        public String url;
        public String name;
        public String description;
        public String icon;
        public String image;
    }

    @Id
    private String id;

    @Field("account")
    private String account;

    @Field("is_me")
    private Boolean isMe;

    @Field("site_name")
    private String siteName;

    @Field("color")
    private String color;

    @Field("website")
    private WebSite website;

    @Field("dom_category")
    private String domCategory;

    @Field("our_ad_owner_id")
    private List<String> ourAdOwnerId;

    public Site() {
    };

    /**
     * siteInsert must carry a non-null site name, since it is lowercased for domCategory and a
     * null would throw; the WebSite object is shared with the request, not copied.
     */
    public Site(String account, Boolean isMe, SiteInsert siteInsert) {
        this.account = account;
        this.isMe = isMe;
        this.siteName = siteInsert.getSiteName();
        this.color = siteInsert.getColor();
        this.website = siteInsert.getWebsite();
        this.domCategory = siteInsert.getSiteName().toLowerCase();
    }

    public Site(String account, Boolean isMe, String siteName, String color, WebSite website, String domCategory) {
        this.account = account;
        this.isMe = isMe;
        this.siteName = siteName;
        this.color = color;
        this.website = website;
        this.domCategory = domCategory;
    }

    /**
     * With the getter named getMe, Jackson exposes this flag as "me", while MongoDB stores it
     * under "is_me".
     */
    public Boolean getMe() {
        return isMe;
    }

    public void setMe(Boolean me) {
        isMe = me;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public WebSite getWebsite() {
        return website;
    }

    public void setWebsite(WebSite website) {
        this.website = website;
    }

    public String getDomCategory() {
        return domCategory;
    }

    public void setDomCategory(String domCategory) {
        this.domCategory = domCategory;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getOurAdOwnerId() {
        return ourAdOwnerId;
    }

    public void setOurAdOwnerId(List<String> ourAdOwnerId) {
        this.ourAdOwnerId = ourAdOwnerId;
    }
}
