package com.melritia.user.melritia.POJO;

/**
 * One top ad of HomeActivity's carousel. The values are JSON texts as HomeActivity reads them, so
 * string values keep their quotes.
 */
public class AdsTopModel {
    private String id, title, image, url, position;

    public AdsTopModel(String id, String title, String image, String url, String position) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.url = url;
        this.position = position;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
