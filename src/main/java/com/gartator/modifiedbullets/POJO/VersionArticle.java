package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the newest release: its version code, the message to show and the link to it.
 */
public class VersionArticle {

    @SerializedName("version_code")
    @Expose
    private String versionCode;
    @SerializedName("version_message")
    @Expose
    private String versionMessage;
    @SerializedName("version_link")
    @Expose
    private String versionLink;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionMessage() {
        return versionMessage;
    }

    public String getVersionLink() {
        return versionLink;
    }
}
