package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Gson wrapper for an "articles" array of Sale summaries; getSales returns it as parsed, or null
 * when the key is missing.
 */
public class SaleValues {
    @SerializedName("articles")
    @Expose
    private List<Sale> articles = null;

    public List<Sale> getSales() {
        return articles;
    }

    public void setSales(List<Sale> articles) {
        this.articles = articles;
    }
}
