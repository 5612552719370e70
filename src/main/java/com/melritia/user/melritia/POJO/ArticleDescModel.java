package com.melritia.user.melritia.POJO;

/**
 * One body section of an article: HTML text and/or an image path, each the string "null" when the
 * server sent none.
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
