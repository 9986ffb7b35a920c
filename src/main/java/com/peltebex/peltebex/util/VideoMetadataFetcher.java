package com.peltebex.peltebex.util;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a remote video's name, size and duration off the main thread and reports the result to the
 * listener.
 */
public class VideoMetadataFetcher extends AsyncTask<String, Void, VideoFileUtils.VideoData> {
    private VideoMetadataListener listener;

    public VideoMetadataFetcher(VideoMetadataListener listener) {
        this.listener = listener;
    }

    @Override
    protected VideoFileUtils.VideoData doInBackground(String... urls) {
        // Only the first URL is used.
        String uri = urls[0];
        String name = "";
        int sizeMb = 0;
        long duration = 0;

        try {
            // Step 1: Send a HEAD request to retrieve metadata without downloading the file
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            // A HEAD request returns headers without the body.
            connection.setRequestMethod("HEAD");

            // Size from the response headers, file name from the URL
            int contentLength = connection.getContentLength();
            String contentType = connection.getContentType();
            // The name is everything after the last '/', including any query: a URL ending in
            // "clip.mp4?t=1" gives "clip.mp4?t=1".
            String fileName = uri.substring(uri.lastIndexOf('/') + 1);
            name = fileName;
            sizeMb = contentLength;

            // Step 2: Close the connection for HEAD request
            connection.disconnect();

            // Step 3: Use MediaMetadataRetriever to get the video duration
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // This opens the remote stream and blocks until the metadata is read.
                retriever.setDataSource(uri); // Fetch the video from the URI
                String rawDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = rawDuration != null ? Long.parseLong(rawDuration) : 0;
            } finally {
                retriever.release();
            }

            // For remote videos the path field holds the URL itself.
            return new VideoFileUtils.VideoData(
                    uri,
                    name,
                    sizeMb,
                    duration
            );
        } catch (IOException | RuntimeException e) {
            // After an exception the result stays null, which is reported as onFailure.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(VideoFileUtils.VideoData videoData) {
        super.onPostExecute(videoData);
        // This runs on the main thread, so listener callbacks may touch the UI.
        if (videoData != null) {
            listener.onSuccess(videoData);
        } else {
            listener.onFailure();
        }
    }

    public interface VideoMetadataListener {
        void onSuccess(VideoFileUtils.VideoData videoData);
        void onFailure();
    }
}
