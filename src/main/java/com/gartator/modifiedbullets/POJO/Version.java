/*
 * A Gson wrapper that maps the "articles" array to VersionArticle entries; it is null when the
 * reply lacks that key.
 */
package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Version {

@SerializedName("articles")
@Expose
private List<VersionArticle> articles = null;

public List<VersionArticle> getVersionArticle() {
return articles;
}

public void setVersionArticle(List<VersionArticle> articles) {
this.articles = articles;
}

}
