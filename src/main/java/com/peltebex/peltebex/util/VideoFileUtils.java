/*
 * Reads a video's path, display name and byte size from the content resolver and its duration from
 * MediaMetadataRetriever, and packs them into an immutable VideoData that formats duration and
 * size for display.
 */
package com.peltebex.peltebex.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public abstract class VideoFileUtils {

    /**
     * Returns null for a null uri or when the query yields no row. Any exception from the query or
     * the retriever is rethrown wrapped in a RuntimeException, so callers only see unchecked
     * failures. A duration the retriever cannot read becomes 0.
     */
    public static VideoData getVideoData(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            String[] projection = new String[] {
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.SIZE
            };

            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(uri, projection, null, null, null);
            try {
                boolean hasData = cursor != null && cursor.moveToFirst();
                VideoData data = null;
                if (hasData) {
                    int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    int nameColumn = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    int sizeColumn = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);

                    String videoPath = cursor.getString(dataColumn);
                    String videoName = cursor.getString(nameColumn);
                    long videoSize = cursor.getLong(sizeColumn);

                    // The cursor is closed as soon as its three values are read, before the slower
                    // metadata work; the finally below closes it only when this line was not
                    // reached.
                    cursor.close();

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(context, uri);
                        String rawDuration = retriever
                                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        long duration = rawDuration != null ? Long.parseLong(rawDuration) : 0;

                        data = new VideoData(videoPath, videoName, videoSize, duration);
                    } finally {
                        retriever.release();
                    }
                }
                return data;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static class VideoData {

        private final String path;
        private final String name;
        private final long size;
        private final long duration;

        public VideoData(String path, String name, long size, long duration) {
            this.path = path;
            this.name = name;
            this.size = size;
            this.duration = duration;
        }

        /**
         * Duration is in milliseconds. For 3725500 ms: 3725 s gives 1 hour, 2 minutes and 5
         * seconds, so "01:02:05". Fractions of a second are dropped, and hours above 99 print with
         * more than two digits.
         */
        public String formatDuration() {
            long seconds = duration / 1000;
            NumberFormat f = new DecimalFormat("00");
            long hours = seconds / 3600;
            long minutes = (seconds % 3600) / 60;
            long secs = seconds % 60;
            return f.format(hours) + ":" + f.format(minutes) + ":" + f.format(secs);
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        /**
         * Both divisions truncate: 5500000 bytes gives 5371 after the first division and 5 after
         * the second.
         */
        public int getSizeMb() {
            return (int)(size / 1024 / 1024);
        }

        public String getReadableSize() {
            // log10(0) has no unit group
            if (size == 0) {
                return "0 B";
            }
            String[] units = new String[] {"B", "KB", "MB", "GB", "TB"};
            // digitGroups is the whole power of 1024 that fits in size. For 1572864 bytes it is 2,
            // and 1572864 / 1048576 = 1.5 gives "1.5 MB".
            int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
            return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }
    }
}
