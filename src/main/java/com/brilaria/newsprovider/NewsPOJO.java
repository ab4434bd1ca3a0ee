package com.brilaria.newsprovider;

import java.io.Serializable;

/**
 * One news item of an RSS channel. Serializable so it can travel to the detail screen in a
 * bundle. Values are kept as the service sent them; an empty element arrives from ksoap2 as the
 * text "anyType{}".
 */
public class NewsPOJO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String category;
    private String pubDate;
    private String link;
    private String description;
    private String guid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public String toString() {
        return title;
    }
}
