package com.melritia.user.melritia.POJO;

/**
 * The first image of an article: its file path, caption and order, all as text.
 */
public class ArticleImageModel {
    private String file, description, order;

    public ArticleImageModel(String file, String description, String order) {
        this.file = file;
        this.description = description;
        this.order = order;
    }

    public String getDescription() {
        return description;
    }

    public String getOrder() {
        return order;
    }
}
