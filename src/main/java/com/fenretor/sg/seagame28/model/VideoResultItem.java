/*
 * Mirrors the JSON shape of one YouTube search result so that Gson can fill it by field name:
 * id.videoId, then snippet with title, publish time, description and thumbnails. Every class here
 * is Serializable, so a whole item can be put into a Bundle or Intent.
 */
package com.fenretor.sg.seagame28.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of a YouTube Data API search answer, with the parts the app shows.
 */
public class VideoResultItem implements Serializable {
    private Id id;
    private Snippet snippet;

    public Id getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public static class Id implements Serializable {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }

    public static class Snippet implements Serializable {
        private String title;
        private String publishedAt;
        private String description;
        private Thumbnails thumbnails;

        public String getTitle() {
            return title;
        }

        public String getPublishedAt() {
            return publishedAt;
        }

        public String getDescription() {
            return description;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }
    }

    public static class Thumbnails implements Serializable {
        /**
         * The JSON key is default, which is a Java keyword, so the field takes another name and
         * SerializedName maps it back.
         */
        @SerializedName("default")
        private Thumbnail thumbDefault;

        public Thumbnail getThumbDefault() {
            return thumbDefault;
        }
    }

    public static class Thumbnail implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
