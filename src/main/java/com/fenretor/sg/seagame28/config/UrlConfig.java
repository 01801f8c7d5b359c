package com.fenretor.sg.seagame28.config;

import android.net.Uri;

public class UrlConfig {

    /** SEA Games news feed on the news site that also carries the medal table. */
    public static final String RSS_NEW_ARTICLE = "http://seagames.vnexpress.net/rss/news.rss";

    private static final String YOUTUBE_SEARCH = "https://www.googleapis.com/youtube/v3/search";
    private static final String VIDEO_QUERY = "28th SEA Games 2015";
    private static final int MAX_RESULTS = 20;

    /**
     * YouTube Data API v3 search for the Games' videos in the given order ("date", "rating" or
     * "viewCount"); a null pageToken asks for the first page.
     */
    public static String getSDUrl(String key, String pageToken, String order) {
        String url = YOUTUBE_SEARCH + "?part=snippet&type=video&q=" + Uri.encode(VIDEO_QUERY)
                + "&maxResults=" + MAX_RESULTS + "&order=" + order + "&key=" + key;
        if (pageToken != null) {
            url += "&pageToken=" + pageToken;
        }
        return url;
    }
}
