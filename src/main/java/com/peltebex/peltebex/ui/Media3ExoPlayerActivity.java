/*
 * Plays one video, from the "video_url" intent extra, in a PlayerView under a title taken from
 * "post_id_with_type". The ExoPlayer is built and started in onCreate, paused and resumed through
 * playWhenReady as the activity stops and starts, and released in onDestroy. The player view's
 * fullscreen button switches orientation, toolbar visibility and system bars together.
 */
package com.peltebex.peltebex.ui;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class Media3ExoPlayerActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_layout)
    ConstraintLayout toolbarLayout;
    @BindView(R.id.toolbar_title)
    ZawgyiTextViewWithBold toolbarTitle;
    @BindView(R.id.pv_full_view)
    PlayerView pvFullView;
    @BindView(R.id.btn_back_videoplayer)
    AppCompatImageButton btnBackVideoPlayer;

    ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media3_demown);

        ButterKnife.bind(this);

        String post_id_str = getIntent().getStringExtra("post_id_str");
        String post_id_with_type = getIntent().getStringExtra("post_id_with_type");
        String vid = getIntent().getStringExtra("video_url");
        toolbarTitle.setText(post_id_with_type);

        // Built on the application context. Seek back and seek forward each jump 5000 ms, which is
        // 5 seconds.
        player = new ExoPlayer.Builder(getApplicationContext())
                .setSeekBackIncrementMs(5000)
                .setSeekForwardIncrementMs(5000)
                .build();

        Uri videoUri = Uri.parse(vid);
        MediaItem mediaItem = MediaItem.fromUri(videoUri);
        player.setMediaItem(mediaItem);

        pvFullView.setPlayer(player);
        pvFullView.setFullscreenButtonClickListener(isFullScreen -> setFullscreen(isFullScreen));

        // prepare comes after setMediaItem so the item is loaded, and play then starts playback
        // once buffering allows.
        player.prepare();
        player.play();

        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.player.release();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes playback on return to the foreground. onStop pauses without dropping the loaded
        // media, and only onDestroy frees it.
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.setPlayWhenReady(false);
    }

    protected void setupListeners() {
        btnBackVideoPlayer.setOnClickListener(view -> onBackClicked(view));
    }

    /**
     * Fullscreen locks landscape and hides both the toolbar layout and the system bars. Leaving
     * fullscreen locks portrait and restores both, so the screen never rotates freely in either
     * mode.
     */
    private void setFullscreen(boolean fullscreen) {
        Window window = this.getWindow();
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());

        if (fullscreen) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            toolbarLayout.setVisibility(View.GONE);

            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        } else {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            toolbarLayout.setVisibility(View.VISIBLE);

            windowInsetsController.show(WindowInsetsCompat.Type.systemBars());
        }
    }

    /**
     * Only finishes the activity; onDestroy then releases the player.
     */
    private void onBackClicked(View view) {
        finish();
    }
}
