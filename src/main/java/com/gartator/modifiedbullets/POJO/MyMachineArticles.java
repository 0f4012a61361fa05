/*
 * Gson maps a story entry's story_id, story_title, story_date and story_image keys onto these
 * getter-only fields, and any missing key stays null. Unlike DetailsAricles, it carries the id and
 * leaves out the author and full text.
 */
package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one owner's story as it appears in the list.
 */
public class MyMachineArticles {

    @SerializedName("story_id")
    @Expose
    private String storyId;
    @SerializedName("story_title")
    @Expose
    private String storyTitle;
    @SerializedName("story_date")
    @Expose
    private String storyDate;
    @SerializedName("story_image")
    @Expose
    private String storyImage;

    public String getStoryId() {
        return storyId;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public String getStoryDate() {
        return storyDate;
    }

    public String getStoryImage() {
        return storyImage;
    }
}
