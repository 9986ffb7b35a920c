/*
 * Shows a grid of image albums built from MediaStore rows and returns what the picked album's
 * screen sends back. Control runs through a Handler created in onStart. The worker posts 2001 to
 * show progress, 2002 to bind or refresh the grid and 2005 to show the empty view, while code 1001
 * or a media change restarts the loader. onStart must come before any load because it creates the
 * handler and the observer. onStop stops the worker and drops both, so messages the worker sends
 * after that are discarded.
 */
package com.peltebex.peltebex.selectmultipleimages.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.darsh.multipleimageselect.models.Album;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.selectmultipleimages.adapters.CustomAlbumSelectAdapter;
import com.peltebex.peltebex.selectmultipleimages.helper.Constants;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Lists the device's image folders, one entry per MediaStore bucket. Picking one opens
 * ImageSelectActivity, and its result is passed back to this screen's caller. Loading runs on a
 * worker thread, which reaches the UI and the album list only on the UI thread.
 */
public class CustomAlbumSelectActivity extends HelperActivity {
    /**
     * Counts first loads started from the handler's default branch. It is never reset, so that
     * branch loads at most once per activity instance.
     */
    private int loadCount = 0;
    /**
     * Column order matters: the loader reads bucket id, display name and file path by indexes 0, 1
     * and 2.
     */
    private final String[] projection = new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
    /**
     * Null until the first load finishes. The adapter keeps this same list object, so the list is
     * refilled in place.
     */
    private ArrayList<Album> albumList;
    private CustomAlbumSelectAdapter adapter;
    private TextView emptyView;
    private GridView gridView;
    private ActionBar actionBar;
    private ProgressBar progressBar;
    private Handler handler;
    private ContentObserver contentObserver;
    private Thread loaderThread;
    private ZawgyiTextViewWithBold titleView;

    /**
     * The position indexes albumList, which matches the adapter's rows because both use the same
     * list object. onActivityResult waits for request code 2000.
     */
    private void onAlbumItemClick(AdapterView parent, View view, int position, long id) {
        Intent i = new Intent(getApplicationContext(), ImageSelectActivity.class);
        i.putExtra("album", ((Album) this.albumList.get(position)).name);
        startActivityForResult(i, 2000);
    }

    private void loadAlbums() {
        runInBackground(new AlbumLoaderRunnable());
    }

    /**
     * Orientation 1 is portrait, which gives two columns with each tile half the screen width; any
     * other orientation gives four columns at a quarter. For example, 1080 pixels wide in portrait
     * gives 540-pixel tiles, and 2340 in landscape gives 585. The adapter may not exist yet, so
     * the 2002 message calls this again once it does.
     */
    private void updateGridColumns(int orientation) {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService("window");
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        if (this.adapter != null) {
            this.adapter.setImageSize(orientation == 1 ? metrics.widthPixels / 2 : metrics.widthPixels / 4);
        }
        this.gridView.setNumColumns(orientation == 1 ? 2 : 4);
    }

