package com.melritia.user.melritia.POJO;

/**
 * One body section of an article: HTML text and/or an image path. The getters return the stored
 * strings themselves, so ArticleDescAdapter's == "null" checks see the values as they were read.
 */
public class ArticleDescModel {
    private String desc, image;

    public ArticleDescModel(String desc, String image) {
        this.desc = desc;
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }
}
