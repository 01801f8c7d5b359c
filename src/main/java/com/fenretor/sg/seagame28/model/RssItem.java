/*
 * Holds one feed article's title, link, publication date and image URL as the text the parser
 * read. The fields are set once in the constructor and are only read after that.
 */
package com.fenretor.sg.seagame28.model;

/**
 * One article of the news feed.
 */
public class RssItem {
    private String title;
    private String link;
    private String pubDate;
    private String imgUrl;

    public RssItem(String title, String link, String pubDate, String imgUrl) {
        this.title = title;
        this.link = link;
        this.pubDate = pubDate;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