    /**
     * Also called from the worker thread. Once onStop has cleared the handler, the message is
     * silently dropped.
     */
    private void sendMessage(int message) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage();
            msg.what = message;
            msg.sendToTarget();
        }
    }

    /**
     * Stopping the old loader first keeps at most one loader thread running at a time.
     */
    private void runInBackground(Runnable task) {
        stopLoaderThread();
        this.loaderThread = new Thread(task);
        this.loaderThread.start();
    }

    /**
     * Interrupts the loader, which checks the flag on each cursor row, then waits for it to end.
     * Every caller here runs on the UI thread, which blocks until the loader finishes its current
     * row.
     */
    private void stopLoaderThread() {
        if (this.loaderThread != null && this.loaderThread.isAlive()) {

            this.loaderThread.interrupt();
            try {
                this.loaderThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts code 1001 rather than loading directly, so the reload runs from the handler's queue,
     * which leads to loadAlbums.
     */
    @Override
    protected void onReloadRequested() {
        Message message = this.handler.obtainMessage();
        message.what = 1001;
        message.sendToTarget();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2000, from ImageSelectActivity, is handled. A canceled result or null
        // data leaves this screen open.
        if (requestCode != 2000) {
        } else if (resultCode == RESULT_OK) {
            if (data != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 0 is RESULT_CANCELED, which tells the caller nothing was picked.
        setResult(0);
        finish();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateGridColumns(newConfig.orientation);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_custom_layout_for_getting_all_device_local_image_folders);

        setView(findViewById(R.id.layout_album_select));

        Toolbar toolbarCustomAlbumLocalImageHolder = findViewById(R.id.toolbarCustomAlbumLocalImageHolder);
        titleView = toolbarCustomAlbumLocalImageHolder.findViewById(R.id.toolbarTitleCustomAlbumLocalImageHolder);
        titleView.setText(getString(R.string.select_images));

        setSupportActionBar(toolbarCustomAlbumLocalImageHolder);
        this.actionBar = getSupportActionBar();
        if (this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.setHomeAsUpIndicator(R.drawable.ic_action_arrow_back);
        }
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        Constants.selectionLimit = intent.getIntExtra("limit", 10);
        this.emptyView = (TextView) findViewById(R.id.empty_view);
        this.emptyView.setVisibility(View.INVISIBLE);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.gridView = (GridView) findViewById(R.id.gridView);
        this.gridView.setOnItemClickListener((parent, view, position, id) -> onAlbumItemClick(parent, view, position, id));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.actionBar != null) {
            this.actionBar.setHomeAsUpIndicator(null);
        }
        this.albumList = null;
        // The adapter exists only after a load has finished, hence the null check.
        if (this.adapter != null) {
            this.adapter.release();
        }
        this.gridView.setOnItemClickListener(null);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu item is left to other handlers. The matched id is treated like the back
        // key and returns a canceled result.
        if (item.getItemId() != 16908332) {
            return false;
        }
        onBackPressed();
        return true;
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Created with no Looper argument, so it binds to the UI thread's Looper, where onStart
        // runs. A new handler replaces the old one on every start.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 1001:
                        loadAlbums();
                        return;
                    case 2001:
                        progressBar.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        return;
                    // The first 2002 creates the adapter over albumList, shows the grid and sets
                    // the columns. Later 2002 messages only notify, since the adapter already
                    // holds the refilled list.
                    case 2002:
                        if (adapter == null) {
                            adapter = new CustomAlbumSelectAdapter(getApplicationContext(), albumList);
                            gridView.setAdapter(adapter);
                            progressBar.setVisibility(View.INVISIBLE);
                            gridView.setVisibility(View.VISIBLE);
                            updateGridColumns(getResources().getConfiguration().orientation);
                            return;
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    // Sent only when the MediaStore query returned no cursor; an empty result
                    // still arrives as 2002 with no albums.
                    case 2005:
                        progressBar.setVisibility(View.INVISIBLE);
                        emptyView.setVisibility(View.VISIBLE);
                        return;
                    // Codes other than the four above land here. The first such code triggers a
                    // permission check and a load; later ones do nothing.
                    default:
                        super.handleMessage(msg);
                        if (loadCount == 0) {
                            loadCount++;
                            checkPermission();
                            loadAlbums();
                            return;
                        }
                        return;
                }
            }
        };
        // Callbacks are delivered through the handler, so loadAlbums runs on the UI thread and
        // each media change restarts the loader from scratch. Passing false observes only changes
        // reported on this exact URI or its ancestors.
        this.contentObserver = new ContentObserver(this.handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                loadAlbums();
            }
        };
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, this.contentObserver);
        checkPermission();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The worker is stopped before the handler is dropped. Clearing the queue discards pending
        // display codes, and any message sent later finds a null handler.
        stopLoaderThread();
        getContentResolver().unregisterContentObserver(this.contentObserver);
        this.contentObserver = null;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    protected void hideContent() {
        this.progressBar.setVisibility(View.INVISIBLE);
        this.gridView.setVisibility(View.INVISIBLE);
    }

    /**
     * The query sorts by date_added ascending and the loop walks back from the last row, so rows
     * arrive newest first and the first row kept for a bucket supplies its cover. For example, a
     * bucket with images added at times 1, 2 and 3, where file 3 was deleted, gets image 2 as its
     * cover.
     */
    private class AlbumLoaderRunnable implements Runnable {

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            if (adapter == null) {
                // Only the first load shows the spinner. Later reloads keep the current grid on
                // screen until 2002 arrives.
                sendMessage(2001);
            }
            Cursor albumCursor = getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added");
            // A null cursor is treated as nothing to show.
            if (albumCursor == null) {
                sendMessage(2005);
                return;
            }
            ArrayList<Album> savedAlbums = new ArrayList(albumCursor.getCount());
            HashSet<Long> albumIds = new HashSet();
            if (albumCursor.moveToLast()) {
                do {
                    long bucketId;
                    String name;
                    String cover;
                    File cover2;
                    // Checked on every row. An interrupted run closes its cursor and returns
                    // without posting, leaving albumList as the last full run set it.
                    if (!Thread.interrupted()) {
                        bucketId = albumCursor.getLong(albumCursor.getColumnIndex(projection[0]));
                        name = albumCursor.getString(albumCursor.getColumnIndex(projection[1]));
                        cover = albumCursor.getString(albumCursor.getColumnIndex(projection[2]));
                        cover2 = new File(cover);
                        // A bucket id is recorded only when a row with an existing file is kept,
                        // so a missing newest file does not hide the bucket. A bucket with no
                        // existing file is left out.
                        if (!albumIds.contains(Long.valueOf(bucketId)) && cover2.exists()) {
                            savedAlbums.add(new Album(name, cover));
                            albumIds.add(Long.valueOf(bucketId));
                        }
                    } else {
                        albumCursor.close();
                        return;
                    }
                } while (albumCursor.moveToPrevious());
            }
            albumCursor.close();
            // Cleared and refilled in place, not replaced, because the adapter holds this list
            // object; on the UI thread, which the adapter and item clicks read it from.
            runOnUiThread(() -> {
                if (albumList == null) {
                    albumList = new ArrayList();

                }
                albumList.clear();
                albumList.addAll(savedAlbums);
                sendMessage(2002);
            });
        }
    }
}
