/*
 * Splash screen that shows ad content and then moves to the item list. onCreate draws edge to
 * edge, pads the root by the system bar insets, and starts Pushy listening. It also records the
 * screen view, binds the views, and schedules the item list after 3000 ms. A back press finishes
 * the screen through the default handling and reschedules the same move after 500 ms. All
 * scheduling goes through one Handler whose pending work is cleared before each new post, so only
 * the latest delay stays pending.
 */
package com.peltebex.peltebex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.daimajia.slider.library.SliderLayout;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.util.AnalyticsService;

import me.pushy.sdk.Pushy;

/**
 * Splash screen to display Ads Contents Page
 */
public class AdsActivity extends AppCompatActivity {
    @BindView(R.id.progressBarForAds)
    ProgressBar progressBar;
    @BindView(R.id.progress_bar_2)
    ProgressBar progressBar_2;
    @BindView(R.id.ripple_go_to_home)
    RippleView rippleGoToHome;
    @BindView(R.id.slider_layout_image)
    SliderLayout sliderLayoutImage;
    @BindView(R.id.ads_img)
    AppCompatImageView adsImg;

    private final Handler handler = new Handler();

    /**
     * burst is the delay in milliseconds. Clearing earlier callbacks first means a back press
     * replaces the 3000 ms move with a 500 ms one instead of adding a second.
     */
    private void finishAfterDelay(int burst) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::openItemList, burst);
    }

    private void openItemList() {
        Intent i = new Intent(this, ItemListActivity.class);
        startActivity(i);
        // The check avoids a second finish after a back press has already finished the activity.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAfterDelay(500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_ads);
        // The root's padding equals the system bar insets, so content under edge-to-edge drawing
        // stays clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (view, windowInsets) -> {
            final Insets systemGestureInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(systemGestureInsets.left, systemGestureInsets.top, systemGestureInsets.right, systemGestureInsets.bottom);
            return windowInsets;
        });

        Pushy.listen(this);
        new AnalyticsService(this)
                .trackScreen("Splash Screen");
        ButterKnife.bind(this);
        // Runs on every onCreate, so a recreated activity starts a fresh 3000 ms delay.
        finishAfterDelay(3000);
    }
}
