/*
 * A Gson model of one tip; TipsFragment reads only tipsDetails from it and adds that text to its
 * tip list.
 */
package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TipsDetailsList {

    @SerializedName("tips_id")
    @Expose
    private String tipsId;
    @SerializedName("tips_details")
    @Expose
    private String tipsDetails;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a String, a Double for
     * numbers, a map for objects, a list for arrays, or null.
     */
    @SerializedName("tips_category")
    @Expose
    private Object tipsCategory;

    public String getTipsId() {
        return tipsId;
    }

    public void setTipsId(String tipsId) {
        this.tipsId = tipsId;
    }

    public String getTipsDetails() {
        return tipsDetails;
    }

    public void setTipsDetails(String tipsDetails) {
        this.tipsDetails = tipsDetails;
    }

    public Object getTipsCategory() {
        return tipsCategory;
    }

    public void setTipsCategory(Object tipsCategory) {
        this.tipsCategory = tipsCategory;
    }
}
