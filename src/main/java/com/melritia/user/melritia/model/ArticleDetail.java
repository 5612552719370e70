/*
 * Gson model that maps the visited_by JSON key to a String and article to an int. The int field
 * stays 0 when that key is absent.
 */
package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

public class ArticleDetail {


    @SerializedName("visited_by")
    private String visited_by;

    public String getVisited_by() {
        return visited_by;
    }

    public void setVisited_by(String visited_by) {
        this.visited_by = visited_by;
    }

    public int getArticle() {
        return article;
    }

    public void setArticle(int article) {
        this.article = article;
    }

    @SerializedName("article")
    private int article;


}
