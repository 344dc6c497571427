/*
 * Builds image URLs for account logos, the DOM logo, user photos and default user photos from the
 * base URLs passed to the constructor.
 */
package com.renririx.library.email;

public class ImageService {

    /**
     * These fields are static, so all instances share them and the latest constructor call sets
     * them for everyone.
     */
    private static String accountLogoURL;

    private static String domLogoURL;

    private static String cdnUserUrl;

    public ImageService(String baseUrl, String cdnUserUrl) {
        accountLogoURL = baseUrl + "/images/logo/square/square_";
        domLogoURL = baseUrl + "/images/logo/original/original_dom_black.png";
        ImageService.cdnUserUrl = cdnUserUrl;
    }

    public String getLogoUrl(String accountOrSource) {
        return accountLogoURL + accountOrSource + ".png";
    }

    public String getDomLogoURL() {
        return domLogoURL;
    }

    public String getCdnURL(String imageUrl, String source) {
        // No separator is inserted after cdnUserUrl, so it must end with a slash.
        return cdnUserUrl + source.toLowerCase() + "/" + imageUrl;
    }

    public String getDefaultUserPhotoUrl(String source) {
        return accountLogoURL + "default_user/default_user_" + source.toLowerCase() + ".png";
    }
}
