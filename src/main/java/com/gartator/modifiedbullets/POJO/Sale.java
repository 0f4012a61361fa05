/*
 * A Gson model of a sale summary with an id, title, date, state, city and one image. Each is kept
 * as the raw JSON string and is null when its key is absent.
 */
package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sale {

    @SerializedName("sale_id")
    @Expose
    private String saleId;
    @SerializedName("sale_title")
    @Expose
    private String saleTitle;
    /**
     * Read from "sale_date1", while SaleDetails reads "sale_date", so the two models are not
     * filled from the same date key.
     */
    @SerializedName("sale_date1")
    @Expose
    private String saleDate1;
    @SerializedName("sale_state")
    @Expose
    private String saleState;
    /**
     * Only the first image key is mapped here; Gson ignores any other image keys in the reply.
     */
    @SerializedName("sale_image1")
    @Expose
    private String saleImage1;
    @SerializedName("sale_city")
    @Expose
    private String saleCity;

    public String getSaleId() {
        return saleId;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    public String getSaleTitle() {
        return saleTitle;
    }

    public void setSaleTitle(String saleTitle) {
        this.saleTitle = saleTitle;
    }

    public String getSaleDate1() {
        return saleDate1;
    }

    public void setSaleDate1(String saleDate1) {
        this.saleDate1 = saleDate1;
    }

    public String getSaleState() {
        return saleState;
    }

    public void setSaleState(String saleState) {
        this.saleState = saleState;
    }

    public String getSaleImage1() {
        return saleImage1;
    }

    public void setSaleImage1(String saleImage1) {
        this.saleImage1 = saleImage1;
    }

    public String getSaleCity() {
        return saleCity;
    }

    public void setSaleCity(String saleCity) {
        this.saleCity = saleCity;
    }
}
