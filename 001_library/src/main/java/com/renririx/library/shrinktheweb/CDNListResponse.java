/*
 * The CDN's image listing: a list of entries, each holding an image name and its url, filled
 * through the setters.
 */
package com.renririx.library.shrinktheweb;

import java.util.List;

/**
 * The images stored in the CDN, each with its name (e.g. "google.com.png") and url.
 */
public class CDNListResponse {

    /**
     * Null until set, so callers iterating it must handle a missing list.
     */
    private List<ImageEntity> data;

    public List<ImageEntity> getData() {
        return data;
    }

    public void setData(List<ImageEntity> data) {
        this.data = data;
    }

    public static class ImageEntity {

        private String name;

        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
