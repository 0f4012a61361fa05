/*
 * A Gson wrapper for an "articles" array of ModifiedListDetails. The accessors are named
 * getModifiedDetails and setModifiedDetails, but they read and write that array, which is null
 * when the key is absent.
 */
package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModifiedList {

    @SerializedName("articles")
    @Expose
    private List<ModifiedListDetails> articles = null;

    public List<ModifiedListDetails> getModifiedDetails() {
        return articles;
    }

    public void setModifiedDetails(List<ModifiedListDetails> articles) {
        this.articles = articles;
    }
}
