/*
 * Gives typed access to the views of the activity_item_compare layout, so callers need no
 * findViewById. Either inflate method creates the layout and hands its root to bind, which looks
 * up each required child id in turn. bind returns a binding holding all three views or throws, so
 * a returned binding never has a null view field.
 */
package com.peltebex.peltebex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.peltebex.peltebex.R;

/**
 * View binding for activity_item_compare: the pager of compared items, its loading spinner and the
 * back button.
 */
public final class ActivityItemCompareBinding {
    private final RelativeLayout rootView;
    public final AppCompatImageView backButton;
    public final ProgressBar progressBar;
    public final ViewPager2 vpItemCompare;

    private ActivityItemCompareBinding(RelativeLayout rootView, AppCompatImageView backButton,
            ProgressBar progressBar, ViewPager2 vpItemCompare) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.progressBar = progressBar;
        this.vpItemCompare = vpItemCompare;
    }

    /**
     * Root of the layout, the view a caller passes to setContentView.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityItemCompareBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    public static ActivityItemCompareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and added by hand below, so parent only supplies layout
        // params here; parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_item_compare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated activity_item_compare. The first id missing from the layout is named in a
     * NullPointerException.
     */
    public static ActivityItemCompareBinding bind(View rootView) {
        int id;
        // A missing view breaks out of this labeled block with id still holding that view's id, so
        // the code after the block can name it.
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) { break missingId; }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) { break missingId; }
            id = R.id.vp_item_compare;
            ViewPager2 vpItemCompare = ViewBindings.findChildViewById(rootView, id);
            if (vpItemCompare == null) { break missingId; }
            return new ActivityItemCompareBinding((RelativeLayout) rootView, backButton, progressBar, vpItemCompare);
        }
        // getResourceName gives the full name, such as com.peltebex.peltebex:id/back_button, for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
