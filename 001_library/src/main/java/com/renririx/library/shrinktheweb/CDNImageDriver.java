package com.renririx.library.shrinktheweb;

import com.renririx.library.dom.exception.ErrorCodeException;

/**
 * The caller's CDN, where ShrinkTheWebDriver keeps the captured site images.
 */
public interface CDNImageDriver {

    /***
     * List the images stored in the CDN
     *
     * @return the stored images with their names and urls
     * @throws ErrorCodeException exception occur during listing the images
     */
    CDNListResponse getAvailableImage() throws ErrorCodeException;

    /***
     * Upload an image to the CDN
     *
     * @param imageUrl url of the image to upload
     * @param name the site's normalized domain; the CDN lists the image as name + ".png"
     * @return the stored image with its CDN url
     * @throws ErrorCodeException exception occur during uploading the image
     */
    CDNListResponse.ImageEntity uploadThumbnailsToCDN(String imageUrl, String name) throws ErrorCodeException;

}
