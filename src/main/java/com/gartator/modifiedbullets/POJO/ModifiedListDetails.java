/*
 * A Gson model of one entry with an id, a title and an image, each read as a String from a key
 * with the weds_ prefix.
 */
package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModifiedListDetails {
    @SerializedName("weds_id")
    @Expose
    private String wedsId;
    @SerializedName("weds_title")
    @Expose
    private String wedsTitle;
    /**
     * Kept as the raw string from the JSON; nothing here checks or resolves it. It is null when
     * the key is missing.
     */
    @SerializedName("weds_image")
    @Expose
    private String wedsImage;

    public String getWedsId() {
        return wedsId;
    }

    public void setWedsId(String wedsId) {
        this.wedsId = wedsId;
    }

    public String getWedsTitle() {
        return wedsTitle;
    }

    public void setWedsTitle(String wedsTitle) {
        this.wedsTitle = wedsTitle;
    }

    public String getWedsImage() {
        return wedsImage;
    }

    public void setWedsImage(String wedsImage) {
        this.wedsImage = wedsImage;
    }
}
