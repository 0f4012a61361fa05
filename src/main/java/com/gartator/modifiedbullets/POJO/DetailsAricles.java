/*
 * Gson fills these fields from the story keys named in each SerializedName. The class exposes them
 * only through getters and has no setters, so the values stay as they were parsed. A key missing
 * from the JSON leaves its field null.
 */
package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one owner's story with its full text.
 */
public class DetailsAricles {

    @SerializedName("story_title")
    @Expose
    private String storyTitle;
    @SerializedName("story_author")
    @Expose
    private String storyAuthor;
    @SerializedName("story_date")
    @Expose
    private String storyDate;
    @SerializedName("story_details")
    @Expose
    private String storyDetails;
    @SerializedName("story_image")
    @Expose
    private String storyImage;

    public String getStoryTitle() {
        return storyTitle;
    }

    public String getStoryAuthor() {
        return storyAuthor;
    }

    public String getStoryDate() {
        return storyDate;
    }

    public String getStoryDetails() {
        return storyDetails;
    }

    public String getStoryImage() {
        return storyImage;
    }
}
