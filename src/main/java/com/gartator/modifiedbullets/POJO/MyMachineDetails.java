/*
 * A Gson wrapper that maps the "articles" array to a list of DetailsAricles entries and leaves it
 * null when the key is missing.
 */
package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyMachineDetails {

@SerializedName("articles")
@Expose
private List<DetailsAricles> articles = null;

public List<DetailsAricles> getDetailsAricles() {
return articles;
}

public void setDetailsAricles(List<DetailsAricles> articles) {
this.articles = articles;
}

}
