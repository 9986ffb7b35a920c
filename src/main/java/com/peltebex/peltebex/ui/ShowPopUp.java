/*
 * Shows a popup built from the intent extras "Alert", "url", "long_message", "image_url" and
 * "download", then finishes once the user acts on it. onCreate fills the title, an optional URL
 * line, an optional image and a message area. The message area holds either one tappable row per
 * post when "long_message" parses as a JSON array, or the raw text otherwise. The open button
 * hands the URL to AdWebViewActivity, and the close button just finishes. The download text opens
 * the Play Store listing or queues a file with DownloadManager. Every one of these actions ends by
 * finishing this activity.
 */
package com.peltebex.peltebex.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShowPopUp extends Activity {

    ZawgyiTextViewWithBold alertTitle;
    ZawgyiTextView urlText, downloadText, messageText;
    ImageView imageView;
    String url, imageUrl = "null", alert, longMessage, downloadUrl;

    /**
     * A single detector is shared by all instances and is passed to the Utils conversions for each
     * post title in the JSON list.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    Typeface typeface;
    Button openButton, closeButton;
    DownloadManager downloadManager;
    boolean ready = true;
    ZgToast toast;
    LinearLayout itemContainer;

    /**
     * Walks the full list of installed packages and returns true as soon as either of the two Play
     * Store package names matches. GET_UNINSTALLED_PACKAGES also counts packages that were removed
     * but kept their data.
     */
    private boolean isPlayStoreInstalled() {
        List<PackageInfo> listInstallerPackages = getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo info : listInstallerPackages) {
            if (info.packageName.equals("com.google.market") || info.packageName.equals("com.android.vending")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens GeneralDetailActivity on its first tab for the post at the given index of the parsed
     * list. The array and index are captured by the row's click lambda in onCreate, so this runs
     * at tap time, not while the list is built.
     */
    private void openDetail(JsonArray jsonArray, int position, View view) {
        Intent intent2 = new Intent(getApplicationContext(), GeneralDetailActivity.class);

        intent2.putExtra("tab_position", 0);

        // "post_id" is read as a string and parsed, so it must hold decimal digits: "42" opens
        // post 42. This runs outside the try in onCreate, so a bad value is not turned into the
        // plain-text fallback.
        intent2.putExtra("post_id", Integer.parseInt(jsonArray.get(position).getAsJsonObject().get("post_id").getAsString()));
        startActivity(intent2);
    }

    /**
     * An empty url only closes the popup. Otherwise the URL goes to AdWebViewActivity with
     * from_noti_link set, and the popup is then finished so it does not stay behind the web view.
     */
    private void openUrlOrFinish(View view) {
        if (!url.equals("")) {
            Intent intent = new Intent(ShowPopUp.this, AdWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("from_noti_link", true);
            ShowPopUp.this.startActivity(intent);
            ShowPopUp.this.finish();
        } else {
            ShowPopUp.this.finish();
        }
    }

    private void closeDialog(View view) {
        ShowPopUp.this.finish();
    }

    /**
     * Does nothing useful offline except show a toast. With a connection, the "download" extra
     * chooses between the store listing and a DownloadManager file download. The popup finishes
     * afterwards in every case.
     */
    private void startDownload(View view) {
        if (NetService.isNetworkAvailable(getApplicationContext())) {
            // The exact value "apk" stands for this app's own store listing, not for a file URL.
            if (downloadUrl.equals("apk")) {
                if (isPlayStoreInstalled()) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.peltebex.peltebex")));
                    } catch (ActivityNotFoundException anfe) {
                        // The market: scheme needs a store app to handle it; without one, the same
                        // listing is opened as an ordinary web URL.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.peltebex.peltebex")));
                    }
                } else {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.peltebex.peltebex");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }

            } else {
                // Any other non-empty value is treated as a direct file URL and queued with the
                // system download service, which keeps running after this activity finishes.
                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(downloadUrl);

                DownloadManager.Request request = new DownloadManager.Request(uri);
                // The file may use Wi-Fi or mobile data but not roaming. It is saved in the public
                // Downloads folder under the URL's last path segment, so a URL ending in
                // /files/guide.pdf is saved as guide.pdf. A notification stays visible during the
                // download and after it completes.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                downloadManager.enqueue(request);
            }
        } else {
            toast = new ZgToast(getApplicationContext());
            toast.setDefaultStyle();
            toast.setMessage(getResources().getString(R.string.no_internet_connection));
            toast.show();
        }
        // Reached on every path, including the offline toast, so a tap on the download text always
        // closes the popup.
        ShowPopUp.this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = Typeface.createFromAsset(getAssets(), "pyidaungsu.ttf");
        TextView textView = findViewById(android.R.id.title);

        textView.setTypeface(typeface, Typeface.BOLD);
        textView.setText(R.string.app_name);
        setContentView(R.layout.activity_show_pop_up);

        Utils.dpToPx(getApplicationContext(), 240);

        // Each of these five extras must be present, because the code below calls equals on them
        // without a null check.
        Bundle extras = getIntent().getExtras();
        alert = extras.getString("Alert");
        url = extras.getString("url");
        longMessage = extras.getString("long_message");

        imageUrl = extras.getString("image_url");
        downloadUrl = extras.getString("download");

        alertTitle = findViewById(R.id.title_dialog);
        alertTitle.setTypeface(typeface, Typeface.BOLD);

        // The title is first set from the Zawgyi-to-Unicode conversion. When isUnicodeFontNeeded
        // returns true, it is replaced with the Unicode-to-Zawgyi conversion of the original text.
        // An empty alert leaves the layout's default title.
        if (!alert.equals("")) {
            alertTitle.setText(Utils.zawgyiToUnicode(alert));

            if (Utils.isUnicodeFontNeeded()) {
                alertTitle.setText(Utils.unicodeToZawgyi(alert));
            }
        }

        urlText = findViewById(R.id.url_message);
        urlText.setTypeface(typeface, Typeface.BOLD);

        if (!url.equals("")) {
            urlText.setText(url);
            urlText.setVisibility(View.VISIBLE);
        } else {
            urlText.setVisibility(View.GONE);
        }

        messageText = findViewById(R.id.text_message);
        messageText.setTypeface(typeface, Typeface.BOLD);

        itemContainer = findViewById(R.id.list_items_container);

        // A non-empty long message is tried as a JSON array of posts first. Text that is not a
        // JSON array makes the parse or the cast throw, which leads to the plain-text branch in
        // the catch.
        if (!longMessage.equals("")) {

            JsonParser parser = new JsonParser();

            try {
                JsonArray jsonArray = (JsonArray) parser.parse(longMessage);

                itemContainer.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.GONE);

                // Each array element must be an object with "post_title",
                // "post_photo_thumbnail_path" and "post_id". The first two are read here, so a
                // missing one throws into the catch. Rows added before that point stay in the
                // now-hidden container.
                for (int i = 0; i < jsonArray.size(); i++) {

                    View currentResultView = getLayoutInflater().inflate(R.layout.layout_history_item, null, false);

                    View materialDivider = currentResultView.findViewById(R.id.line);

                    ZawgyiTextView jsonResultTitle = (ZawgyiTextView) currentResultView.findViewById(R.id.text_name);

                    jsonResultTitle.setTextColor(getResources().getColor(R.color.dark_black));

                    // Titles go through the same two-step font choice as the alert title, using
                    // the shared detector, and are then rendered as HTML.
                    jsonResultTitle.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, jsonArray.get(i).getAsJsonObject().get("post_title").getAsString())));
                    if (Utils.isUnicodeFontNeeded()) {
                        jsonResultTitle.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonArray.get(i).getAsJsonObject().get("post_title").getAsString())));
                    }
                    jsonResultTitle.setMaxLines(2);

                    ImageView photoThumbnail = (ImageView) currentResultView.findViewById(R.id.image_post_thumbnail);

                    MaterialCardView readMoreLayout = currentResultView.findViewById(R.id.btn_read_more_layout);
                    LinearLayout layoutPost = currentResultView.findViewById(R.id.ll_temp);

                    readMoreLayout.setVisibility(View.GONE);

                    // Picasso loads each thumbnail scaled to 100 by 70 dp, converted to pixels for
                    // this device.
                    Picasso
                            .with(this)
                            .load(jsonArray.get(i).getAsJsonObject().get("post_photo_thumbnail_path").getAsString())
                            .resize(Utils.dpToPx(getApplicationContext(), 100), Utils.dpToPx(getApplicationContext(), 70))
                            .into(photoThumbnail);

                    // The loop counter changes on each pass, so the lambda needs this per-row
                    // final copy. With three posts, the rows capture 0, 1 and 2.
                    final int index = i;

                    layoutPost.setOnClickListener(v -> openDetail(jsonArray, index, v));
                    // Only the last row loses its divider. With three posts, rows 0 and 1 keep
                    // theirs.
                    if (i == jsonArray.size() - 1) {
                        materialDivider.setVisibility(View.GONE);
                    }

                    itemContainer.addView(currentResultView);
                }

            } catch (Exception e) {

                // Fallback: shows the whole long message as text, with the same font choice as the
                // title.
                itemContainer.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(Utils.zawgyiToUnicode(longMessage));

                if (Utils.isUnicodeFontNeeded()) {
                    messageText.setText(Utils.unicodeToZawgyi(longMessage));
                }

            }
        } else {
            messageText.setVisibility(View.GONE);
            itemContainer.setVisibility(View.GONE);
        }

        imageView = (ImageView) findViewById(R.id.imgview);

        // An empty image_url hides the image view. Any other value is loaded by Picasso with the
        // application context.
        if (!imageUrl.equalsIgnoreCase("")) {
            imageView.setVisibility(View.VISIBLE);
            Picasso.with(getApplicationContext()).load(imageUrl).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        openButton = findViewById(R.id.btnopen);
        openButton.setOnClickListener(v -> {
            openUrlOrFinish(v);
        });

        closeButton = findViewById(R.id.pop_window_close_btn);

        closeButton.setOnClickListener(v -> {
            closeDialog(v);
        });

        downloadText = findViewById(R.id.download_text);

        // The download text is shown only when "download" is non-empty, so startDownload is only
        // reachable with a value to act on.
        if (downloadUrl.equals("")) {
            downloadText.setVisibility(View.GONE);
        } else {
            downloadText.setVisibility(View.VISIBLE);
        }

        downloadText.setOnClickListener(v -> {
            startDownload(v);
        });
    }
}
