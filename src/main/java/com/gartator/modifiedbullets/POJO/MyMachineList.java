/*
 * A Gson wrapper that maps the "articles" array to MyMachineArticles entries; it stays null until
 * set or parsed from a reply that carries that key.
 */
package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyMachineList {

@SerializedName("articles")
@Expose
private List<MyMachineArticles> articles = null;

public List<MyMachineArticles> getMyMachineArticles() {
return articles;
}

public void setMyMachineArticles(List<MyMachineArticles> articles) {
this.articles = articles;
}

}
