/*
 * Lets the user pick images from one device album for the caller. When the screen starts it checks
 * read permission. A background thread then queries MediaStore for the album's images, and
 * showImages puts them into the shared images list on the UI thread. Taps toggle Image.isSelected
 * and keep selectedCount, the title and the Done item in step with it. The loader is interrupted
 * when the screen stops or a new load begins, so only the latest load updates the grid.
 */
package com.peltebex.peltebex.selectmultipleimages.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.darsh.multipleimageselect.models.Image;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.selectmultipleimages.adapters.CustomImageSelectAdapter;
import com.peltebex.peltebex.selectmultipleimages.helper.Constants;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the images of one album (the bucket named by the "album" extra), newest first, in a grid.
 * A tap selects or clears an image, up to Constants.selectionLimit images; "Done" returns the
 * selected ones as the parcelable list extra "images" with RESULT_OK.
 */
public class ImageSelectActivity extends HelperActivity {
    private static final int MENU_DONE = 1;
    /**
     * The order of these columns matters: the loader reads the id, name and path by index 0, 1 and
     * 2.
     */
    private final String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
    /**
     * The same list backs the adapter. It is changed only on the UI thread, because the loader
     * fills a separate list.
     */
    private final ArrayList<Image> images = new ArrayList<>();
    private String album;
    /**
     * Must equal the number of images with isSelected set. showImages recounts it after each load.
     */
    private int selectedCount = 0;
    private CustomImageSelectAdapter adapter;
    private GridView gridView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private ZawgyiTextViewWithBold titleView;
    private Thread loaderThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_custom_layout_for_getting_all_device_local_image_folders);
        // Gives HelperActivity the view for its snackbar when permission is refused.
        setView(findViewById(android.R.id.content));

        album = getIntent().getStringExtra("album");
        // The MediaStore query matches on this bucket name, so without it there is nothing to
        // show. The return stops the view setup after finish.
        if (album == null) {
            finish();
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbarCustomAlbumLocalImageHolder);
        titleView = toolbar.findViewById(R.id.toolbarTitleCustomAlbumLocalImageHolder);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_arrow_back);
        }
        updateTitle();

        emptyView = findViewById(R.id.empty_view);
        emptyView.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.progress_bar);
        gridView = findViewById(R.id.gridView);
        // The adapter holds the images list itself, so every change to the list is followed by
        // notifyDataSetChanged.
        adapter = new CustomImageSelectAdapter(getApplicationContext(), images);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> toggleSelection(position));
        updateGridColumns(getResources().getConfiguration().orientation);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen comes to the foreground. It leads to loadImages once read
        // access is held, so the grid is refreshed after returning from the settings or another
        // app.
        checkPermission();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops a load that is still running while the screen is not visible. onStart starts a
        // fresh one.
        stopLoader();
    }

    @Override
    protected void onReloadRequested() {
        loadImages();
    }

    @Override
    protected void hideContent() {
        progressBar.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateGridColumns(newConfig.orientation);
    }

    /** 3 columns in portrait and 5 in landscape, each a share of the screen width. */
    private void updateGridColumns(int orientation) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int columns = orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5;
        // For example, a 1080-pixel-wide portrait screen gives 3 columns of 360 pixels each.
        adapter.setImageSize(metrics.widthPixels / columns);
        gridView.setNumColumns(columns);
    }

    private void toggleSelection(int position) {
        Image image = images.get(position);
        // The limit only blocks adding. Clearing a selected image always works. For example, with
        // a limit of 3 and 3 images selected, a tap on a fourth shows the toast.
        if (!image.isSelected && selectedCount >= Constants.selectionLimit) {
            Toast.makeText(this, "You can select " + Constants.selectionLimit
                    + (Constants.selectionLimit == 1 ? " photo." : " photos."), Toast.LENGTH_SHORT).show();
            return;
        }
        image.isSelected = !image.isSelected;
        selectedCount += image.isSelected ? 1 : -1;
        adapter.notifyDataSetChanged();
        updateTitle();
        // Rebuilds the menu so that Done appears when selectedCount goes from 0 to 1 and
        // disappears when it drops back to 0.
        invalidateOptionsMenu();
    }

    private void updateTitle() {
        // Shows the album name while nothing is selected, otherwise a count such as "2 / 5".
        titleView.setText(selectedCount == 0 ? album : selectedCount + " / " + Constants.selectionLimit);
    }

    private void loadImages() {
        // Interrupts any earlier loader first, so an older result does not overwrite this one.
        stopLoader();
        progressBar.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        loaderThread = new Thread(() -> {
            ArrayList<Image> found = new ArrayList<>();
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{album}, MediaStore.Images.Media.DATE_ADDED);
            if (cursor != null) {
                if (cursor.moveToLast()) {
                    do {
                        // Checked on every row, so an interrupt ends the walk within one row. The
                        // thread closes the cursor and posts nothing.
                        if (Thread.interrupted()) {
                            cursor.close();
                            return;
                        }
                        String path = cursor.getString(cursor.getColumnIndex(projection[2]));
                        // Rows whose path is null or whose file no longer exists on disk are left
                        // out.
                        if (path != null && new File(path).exists()) {
                            found.add(new Image(cursor.getLong(cursor.getColumnIndex(projection[0])),
                                    cursor.getString(cursor.getColumnIndex(projection[1])), path, false));
                        }
                    } while (cursor.moveToPrevious());
                }
                cursor.close();
            }
            // Checked again before posting, so a loader interrupted after its loop does not
            // deliver its list.
            if (!Thread.currentThread().isInterrupted()) {
                runOnUiThread(() -> showImages(found));
            }
        });
        loaderThread.start();
    }

    /** Keeps the selection of images that are still there after a reload. */
    private void showImages(ArrayList<Image> found) {
        if (isFinishing()) {
            return;
        }
        selectedCount = 0;
        for (Image image : found) {
            for (Image old : images) {
                // Matches images by id against the old list. For example, if ids 7 and 9 were
                // selected and 9 is gone, only 7 stays selected and selectedCount becomes 1.
                if (old.isSelected && old.id == image.id) {
                    image.isSelected = true;
                    selectedCount++;
                    break;
                }
            }
        }
        images.clear();
        images.addAll(found);
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.INVISIBLE);
        gridView.setVisibility(images.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        emptyView.setVisibility(images.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        updateTitle();
        invalidateOptionsMenu();
    }

    private void stopLoader() {
        if (loaderThread != null && loaderThread.isAlive()) {
            loaderThread.interrupt();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (selectedCount > 0) {
            menu.add(Menu.NONE, MENU_DONE, Menu.NONE, "Done").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DONE) {
            // Collected in grid order, newest first.
            ArrayList<Image> selected = new ArrayList<>();
            for (Image image : images) {
                if (image.isSelected) {
                    selected.add(image);
                }
            }
            Intent data = new Intent();
            data.putParcelableArrayListExtra("images", selected);
            setResult(Activity.RESULT_OK, data);
            finish();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow goes through onBackPressed so that it also returns
            // RESULT_CANCELED.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
}
