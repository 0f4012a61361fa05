package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Gson wrapper for an "articles" array of SaleDetails records, exposed through getSaleDetails
 * and null when the key is absent.
 */
public class SaleValuesDetails {
    @SerializedName("articles")
    @Expose
    private List<SaleDetails> articles = null;

    public List<SaleDetails> getSaleDetails() {
        return articles;
    }

    public void setSaleDetails(List<SaleDetails> articles) {
        this.articles = articles;
    }
}
