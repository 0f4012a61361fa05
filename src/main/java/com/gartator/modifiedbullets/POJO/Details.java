/*
 * A Gson wrapper for a reply whose "articles" array holds Detail entries; the list stays null when
 * that key is absent.
 */
package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Details {

    @SerializedName("articles")
    @Expose
    private List<Detail> articles = null;

    public List<Detail> getArticles() {
        return articles;
    }

    public void setArticles(List<Detail> articles) {
        this.articles = articles;
    }
}
