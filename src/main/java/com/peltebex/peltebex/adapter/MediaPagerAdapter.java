/*
 * Feeds a ViewPager with one page per media item. Each page shows an image loaded through Glide,
 * except a video at position 0, which plays through an ExoPlayer in the page's PlayerView.
 * ButterKnife binds each page's views onto fields shared by the whole adapter, so those fields
 * point at the most recently inflated page. From the video page, a double tap, a long press or a
 * click on the caller's image view opens a popup with a second player that picks up the first
 * player's position. Dismissing the popup hands the position back, releases the second player and
 * returns the activity to portrait.
 */
package com.peltebex.peltebex.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.CustomMediaItem;
import com.peltebex.peltebex.ui.ItemDetailActivity;
import com.peltebex.peltebex.util.Utils;

import java.util.ArrayList;

public class MediaPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Untyped list whose elements are cast to CustomMediaItem wherever they are read; its size
     * drives getCount and the badge text.
     */
    private final ArrayList items;

    /**
     * Player for the page-0 video; it stays null until bindVideo runs, which isPlaying,
     * releasePlayer, pauseAll and showFullscreenPlayer all check.
     */
    ExoPlayer exoPlayer;
    /**
     * Player for the popup; showFullscreenPlayer replaces it on each call and exitFullscreen
     * releases it.
     */
    ExoPlayer fullscreenPlayer;

    /**
     * View owned by the caller: it is hidden whenever a page is inflated and slides in and out
     * with the video controller. Once a video is bound, a click on it opens the fullscreen popup.
     */
    private final AppCompatImageView imageView;
    @BindView(R.id.ivDetailedPostImage)
    AppCompatImageView ivDetailedPostImage;
    @BindView(R.id.tvImageVideoBadgeCount)
    AppCompatTextView tvImageVideoBadgeCount;
    @BindView(R.id.pvVideo)
    PlayerView pvVideo;

    private OnItemClickListener itemClickListener;
    /**
     * Taps counted toward a double tap; each tap schedules its own reset to zero 500 ms later.
     */
    private int clickCount = 0;
    /**
     * Shared across bindVideo calls: once the first video size event has stopped a player, this
     * stays false, so players built by later bindVideo calls are not stopped.
     */
    private boolean pendingStop = true;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public MediaPagerAdapter(Context context, ArrayList items, AppCompatImageView imageView) {
        this.context = context;
        this.items = items;
        this.imageView = imageView;
    }

    /**
     * Only two transitions animate. VISIBLE to GONE slides the view down by its height over 1 ms
     * and hides it at the end; not visible to VISIBLE shows the view first so it can slide up over
     * 300 ms. Any other pair, such as GONE to GONE or VISIBLE to INVISIBLE, does nothing.
     */
    private void animateVisibility(View view, int newVisibility) {
        boolean isVisible = view.getVisibility() == View.VISIBLE;
        if (isVisible && newVisibility == View.GONE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, view.getHeight());
            animator.setDuration(1);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
            animator.start();
        } else if (!isVisible && newVisibility == View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0f);
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }

    private void notifyItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * Runs from the popup's dismiss listener. It copies the fullscreen position back to the page
     * player, resumes the page player only if the fullscreen one was playing, then releases the
     * fullscreen player. The context must be an ItemDetailActivity, or the cast that restores
     * portrait throws ClassCastException.
     */
    private void exitFullscreen() {
        exoPlayer.seekTo(fullscreenPlayer.getCurrentPosition());
        if (fullscreenPlayer.isPlaying()) {
            exoPlayer.prepare();
            exoPlayer.setPlayWhenReady(true);
        }
        fullscreenPlayer.release();
        ((ItemDetailActivity) context).setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void onControllerVisibilityChanged(AppCompatImageView btnClose, int visibility) {
        animateVisibility(btnClose, visibility);
    }

    private void onImageControllerVisibility(int visibility) {
        animateVisibility(imageView, visibility);
    }

    private void onVideoClick(View view) {
        showFullscreenPlayer(pvVideo);
    }

    private void resetClickCount() {
        this.clickCount = 0;
    }

    // A second tap within 500 ms opens the fullscreen player
    private void handlePlayerClick(View view) {
        clickCount++;
        new Handler().postDelayed(this::resetClickCount, 500);
        // Opening also needs an item click listener to be set. The count is zeroed here, so a
        // third quick tap starts a new pair.
        if (clickCount == 2 && itemClickListener != null) {
            clickCount = 0;
            showFullscreenPlayer(view);
        }
    }

    /**
     * Returning false reports the long click as not consumed.
     */
    private boolean handlePlayerLongClick(View view) {
        showFullscreenPlayer(view);
        return false;
    }

    /**
     * Hides the player view so the page shows only the image. Glide caches on disk with
     * DiskCacheStrategy.ALL and shows the placeholder while loading and the error drawable on
     * failure.
     */
    private void bindImage(int position) {
        pvVideo.setVisibility(View.GONE);
        ivDetailedPostImage.setVisibility(View.VISIBLE);
        Glide
                .with(context)
                .load(((CustomMediaItem) items.get(position)).getUrl())
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivDetailedPostImage);
    }

    private void bindVideo(int position) {
        ivDetailedPostImage.setVisibility(View.GONE);
        // Each call builds a new player and assigns it to exoPlayer; the seek back and forward
        // buttons step 5000 ms.
        exoPlayer = new ExoPlayer.Builder(context)
                .setSeekBackIncrementMs(5000L)
                .setSeekForwardIncrementMs(5000L)
                .build();
        Uri url = Uri.parse(((CustomMediaItem) items.get(position)).getUrl());
        MediaItem mediaItem = MediaItem.fromUri(url);
        exoPlayer.setMediaItem(mediaItem);
        pvVideo.setPlayer(exoPlayer);
        exoPlayer.prepare();
        exoPlayer.play();
        // When the controller shows or hides, the caller's image view slides in or out through
        // animateVisibility.
        pvVideo.setControllerVisibilityListener((PlayerView.ControllerVisibilityListener) this::onImageControllerVisibility);
        imageView.setOnClickListener(this::onVideoClick);

        pvVideo.setOnClickListener(this::handlePlayerClick);
        pvVideo.setOnLongClickListener(this::handlePlayerLongClick);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, context clicks are reported as not handled.
            pvVideo.setOnContextClickListener(v -> false);
        }

        exoPlayer.addListener(new Player.Listener() {


            // Stops playback the first time the video size is reported
            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                // Playback started above is stopped here once the first frame size is known, which
                // leaves the player idle. A later play needs prepare again, as exitFullscreen
                // does.
                if (pendingStop) {
                    exoPlayer.stop();
                    pendingStop = false;
                }
            }

        });
    }

    /**
     * False when no video has been bound yet.
     */
    public boolean isPlaying() {
        if (exoPlayer != null) {
            return exoPlayer.isPlaying();
        }
        return false;
    }

    public void releasePlayer() {
        if (exoPlayer != null) exoPlayer.release();
        if (fullscreenPlayer != null) fullscreenPlayer.release();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Builds a fresh fullscreen player on each call, hands it the page player's current item and
     * position, then pauses the page player before showing the popup. If the page player was
     * playing, the new player plays from that position; otherwise it is prepared and played only
     * until its first video size report stops it.
     */
    public void showFullscreenPlayer(View view) {
        // With no bound video there is nothing to mirror, so an error dialog is shown instead.
        if (exoPlayer == null) {
            Utils.showMessageDialog(context, context.getString(R.string.player_error));
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.popup_fullscreen_video, null);
        PlayerView pvFullscreenPlayer = customView.findViewById(R.id.pvFullscreenPlayer);
        AppCompatImageView ivMovieFromSelector = customView.findViewById(R.id.ivMovieFromSelector);
        AppCompatImageView btnCloseFullscreen = customView.findViewById(R.id.btnCloseFullscreen);
        // Focusable popup that covers the whole window. Both close controls only dismiss it, and
        // the dismiss listener does the hand-back.
        PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);


        fullscreenPlayer = new ExoPlayer.Builder(context)
                .setSeekBackIncrementMs(5000L)
                .setSeekForwardIncrementMs(5000L)
                .build();
        // If the page player has no current item, the fullscreen player gets none.
        if (exoPlayer.getCurrentMediaItem() != null) {
            fullscreenPlayer.setMediaItem(exoPlayer.getCurrentMediaItem());
        }
        ((ItemDetailActivity) context).setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        pvFullscreenPlayer.setPlayer(fullscreenPlayer);
        pvFullscreenPlayer.setControllerVisibilityListener((PlayerView.ControllerVisibilityListener) visibility -> {

            onControllerVisibilityChanged(btnCloseFullscreen, visibility);
        });
        btnCloseFullscreen.setOnClickListener(v -> popupWindow.dismiss());

        ivMovieFromSelector.setOnClickListener(v -> popupWindow.dismiss());

        popupWindow.setOnDismissListener(() -> {
            exitFullscreen();
        });

        // The position is set before prepare, so playback starts where the page player was.
        fullscreenPlayer.seekTo(exoPlayer.getCurrentPosition());
        if (exoPlayer.isPlaying()) {

            fullscreenPlayer.setPlayWhenReady(true);

            fullscreenPlayer.prepare();
            fullscreenPlayer.play();
        }

        if (!exoPlayer.isPlaying()) {
            // This local flag shadows the field, so each popup's player is stopped on its own
            // first size report, apart from the page player's flag.
            final boolean[] pendingStop = {true};
            fullscreenPlayer.prepare();
            fullscreenPlayer.play();
            fullscreenPlayer.addListener(new Player.Listener() {
                // Stops playback the first time the video size is reported
                @Override
                public void onVideoSizeChanged(VideoSize videoSize) {
                    if (pendingStop[0]) {
                        fullscreenPlayer.stop();
                    }
                    pendingStop[0] = false;
                }
            });
        }
        // The page player is paused only after both isPlaying checks above, so it is read while
        // still in its original state.
        exoPlayer.setPlayWhenReady(false);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Clears only play-when-ready; the players stay prepared and keep their positions.
     */
    public void pauseAll() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        if (fullscreenPlayer != null) {
            fullscreenPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A page-0 video whose container already has a first child reuses that child instead of
        // inflating and binding again, so the running player carries on. destroyItem never removes
        // that view. Example: with a video at 0, swiping to page 2 and back returns the same child
        // 0.
        if (position == 0 && ((CustomMediaItem) items.get(position)).isVideo() && container.getChildAt(0) != null) {
            return container.getChildAt(0);
        }
        // Every freshly inflated page hides the caller's image view; on a video page the
        // controller listener can show it again.
        imageView.setVisibility(View.GONE);
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.pager_item_container, container, false);
        // Binding overwrites the adapter's shared view fields, so bindVideo and bindImage below
        // act on this page's views.
        ButterKnife.bind(this, view);
        // Only position 0 can be a video; a video item at any other position goes through
        // bindImage with its URL.
        if (position == 0 && ((CustomMediaItem) items.get(position)).isVideo()) {
            bindVideo(position);
        } else {
            bindImage(position);
        }
        // The badge is 1-based: position 2 of 5 items reads "3/5".
        tvImageVideoBadgeCount.setText((position + 1) + "/" + items.size());
        // A tap on the page reports its position to the listener, if one is set.
        view.setOnClickListener(v -> notifyItemClick(position, v));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // A video at page 0 is never removed from the container. This matches the reuse of
        // the first child in instantiateItem.
        if (position == 0 && ((CustomMediaItem) items.get(position)).isVideo()) {
            return;
        }
        container.removeView((View) object);
    }
}
