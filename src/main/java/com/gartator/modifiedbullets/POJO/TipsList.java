/*
 * A Gson wrapper for the tips reply whose "articles" array becomes a list of TipsDetailsList.
 * TipsFragment checks that list for null and for emptiness before reading it.
 */
package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TipsList {

    @SerializedName("articles")
    @Expose
    private List<TipsDetailsList> articles = null;

    public List<TipsDetailsList> getTipsDetailsList() {
        return articles;
    }

    public void setTipsDetailsList(List<TipsDetailsList> articles) {
        this.articles = articles;
    }
}
