/*
 * Gives typed access to the views of one compare-banner page. There is only bind, so the caller
 * inflates the page view and passes it in. bind finds the two buttons, the image, the video player
 * and the label by id and builds the binding, or throws naming the first id that is absent. The
 * page either shows its photo in imageView or plays its video in pvVideo.
 */
package com.peltebex.peltebex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import com.peltebex.peltebex.R;

/**
 * View binding for one page of the compare banner: the photo, the video player, the "n / count"
 * label and the previous (first) and next (second) buttons.
 */
public final class ViewHolderBannerCompareItemListBinding {
    /**
     * Root of the page. getRoot returns it to the pager's view holder.
     */
    private final FrameLayout rootView;
    public final AppCompatImageView firstButton;
    public final AppCompatImageView imageView;
    public final PlayerView pvVideo;
    public final AppCompatImageView secondButton;
    public final TextView textView;

    private ViewHolderBannerCompareItemListBinding(FrameLayout rootView, AppCompatImageView firstButton,
            AppCompatImageView imageView, PlayerView pvVideo, AppCompatImageView secondButton, TextView textView) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.imageView = imageView;
        this.pvVideo = pvVideo;
        this.secondButton = secondButton;
        this.textView = textView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an inflated banner page. The first id missing from the layout is named in a
     * NullPointerException.
     */
    public static ViewHolderBannerCompareItemListBinding bind(View rootView) {
        int id;
        // Each lookup that returns null breaks out of this block at once, and id keeps the id that
        // failed. The lookups run in the order first_button, image_view, pvVideo, second_button,
        // text_view.
        missingId: {
            id = R.id.first_button;
            AppCompatImageView firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) { break missingId; }
            id = R.id.image_view;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) { break missingId; }
            id = R.id.pvVideo;
            PlayerView pvVideo = ViewBindings.findChildViewById(rootView, id);
            if (pvVideo == null) { break missingId; }
            id = R.id.second_button;
            AppCompatImageView secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) { break missingId; }
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) { break missingId; }
            // All five views were found. The cast needs the page root to be a FrameLayout.
            return new ViewHolderBannerCompareItemListBinding((FrameLayout) rootView, firstButton, imageView,
                    pvVideo, secondButton, textView);
        }
        // Builds a message with the full resource name, for example
        // com.peltebex.peltebex:id/pvVideo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
