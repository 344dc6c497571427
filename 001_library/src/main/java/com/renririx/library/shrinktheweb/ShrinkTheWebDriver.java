package com.renririx.library.shrinktheweb;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.exception.ErrorCodeException;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.springframework.http.HttpStatus;

public class ShrinkTheWebDriver {

    private String accessKey;
    private String secretKey;
    private OkHttpClient okHttpClient;
    private ObjectMapper objectMapper;
    private CDNImageDriver cdnImageDriver;

    private static final int MAX_POLLS = 30;
    private static final String NOT_AVAILABLE_IMAGE = "https://cdn.images.example/icons/not-available.png";

    /***
     * Constructor for shrink the web driver
     *
     * @param accessKey access keys
     * @param secretKey secret keys
     * @param cdnImageDriver driver used to store the images in CDN
     */
    public ShrinkTheWebDriver(String accessKey, String secretKey,
                              CDNImageDriver cdnImageDriver) {
        okHttpClient = new OkHttpClient();
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.objectMapper = new ObjectMapper();
        this.cdnImageDriver = cdnImageDriver;
    }

    /***
     * Constructor for shrink the web driver
     *
     * @param accessKey access keys
     * @param secretKey secret keys
     * @param okHttpClient HTTP client to send the request
     * @param cdnImageDriver driver used to store the images in CDN
     */
    public ShrinkTheWebDriver(String accessKey, String secretKey,
                              OkHttpClient okHttpClient,
                              CDNImageDriver cdnImageDriver) {
        this.okHttpClient = okHttpClient;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.objectMapper = new ObjectMapper();
        this.cdnImageDriver = cdnImageDriver;
    }

    /***
     * Get the image, polling every second until the capture is delivered, at most MAX_POLLS times
     *
     * @param url url of the website
     * @return url of the captured image, or a placeholder image url when the capture failed or stayed pending
     * @throws ErrorCodeException exception occur during loading the image
     */
    public String getWebSiteImage(String url) throws ErrorCodeException {
        // Loops until the capture is delivered, the status is neither "success" nor "capture
        // pending", or MAX_POLLS polls have passed.
        for (int poll = 0; poll < MAX_POLLS; poll++) {
            try {
                HttpUrl httpUrl = new HttpUrl.Builder()
                        .scheme("https")
                        .host("images.shrinktheweb.com")
                        .addPathSegment("xino.php")
                        .addQueryParameter("stwembed", "0")
                        .addQueryParameter("stwu", secretKey)
                        .addQueryParameter("stwaccesskeyid", accessKey)
                        .addQueryParameter("stwsize", "320x240")
                        .addQueryParameter("stwadv", "json")
                        .addQueryParameter("stwurl", url)
                        .build();

                Request request = new Request.Builder()
                        .url(httpUrl)
                        .get()
                        .build();

                Response response = okHttpClient.newCall(request).execute();
                String responseString = response.body().string();
                ShrinkTheWebResponse shrinkTheWebResponse = objectMapper.readValue(responseString, ShrinkTheWebResponse.class);
                if (shrinkTheWebResponse.getResponsestatus() != null) {
                    // Both statuses mean the capture is still in progress. A missing actionmsg
                    // here throws NullPointerException, which the catch below does not handle.
                    if (shrinkTheWebResponse.getResponsestatus().equalsIgnoreCase("success") || shrinkTheWebResponse.getResponsestatus().equalsIgnoreCase("capture pending")) {
                        if (shrinkTheWebResponse.getActionmsg().equalsIgnoreCase("delivered")) {
                            return shrinkTheWebResponse.getImage();
                        }
                        // Waits one second between polls. If the thread is interrupted, the
                        // InterruptedException is turned into ErrorCodeException below.
                        TimeUnit.SECONDS.sleep(1);
                        continue;
                    }
                }
                // Reached on a null status or any other status value. It ends polling and returns
                // the placeholder instead of throwing.
                break;
            } catch (IOException | InterruptedException ex) {
                throw new ErrorCodeException("Failed to load image", HttpStatus.INTERNAL_SERVER_ERROR);
            }
        }
        // Returned when the service reports a status other than success or pending, or the capture
        // stays pending. This url is not uploaded to the CDN, so a later call tries the capture again.
        return NOT_AVAILABLE_IMAGE;
    }

    /****
     * Update the latest site's image to CDN
     *
     * @param url url of the website
     * @return the url of the image
     * @throws ErrorCodeException exception occur during loading the image
     */
    public String updateSiteImageToCDN(String url) throws ErrorCodeException {
        // The capture is fetched before the name is normalized. A failed capture is not uploaded.
        String imageUrl = getWebSiteImage(url);
        if (NOT_AVAILABLE_IMAGE.equals(imageUrl)) {
            return imageUrl;
        }
        String normalizedUrl = normalizeDomainName(url);
        return cdnImageDriver.uploadThumbnailsToCDN(imageUrl, normalizedUrl).getUrl();
    }

    /***
     * Make sure the web site image existed in CDN url
     *
     * @param url url of the website, ex https://www.google.com
     * @return url of the website image stored in CDN
     */
    public String addSiteImageIfNotExist(String url) throws ErrorCodeException {

        String normalizedUrl = normalizeDomainName(url);

        CDNListResponse.ImageEntity imageEntity = null;
        try {
            imageEntity = cdnImageDriver
                    .getAvailableImage()
                    .getData()
                    .stream()
                    .filter(image -> image.getName().equalsIgnoreCase(normalizedUrl + ".png"))
                    .findFirst()
                    .get();
        } catch (NoSuchElementException ex) {
            imageEntity = null;
        }

        if ( imageEntity == null ) {
            return updateSiteImageToCDN(url);
        } else {
            return imageEntity.getUrl();
        }

    }

    // Strips the scheme, the "www." prefix and any path from the url
    private static String normalizeDomainName(String domainName) {
        if (domainName != null) {
            domainName = domainName.replaceAll("http://","");
            domainName = domainName.replaceAll("https://","");
            // Only a leading "www." is removed, so "awwwards.com" stays whole.
            domainName = domainName.replaceFirst("^www\\.", "");
            // Cuts at the first "/" remaining after the schemes are removed. Query strings without
            // a path are kept.
            if (domainName.contains("/")) {
                domainName = domainName.substring(0, domainName.indexOf("/"));
            }
        }
        return domainName;
    }

}
