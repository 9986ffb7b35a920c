/*
 * Manages the photos of one ad. loadPhotos fetches the list and builds a new drag-and-drop grid
 * adapter. Every change is sent to the server, and a successful reply calls loadPhotos again, so
 * the grid shows the server's state after each action. Rotate and delete act on one photo chosen
 * from a dialog. Reordering stays local until a save control sends the whole order. Every callback
 * returns early once the activity is finishing.
 */
package com.peltebex.peltebex.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.ImageData;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.customgridview.BaseDynamicGridAdapter;
import com.peltebex.peltebex.ui.widget.customgridview.DynamicGridView;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The photos of one of my ads (extras post_id and post_type, both Strings): a tap offers rotate or
 * delete, a long press drags a photo, and the save card sends the new order. The server lists the
 * photos under "photos", each with "photo_id" and "photo_path".
 */
public class DeletePhotoActivity extends BaseActivity {
  Toolbar mToolbar;
  ZawgyiTextViewWithBold mToolbarTitle;
  ZawgyiTextView mEmptyView, saveImgRearrange;
  DynamicGridView deleteImgGridView;
  MaterialCardView cvSaveManagePhoto;

  /**
   * Intent extras kept as Strings; each request parses them again, and adsParams attaches them to
   * error reports.
   */
  private String postId, postType;
  private SyncPostService service;
  /**
   * Null until the first list arrives; saveOrder does nothing before then, and photoId reads
   * through it.
   */
  private BaseDynamicGridAdapter photoAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_delete_photo);
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    TinyDB tinyDb = new TinyDB(this);
    mToolbarTitle.setText(Utils.isEnglishCulture(tinyDb) ? getString(R.string.delete_photo)
        : Utils.toDisplayText(getString(R.string.delete_photo_mm)));
    postId = getIntent().getStringExtra("post_id");
    postType = getIntent().getStringExtra("post_type");
    service = Utils.createSyncPostService(tinyDb);

    // Shown only after a drag ends, so that there is an order to save.
    cvSaveManagePhoto.setVisibility(View.GONE);
    cvSaveManagePhoto.setOnClickListener(v -> saveOrder());
    saveImgRearrange.setOnClickListener(v -> saveOrder());
    deleteImgGridView.setOnItemClickListener((parent, view, position, id) -> showPhotoOptions(position));
    // A long press starts drag mode at the pressed cell; returning true consumes the long press,
    // so the click listener does not also fire.
    deleteImgGridView.setOnItemLongClickListener((parent, view, position, id) -> {
      deleteImgGridView.startEditMode(position);
      return true;
    });
    // A drop leaves edit mode and shows the save card; nothing is sent until it is tapped.
    deleteImgGridView.setOnDropListener(() -> {
      deleteImgGridView.stopEditMode();
      cvSaveManagePhoto.setVisibility(View.VISIBLE);
    });
    loadPhotos();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void loadPhotos() {
    service.getAllPhotoOfAPost(Integer.parseInt(postId), Integer.parseInt(postType), new Callback<JsonObject>() {
      @Override public void success(JsonObject jsonObject, Response response) {
        if (isFinishing()) return;
        List<JsonObject> photos = new ArrayList<>();
        // A reply without a photos array gives an empty list rather than an error, so the empty
        // view is shown.
        if (jsonObject != null && jsonObject.has("photos") && jsonObject.get("photos").isJsonArray())
          for (JsonElement photo : jsonObject.getAsJsonArray("photos")) photos.add(photo.getAsJsonObject());
        photoAdapter = new BaseDynamicGridAdapter(DeletePhotoActivity.this, photos, 3) {
          @Override public View getView(int position, View convertView, ViewGroup parent) {
            // The same cell as the new-ad form's photo grid (CustomGridAdapter).
            if (convertView == null) convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_image_item, null, false);
            // Each cell loads photo_path with Glide into img_2; a recycled cell is reused without
            // being inflated again.
            Glide.with(DeletePhotoActivity.this).load(((JsonObject) getItem(position)).get("photo_path").getAsString())
                .into((ImageView) convertView.findViewById(R.id.img_2));
            return convertView;
          }
        };
        deleteImgGridView.setAdapter(photoAdapter);
        // The new adapter holds the server's order: a drag made before it is gone.
        cvSaveManagePhoto.setVisibility(View.GONE);
        mEmptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        // The server's error_msg replaces the empty view's text only when no photos came back.
        if (photos.isEmpty() && jsonObject != null && jsonObject.has("error_msg"))
          mEmptyView.setText(Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString())));
      }

      @Override public void failure(RetrofitError error) {
        if (isFinishing()) return;
        // On failure the grid keeps its last adapter and the empty view is shown as well.
        mEmptyView.setVisibility(View.VISIBLE);
        Utils.handleRetrofitError(DeletePhotoActivity.this, error, "Delete Photo : Photo List", adsParams());
      }
    });
  }

  private JsonObject adsParams() {
    JsonObject params = new JsonObject();
    params.addProperty("adsID", postId);
    params.addProperty("adsType", postType);
    return params;
  }

  private String photoId(int position) {
    // The position indexes the adapter's current item list, the same one saveOrder walks.
    return ((JsonObject) photoAdapter.getItem(position)).get("photo_id").getAsString();
  }

  private void showPhotoOptions(final int position) {
    new AlertDialog.Builder(this)
        .setItems(new String[]{"Rotate", "Delete"}, (dialog, which) -> {
          // which is 0 for Rotate and 1 for Delete, in the order of the item array.
          if (which == 0) {
            // Each Rotate tap sends 90 with the photo id and the ad type; the reload shows the
            // server's result.
            service.postPhotoRotate(photoId(position), 90, Integer.parseInt(postType), reloadCallback("Delete Photo : Rotate"));
          } else {
            // Delete asks a second time; No closes the dialog and nothing is sent.
            new AlertDialog.Builder(this)
                .setTitle("Confirmation")
                .setMessage(getString(R.string.delete_photo) + "?")
                .setPositiveButton("Yes", (d, w) -> service.deletePhotoOfAPost(Integer.parseInt(postId),
                    Integer.parseInt(photoId(position)), Integer.parseInt(postType), reloadCallback("Delete Photo : Delete")))
                .setNegativeButton("No", null)
                .show();
          }
        })
        .setNegativeButton("Cancel", null)
        .show();
  }

  /** Sends the photo ids in their grid order, starting at 1. */
  private void saveOrder() {
    if (photoAdapter == null) return;
    List<ImageData> order = new ArrayList<>();
    // For example, grid ids 42, 17 and 8 are sent as (42, 1), (17, 2) and (8, 3).
    for (int i = 0; i < photoAdapter.getCount(); i++) order.add(new ImageData(Long.parseLong(photoId(i)), i + 1));
    service.postPhotoReArrange(postId, Integer.parseInt(postType), order, reloadCallback("Delete Photo : Rearrange"));
  }

  /** Shows the server's message and lists the photos again. */
  private Callback<JsonObject> reloadCallback(final String screenName) {
    return new Callback<JsonObject>() {
      @Override public void success(JsonObject jsonObject, Response response) {
        if (isFinishing() || jsonObject == null) return;
        // Only success == 1 counts as done; any other value, or a missing key, shows error_msg
        // instead.
        boolean ok = jsonObject.has("success") && jsonObject.get("success").getAsInt() == 1;
        // A missing message key gives an empty toast text rather than an exception.
        String message = jsonObject.has(ok ? "success_msg" : "error_msg") ? jsonObject.get(ok ? "success_msg" : "error_msg").getAsString() : "";
        Utils.showToast(DeletePhotoActivity.this, Html.fromHtml(Utils.toDisplayText(message)).toString());
        // The reload builds a new adapter, which also hides the save card again.
        if (ok) loadPhotos();
      }

      @Override public void failure(RetrofitError error) {
        // screenName tells the error report whether rotate, delete or rearrange failed.
        if (!isFinishing()) Utils.handleRetrofitError(DeletePhotoActivity.this, error, screenName, adsParams());
      }
    };
  }
}
