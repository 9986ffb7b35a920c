/*
 * Wires the views of the item detail screen into the fields of a DecoItemDetailActivity and later
 * clears them. The constructor looks up each view by resource id in the given source view and
 * stores it directly in the activity's fields, so the source must already hold the layout
 * containing every one of these ids. unbind then drops each reference again. The constructor and
 * unbind share the target field: the constructor sets it and unbind nulls it, so the activity's
 * fields are usable only between the two calls, and unbind works once per binding.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiCheckBox;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class DecoItemDetailActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled; it also serves as the bound flag, since null here
     * means unbind has already run.
     */
    private DecoItemDetailActivity target;

    /**
     * Every lookup uses ButterKnife's findRequiredViewAsType, which throws an
     * IllegalStateException naming the quoted field if the id is missing from source or the view
     * is not of the given class. One absent or mistyped view therefore aborts the whole binding,
     * and the fields assigned before it stay set.
     */
    public DecoItemDetailActivity_ViewBinding(DecoItemDetailActivity target, View source) {
        this.target = target;
        // The toolbar field is filled from the toolbar_signup id, so this detail layout must
        // contain a view with that id.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_signup, "field 'toolbar'", Toolbar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarContainer, "field 'progressBar'", FrameLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ZawgyiTextView.class);
        target.stickyScrollView = Utils.findRequiredViewAsType(source, R.id.stickyScrollView, "field 'stickyScrollView'", NestedScrollView.class);
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_detail_title, "field 'itemTitle'", ZawgyiTextViewWithBold.class);
        target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderLayout'", SliderLayout.class);
        target.mSinceTime = Utils.findRequiredViewAsType(source, R.id.sinceTime, "field 'mSinceTime'", ZawgyiTextViewWithBold.class);
        target.viewCount = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", ZawgyiTextViewWithBold.class);
        target.cardViewInfo = Utils.findRequiredViewAsType(source, R.id.cardView_info, "field 'cardViewInfo'", CardView.class);
        target.webView = (WebView) Utils.findRequiredViewAsType(source, R.id.item_detail_webview, "field 'webView'", WebView.class);
        target.postDescription = Utils.findRequiredViewAsType(source, R.id.item_detail_description, "field 'postDescription'", ZawgyiTextView.class);
        target.likeAndShareContainer = Utils.findRequiredViewAsType(source, R.id.likeAndShareContainer, "field 'likeAndShareContainer'", LinearLayout.class);
        target.agentPhoto = Utils.findRequiredViewAsType(source, R.id.agent_photo, "field 'agentPhoto'", ImageView.class);
        target.cardViewAgentPhoto = Utils.findRequiredViewAsType(source, R.id.cardView_agent_photo, "field 'cardViewAgentPhoto'", CardView.class);
        target.agentName = Utils.findRequiredViewAsType(source, R.id.agent_name, "field 'agentName'", ZawgyiTextViewWithBold.class);
        target.agentAddress = Utils.findRequiredViewAsType(source, R.id.agent_address, "field 'agentAddress'", ZawgyiTextViewWithBold.class);
        // These four edit texts and the checkbox below are all required lookups, so a layout
        // variant without the contact fields cannot be bound at all.
        target.contactUserName = Utils.findRequiredViewAsType(source, R.id.edittext_contact_username, "field 'contactUserName'", ZawgyiEditText.class);
        target.contactUserPhone = Utils.findRequiredViewAsType(source, R.id.edittext_contact_phone, "field 'contactUserPhone'", ZawgyiEditText.class);
        target.contactUserEmail = Utils.findRequiredViewAsType(source, R.id.edittext_contact_email, "field 'contactUserEmail'", ZawgyiEditText.class);
        target.contactDescription = Utils.findRequiredViewAsType(source, R.id.edittext_contact_message, "field 'contactDescription'", ZawgyiEditText.class);
        target.contactCheckbox = Utils.findRequiredViewAsType(source, R.id.contact_checkbox, "field 'contactCheckbox'", ZawgyiCheckBox.class);
        target.childContainer = Utils.findRequiredViewAsType(source, R.id.child_container, "field 'childContainer'", FrameLayout.class);
        // The app bar and collapsing toolbar come from deco-specific ids, unlike the toolbar
        // above, which uses the shared toolbar_signup id.
        target.appBarLayout =  Utils.findRequiredViewAsType(source, R.id.deco_detail_app_bar, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.deco_collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.decoPostIdContainer = Utils.findRequiredViewAsType(source, R.id.deco_post_id_container, "field 'decoPostIdContainer'", LinearLayout.class);
        target.decoPostPriceContainer = Utils.findRequiredViewAsType(source, R.id.deco_post_price_container, "field 'decoPostPriceContainer'", LinearLayout.class);
        target.decoPostId =   Utils.findRequiredViewAsType(source, R.id.deco_post_id, "field 'decoPostId'", ZawgyiTextViewWithBold.class);
        target.decoPostPrice =  Utils.findRequiredViewAsType(source, R.id.deco_post_price, "field 'decoPostPrice'", ZawgyiTextViewWithBold.class);
        target.agencyCardView = Utils.findRequiredViewAsType(source, R.id.agency_info_card, "field 'agencyCardView'", CardView.class);
        target.tvFacebookVideo = Utils.findRequiredViewAsType(source, R.id.facebook_video_post, "field 'tvFacebookVideo'", ZawgyiTextView.class);
        // Both cards are checked as MaterialCardView, so a plain CardView at fabMakeContact or
        // contactCard fails the type check, even though the other cards in this class are bound as
        // CardView.
        target.cvMakeContact = Utils.findRequiredViewAsType(source,R.id.fabMakeContact,"field 'cvMakeContact'", MaterialCardView.class);
        target.contactCard = Utils.findRequiredViewAsType(source,R.id.contactCard,"field 'contactCard'", MaterialCardView.class);
    }

    /**
     * Nulls every field the constructor set, in the same order, so the activity holds no views
     * afterwards. Any field added to the constructor needs a matching line here, or it keeps its
     * view after unbind.
     */
    @Override
    public void unbind() {
        DecoItemDetailActivity target = this.target;
        // A second call finds target already null and throws, rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity is kept in a local so the field can be cleared first while the lines below
        // still reach it.
        this.target = null;
        target.toolbar = null;
        target.progressBar =null;
        target.emptyView = null;
        target.stickyScrollView = null;
        target.itemTitle = null;
        target.sliderLayout = null;
        target.mSinceTime = null;
        target.viewCount = null;
        target.cardViewInfo = null;
        target.webView = null;
        target.postDescription = null;
        target.likeAndShareContainer = null;
        target.agentPhoto = null;
        target.cardViewAgentPhoto = null;
        target.agentName = null;
        target.agentAddress = null;
        target.contactUserName = null;
        target.contactUserPhone = null;
        target.contactUserEmail = null;
        target.contactDescription = null;
        target.contactCheckbox = null;
        target.childContainer = null;
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.decoPostIdContainer = null;
        target.decoPostPriceContainer = null;
        target.decoPostId = null;
        target.decoPostPrice = null;
        target.agencyCardView = null;
        target.tvFacebookVideo = null;
        target.cvMakeContact = null;
        target.contactCard = null;
    }
}
