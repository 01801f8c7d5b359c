package com.fenretor.sg.seagame28.model;

import java.util.List;

/**
 * One page of a YouTube Data API search answer.
 */
public class VideoSearchResponseModel {
    private String nextPageToken;
    private List<VideoResultItem> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<VideoResultItem> getItems() {
        return items;
    }
}
