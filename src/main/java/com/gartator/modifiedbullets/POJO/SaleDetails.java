/*
 * A Gson model of a full sale record. It has Sale's id, title, first image, state and city, and
 * adds a "sale_details" text. All seven values are strings and are null if missing.
 */
package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaleDetails {

    @SerializedName("sale_id")
    @Expose
    private String saleId;
    @SerializedName("sale_title")
    @Expose
    private String saleTitle;
    @SerializedName("sale_image1")
    @Expose
    private String saleImage1;
    /**
     * Mapped to "sale_date", not to Sale's "sale_date1", so one JSON shape cannot fill both date
     * fields.
     */
    @SerializedName("sale_date")
    @Expose
    private String saleDate;
    /**
     * The extra text this model carries beyond Sale, kept exactly as the string received.
     */
    @SerializedName("sale_details")
    @Expose
    private String saleDetails;
    @SerializedName("sale_state")
    @Expose
    private String saleState;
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

    public String getSaleImage1() {
        return saleImage1;
    }

    public void setSaleImage1(String saleImage1) {
        this.saleImage1 = saleImage1;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public String getSaleDetails() {
        return saleDetails;
    }

    public void setSaleDetails(String saleDetails) {
        this.saleDetails = saleDetails;
    }

    public String getSaleState() {
        return saleState;
    }

    public void setSaleState(String saleState) {
        this.saleState = saleState;
    }

    public String getSaleCity() {
        return saleCity;
    }

    public void setSaleCity(String saleCity) {
        this.saleCity = saleCity;
    }
}
