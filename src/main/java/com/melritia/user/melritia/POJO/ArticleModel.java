/*
 * Holds one article as plain values passed to its constructor; nothing here parses JSON, so the
 * caller decides each field's text, and only the reading count can change after construction.
 */
package com.melritia.user.melritia.POJO;

import org.json.JSONArray;

/**
 * One article of the api/new_article/ list. imgList is the article's "articleimage_set".
 */
public class ArticleModel {
    private int id;
    private String title, author, batch, postDate, content;
    /**
     * The constructor stores the given array itself, so getImgList returns that same object and
     * any change made through it is seen by every holder of this model.
     */
    private JSONArray imgList;
    private String count;

    public ArticleModel(int id, String title, String author, String batch, String postDate, String content, JSONArray imgList, String count) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.batch = batch;
        this.postDate = postDate;
        this.content = content;
        this.imgList = imgList;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getBatch() {
        return batch;
    }

    public String getPostDate() {
        return postDate;
    }

    public String getContent() {
        return content;
    }

    public JSONArray getImgList() {
        return imgList;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
