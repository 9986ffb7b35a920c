package com.peltebex.peltebex.model;

/**
 * One page of a media pager: the URL of a photo or of a video.
 */
public class CustomMediaItem {
    private final String url;
    private final boolean isVideo;

    public CustomMediaItem(String url, boolean isVideo) {
        this.url = url;
        this.isVideo = isVideo;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return isVideo;
    }
}
