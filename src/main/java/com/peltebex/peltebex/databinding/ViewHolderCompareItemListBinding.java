/*
 * Binds a view holder layout whose root is a LinearLayout. The static bind method walks the
 * inflated tree once, looks up each required child by its R.id, and checks each result for null.
 * The views are then handed, in a fixed positional order, to a private constructor that stores
 * them in public final fields. If any lookup fails, no binding object is built. Instead, the id of
 * the first missing child is turned into its resource name and thrown inside a
 * NullPointerException. Callers then reach every child through the fields and never call
 * findViewById themselves.
 */
package com.peltebex.peltebex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

/**
 * Holds one reference per bound view. It has no setters and no mutable state, so a binding made by
 * bind always points at the same view objects. It stays valid only as long as the caller keeps
 * those views.
 */
public final class ViewHolderCompareItemListBinding {
    /**
     * Holds the root passed to bind, cast to LinearLayout. It is private, so code outside this
     * class reaches the root's children only through the public fields below.
     */
    private final LinearLayout rootView;
    /**
     * Each public field is named after the R.id it was found under, with a few exceptions noted at
     * those fields. After a successful bind, each child field holds a view that passed a null
     * check in bind.
     */
    public final ZawgyiTextViewWithBold boldText1;
    public final ZawgyiTextView text1;
    public final ZawgyiTextViewWithBold boldText2;
    public final ZawgyiTextViewWithBold boldText3;
    public final ImageView image1;
    public final ZawgyiTextViewWithBold boldText4;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    public final AppCompatImageView image2;
    public final LinearLayout layout3;
    public final CardView cardView1;
    public final CardView cardView2;
    public final ZawgyiTextView text2;
    public final MaterialCardView materialCard1;
    public final MaterialCardView materialCard2;
    public final MaterialCardView materialCard3;
    public final CardView cardView3;
    /**
     * This field is filled from the R.id.cardView4 lookup, so searching the layout for
     * "cvLikeCount" finds no matching id.
     */
    public final CardView cvLikeCount;
    public final MaterialCardView materialCard4;
    public final CardView cardView5;
    public final CardView cardView6;
    public final MaterialCardView materialCard5;
    public final MaterialCardView materialCard6;
    /**
     * This is the spring-animated dots indicator from the viewpagerdotsindicator library. It is
     * found under R.id.dotsIndicator.
     */
    public final SpringDotsIndicator dotsIndicator;
    public final ZawgyiTextView text3;
    public final LinearLayout layout4;
    public final ZawgyiTextViewWithBold boldText5;
    public final ZawgyiTextView text4;
    /**
     * This field is filled from the R.id.image3 lookup and declared as AppCompatImageView. A view
     * with that id must be an AppCompatImageView or a subclass, or bind throws ClassCastException.
     */
    public final AppCompatImageView imgVideoFullscreen;
    public final ZawgyiTextViewWithBold boldText6;
    public final ImageView image4;
    public final LinearLayout layout5;
    public final LinearLayout layout6;
    public final LinearLayout layout7;
    public final LinearLayout layout8;
    /**
     * bind does not look this up as a child. It receives the same LinearLayout as rootView, so
     * layout9 and the private root always refer to one object.
     */
    public final LinearLayout layout9;
    public final LinearLayout layout10;
    /**
     * This field is filled from the R.id.layout11 lookup, not from an id named likeRow.
     */
    public final LinearLayout likeRow;
    public final ZawgyiTextView text5;
    public final ZawgyiTextViewWithBold boldText7;
    public final ZawgyiTextView text6;
    public final ZawgyiTextView text7;
    /**
     * This field is filled from the R.id.layout21 lookup, even though it sits between text7 and
     * text8 in declaration order.
     */
    public final LinearLayout layoutLikeIconAndCount;
    public final ZawgyiTextView text8;
    public final MaterialCardView materialCard7;
    public final LinearLayout layout13;
    public final LinearLayout layout14;
    public final LinearLayout layout15;
    public final LinearLayout layout16;
    public final ZawgyiTextViewWithBold boldText8;
    public final ZawgyiTextViewWithBold boldText9;
    public final ZawgyiTextViewWithBold boldText10;
    public final ZawgyiTextView text9;
    public final ZawgyiTextViewWithBold boldText11;
    public final ZawgyiTextViewWithBold boldText12;
    public final ZawgyiTextViewWithBold boldText13;
    public final LinearLayout layout17;
    public final ZawgyiTextViewWithBold boldText14;
    public final ZawgyiTextView text10;
    public final ZawgyiTextViewWithBold boldText15;
    public final ZawgyiTextViewWithBold boldText16;
    public final ZawgyiTextViewWithBold boldText17;
    public final ZawgyiTextViewWithBold boldText18;
    public final LinearLayout layout18;
    public final ZawgyiTextView text11;
    public final MaterialCardView materialCard8;
    public final ZawgyiTextViewWithBold boldText19;
    /**
     * This is a NestedScrollView, so scrolling inside it can cooperate with nested-scrolling
     * parents and children.
     */
    public final NestedScrollView scrollView;
    public final TabLayout tabLayout;
    public final ZawgyiTextView text12;
    public final ZawgyiTextViewWithBold boldText20;
    public final ZawgyiTextView text13;
    public final ZawgyiTextView text14;
    public final ZawgyiTextView text15;
    /**
     * This is the one field typed as a plain TextView, not a Zawgyi widget. Any TextView subclass
     * with id textView satisfies the lookup.
     */
    public final TextView textView;
    public final ZawgyiTextView text16;
    public final ZawgyiTextView text17;
    public final ZawgyiTextViewWithBold boldText21;
    public final ZawgyiTextView text18;
    public final ZawgyiTextView text19;
    public final ZawgyiTextView text20;
    public final ZawgyiTextView text21;
    public final ZawgyiTextView text22;
    public final ZawgyiTextViewWithBold boldText22;
    public final ZawgyiTextView text23;
    public final ZawgyiTextView text24;
    public final ZawgyiTextView text25;
    public final ZawgyiTextView text26;
    public final ZawgyiTextViewWithBold boldText23;
    public final LinearLayout layout19;
    public final ZawgyiTextViewWithBold boldText24;
    /**
     * This field is filled from the R.id.view_pager lookup. It is the only id here written in
     * snake case, so renaming the field does not change the id that bind searches for.
     */
    public final ViewPager2 viewPagerBanner;
    public final LinearLayout layout20;

    /**
     * The parameters are positional, and many share a type. Swapping two neighbouring LinearLayout
     * or ZawgyiTextView arguments in the call from bind would still compile and would silently
     * attach the wrong views to fields. Any reorder here must be mirrored exactly in bind's call.
     */
    private ViewHolderCompareItemListBinding(LinearLayout rootLayout, ZawgyiTextViewWithBold boldText1,
            ZawgyiTextView text1, ZawgyiTextViewWithBold boldText2, ZawgyiTextViewWithBold boldText3, ImageView image1,
            ZawgyiTextViewWithBold boldText4, LinearLayout layout1, LinearLayout layout2, AppCompatImageView image2,
            LinearLayout layout3, CardView cardView1, CardView cardView2, ZawgyiTextView text2, MaterialCardView materialCard1,
            MaterialCardView materialCard2, MaterialCardView materialCard3, CardView cardView3, CardView cardView4,
            MaterialCardView materialCard4, CardView cardView5, CardView cardView6, MaterialCardView materialCard5,
            MaterialCardView materialCard6, SpringDotsIndicator dotsIndicator, ZawgyiTextView text3, LinearLayout layout4,
            ZawgyiTextViewWithBold boldText5, ZawgyiTextView text4, AppCompatImageView image3, ZawgyiTextViewWithBold boldText6,
            ImageView image4, LinearLayout layout5, LinearLayout layout6, LinearLayout layout7, LinearLayout layout8,
            LinearLayout layout9, LinearLayout layout10, LinearLayout layout11, ZawgyiTextView text5,
            ZawgyiTextViewWithBold boldText7, ZawgyiTextView text6, ZawgyiTextView text7, LinearLayout layout21, ZawgyiTextView text8,
            MaterialCardView materialCard7, LinearLayout layout13, LinearLayout layout14, LinearLayout layout15, LinearLayout layout16,
            ZawgyiTextViewWithBold boldText8, ZawgyiTextViewWithBold boldText9, ZawgyiTextViewWithBold boldText10, ZawgyiTextView text9,
            ZawgyiTextViewWithBold boldText11, ZawgyiTextViewWithBold boldText12, ZawgyiTextViewWithBold boldText13,
            LinearLayout layout17, ZawgyiTextViewWithBold boldText14, ZawgyiTextView text10, ZawgyiTextViewWithBold boldText15,
            ZawgyiTextViewWithBold boldText16, ZawgyiTextViewWithBold boldText17, ZawgyiTextViewWithBold boldText18,
            LinearLayout layout18, ZawgyiTextView text11, MaterialCardView materialCard8, ZawgyiTextViewWithBold boldText19,
            NestedScrollView scrollView, TabLayout tabLayout, ZawgyiTextView text12, ZawgyiTextViewWithBold boldText20,
            ZawgyiTextView text13, ZawgyiTextView text14, ZawgyiTextView text15, TextView textView, ZawgyiTextView text16,
            ZawgyiTextView text17, ZawgyiTextViewWithBold boldText21, ZawgyiTextView text18, ZawgyiTextView text19,
            ZawgyiTextView text20, ZawgyiTextView text21, ZawgyiTextView text22, ZawgyiTextViewWithBold boldText22,
            ZawgyiTextView text23, ZawgyiTextView text24, ZawgyiTextView text25, ZawgyiTextView text26,
            ZawgyiTextViewWithBold boldText23, LinearLayout layout19, ZawgyiTextViewWithBold boldText24, ViewPager2 viewPager,
            LinearLayout layout20) {
        // The root is stored here and again as layout9, because bind passes the same rootLayout in
        // both positions.
        this.rootView = rootLayout;
        this.boldText1 = boldText1;
        this.text1 = text1;
        this.boldText2 = boldText2;
        this.boldText3 = boldText3;
        this.image1 = image1;
        this.boldText4 = boldText4;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.image2 = image2;
        this.layout3 = layout3;
        this.cardView1 = cardView1;
        this.cardView2 = cardView2;
        this.text2 = text2;
        this.materialCard1 = materialCard1;
        this.materialCard2 = materialCard2;
        this.materialCard3 = materialCard3;
        this.cardView3 = cardView3;
        // The cardView4 parameter lands in the field named cvLikeCount. This is the point where
        // the id name and the field name part ways.
        this.cvLikeCount = cardView4;
        this.materialCard4 = materialCard4;
        this.cardView5 = cardView5;
        this.cardView6 = cardView6;
        this.materialCard5 = materialCard5;
        this.materialCard6 = materialCard6;
        this.dotsIndicator = dotsIndicator;
        this.text3 = text3;
        this.layout4 = layout4;
        this.boldText5 = boldText5;
        this.text4 = text4;
        // The image3 parameter is stored as imgVideoFullscreen. Keep this pairing in mind when
        // matching layout ids to fields.
        this.imgVideoFullscreen = image3;
        this.boldText6 = boldText6;
        this.image4 = image4;
        this.layout5 = layout5;
        this.layout6 = layout6;
        this.layout7 = layout7;
        this.layout8 = layout8;
        // In practice this receives rootLayout from bind, the 37th argument, so layout9 is the
        // root view itself.
        this.layout9 = layout9;
        this.layout10 = layout10;
        // The layout11 parameter becomes likeRow.
        this.likeRow = layout11;
        this.text5 = text5;
        this.boldText7 = boldText7;
        this.text6 = text6;
        this.text7 = text7;
        // The layout21 parameter becomes layoutLikeIconAndCount.
        this.layoutLikeIconAndCount = layout21;
        this.text8 = text8;
        this.materialCard7 = materialCard7;
        this.layout13 = layout13;
        this.layout14 = layout14;
        this.layout15 = layout15;
        this.layout16 = layout16;
        this.boldText8 = boldText8;
        this.boldText9 = boldText9;
        this.boldText10 = boldText10;
        this.text9 = text9;
        this.boldText11 = boldText11;
        this.boldText12 = boldText12;
        this.boldText13 = boldText13;
        this.layout17 = layout17;
        this.boldText14 = boldText14;
        this.text10 = text10;
        this.boldText15 = boldText15;
        this.boldText16 = boldText16;
        this.boldText17 = boldText17;
        this.boldText18 = boldText18;
        this.layout18 = layout18;
        this.text11 = text11;
        this.materialCard8 = materialCard8;
        this.boldText19 = boldText19;
        this.scrollView = scrollView;
        this.tabLayout = tabLayout;
        this.text12 = text12;
        this.boldText20 = boldText20;
        this.text13 = text13;
        this.text14 = text14;
        this.text15 = text15;
        this.textView = textView;
        this.text16 = text16;
        this.text17 = text17;
        this.boldText21 = boldText21;
        this.text18 = text18;
        this.text19 = text19;
        this.text20 = text20;
        this.text21 = text21;
        this.text22 = text22;
        this.boldText22 = boldText22;
        this.text23 = text23;
        this.text24 = text24;
        this.text25 = text25;
        this.text26 = text26;
        this.boldText23 = boldText23;
        this.layout19 = layout19;
        this.boldText24 = boldText24;
        // The viewPager parameter, found under R.id.view_pager, is stored as viewPagerBanner.
        this.viewPagerBanner = viewPager;
        this.layout20 = layout20;
    }

    /**
     * The caller passes the already inflated root, typically from a view holder's constructor. The
     * root must be a LinearLayout, or the cast part-way through throws ClassCastException. Lookups
     * run in a fixed order, so when several views are missing, only the earliest one in that order
     * is reported. For example, if text1 and layout20 are both absent, the message names text1.
     */
    public static ViewHolderCompareItemListBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block and is reported below.
        int id;
        // A labeled block lets each failed check jump straight past the return to the error path,
        // with no flag or nested ifs. id is set before the first possible break. Java therefore
        // treats it as definitely assigned after the block, and it still holds the last id tried
        // when the break happened.
        missingId: {
            id = R.id.boldText1;
            // ViewBindings.findChildViewById searches rootView's descendants, skipping rootView
            // itself, and returns null when nothing matches. Its generic return is cast to the
            // local's declared type. A view that has the id but a different class throws
            // ClassCastException here, not the missing-view message.
            ZawgyiTextViewWithBold boldText1 = ViewBindings.findChildViewById(rootView, id);
            if (boldText1 == null) { break missingId; }
            id = R.id.text1;
            ZawgyiTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) { break missingId; }
            id = R.id.boldText2;
            // The local names carry an extra digit, so boldText22 here is the R.id.boldText2 view.
            // It is a different view from the one the local boldText222 holds later, which is
            // R.id.boldText22. Always read the id line, not the variable name.
            ZawgyiTextViewWithBold boldText22 = ViewBindings.findChildViewById(rootView, id);
            if (boldText22 == null) { break missingId; }
            id = R.id.boldText3;
            // The suffix differs again here: boldText31 holds R.id.boldText3, and image12 below
            // holds R.id.image1.
            ZawgyiTextViewWithBold boldText31 = ViewBindings.findChildViewById(rootView, id);
            if (boldText31 == null) { break missingId; }
            id = R.id.image1;
            ImageView image12 = ViewBindings.findChildViewById(rootView, id);
            if (image12 == null) { break missingId; }
            id = R.id.boldText4;
            ZawgyiTextViewWithBold boldText42 = ViewBindings.findChildViewById(rootView, id);
            if (boldText42 == null) { break missingId; }
            id = R.id.layout1;
            LinearLayout layout12 = ViewBindings.findChildViewById(rootView, id);
            if (layout12 == null) { break missingId; }
            id = R.id.layout2;
            LinearLayout layout22 = ViewBindings.findChildViewById(rootView, id);
            if (layout22 == null) { break missingId; }
            id = R.id.image2;
            AppCompatImageView image22 = ViewBindings.findChildViewById(rootView, id);
            if (image22 == null) { break missingId; }
            id = R.id.layout3;
            LinearLayout layout32 = ViewBindings.findChildViewById(rootView, id);
            if (layout32 == null) { break missingId; }
            id = R.id.cardView1;
            CardView cardView12 = ViewBindings.findChildViewById(rootView, id);
            if (cardView12 == null) { break missingId; }
            id = R.id.cardView2;
            CardView cardView22 = ViewBindings.findChildViewById(rootView, id);
            if (cardView22 == null) { break missingId; }
            id = R.id.text2;
            ZawgyiTextView text22 = ViewBindings.findChildViewById(rootView, id);
            if (text22 == null) { break missingId; }
            id = R.id.materialCard1;
            MaterialCardView materialCard12 = ViewBindings.findChildViewById(rootView, id);
            if (materialCard12 == null) { break missingId; }
            id = R.id.materialCard2;
            MaterialCardView materialCard22 = ViewBindings.findChildViewById(rootView, id);
            if (materialCard22 == null) { break missingId; }
            id = R.id.materialCard3;
            MaterialCardView materialCard32 = ViewBindings.findChildViewById(rootView, id);
            if (materialCard32 == null) { break missingId; }
            id = R.id.cardView3;
            CardView cardView32 = ViewBindings.findChildViewById(rootView, id);
            if (cardView32 == null) { break missingId; }
            // This view is later passed in the cardView4 position and ends up in cvLikeCount.
            id = R.id.cardView4;
            CardView cardView42 = ViewBindings.findChildViewById(rootView, id);
            if (cardView42 == null) { break missingId; }
            id = R.id.materialCard4;
            MaterialCardView materialCard42 = ViewBindings.findChildViewById(rootView, id);
            if (materialCard42 == null) { break missingId; }
            id = R.id.cardView5;
            CardView cardView52 = ViewBindings.findChildViewById(rootView, id);
            if (cardView52 == null) { break missingId; }
            id = R.id.cardView6;
            CardView cardView62 = ViewBindings.findChildViewById(rootView, id);
            if (cardView62 == null) { break missingId; }
            id = R.id.materialCard5;
            MaterialCardView materialCard52 = ViewBindings.findChildViewById(rootView, id);
            if (materialCard52 == null) { break missingId; }
            id = R.id.materialCard6;
            MaterialCardView materialCard62 = ViewBindings.findChildViewById(rootView, id);
            if (materialCard62 == null) { break missingId; }
            // The declared type makes the lookup require a SpringDotsIndicator. A plain view with
            // this id fails with ClassCastException.
            id = R.id.dotsIndicator;
            SpringDotsIndicator dotsIndicator2 = ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicator2 == null) { break missingId; }
            id = R.id.text3;
            ZawgyiTextView text32 = ViewBindings.findChildViewById(rootView, id);
            if (text32 == null) { break missingId; }
            id = R.id.layout4;
            LinearLayout layout42 = ViewBindings.findChildViewById(rootView, id);
            if (layout42 == null) { break missingId; }
            id = R.id.boldText5;
            ZawgyiTextViewWithBold boldText52 = ViewBindings.findChildViewById(rootView, id);
            if (boldText52 == null) { break missingId; }
            id = R.id.text4;
            ZawgyiTextView text42 = ViewBindings.findChildViewById(rootView, id);
            if (text42 == null) { break missingId; }
            // This lookup feeds the imgVideoFullscreen field.
            id = R.id.image3;
            AppCompatImageView image32 = ViewBindings.findChildViewById(rootView, id);
            if (image32 == null) { break missingId; }
            id = R.id.boldText6;
            ZawgyiTextViewWithBold boldText62 = ViewBindings.findChildViewById(rootView, id);
            if (boldText62 == null) { break missingId; }
            id = R.id.image4;
            ImageView image42 = ViewBindings.findChildViewById(rootView, id);
            if (image42 == null) { break missingId; }
            id = R.id.layout5;
            LinearLayout layout52 = ViewBindings.findChildViewById(rootView, id);
            if (layout52 == null) { break missingId; }
            id = R.id.layout6;
            LinearLayout layout62 = ViewBindings.findChildViewById(rootView, id);
            if (layout62 == null) { break missingId; }
            id = R.id.layout7;
            LinearLayout layout72 = ViewBindings.findChildViewById(rootView, id);
            if (layout72 == null) { break missingId; }
            id = R.id.layout8;
            LinearLayout layout82 = ViewBindings.findChildViewById(rootView, id);
            if (layout82 == null) { break missingId; }
            // Here the root is cast instead of looked up, and the cast is what later fills
            // layout9. The cast runs only after every lookup above has passed. So with a
            // non-LinearLayout root, a missing earlier child is still reported as a
            // NullPointerException first. With all earlier children present, the
            // ClassCastException comes from this line.
            LinearLayout rootLayout = (LinearLayout) rootView;
            // layout9 has no lookup. The sequence jumps from layout8 to layout10 because layout9
            // is the root cast above. If layout10 is absent, id is R.id.layout10 when the break
            // fires, and the message names layout10.
            id = R.id.layout10;
            LinearLayout layout102 = ViewBindings.findChildViewById(rootView, id);
            if (layout102 == null) { break missingId; }
            // This view feeds the likeRow field.
            id = R.id.layout11;
            LinearLayout layout112 = ViewBindings.findChildViewById(rootView, id);
            if (layout112 == null) { break missingId; }
            id = R.id.text5;
            ZawgyiTextView text52 = ViewBindings.findChildViewById(rootView, id);
            if (text52 == null) { break missingId; }
            id = R.id.boldText7;
            ZawgyiTextViewWithBold boldText72 = ViewBindings.findChildViewById(rootView, id);
            if (boldText72 == null) { break missingId; }
            id = R.id.text6;
            ZawgyiTextView text62 = ViewBindings.findChildViewById(rootView, id);
            if (text62 == null) { break missingId; }
            id = R.id.text7;
            ZawgyiTextView text72 = ViewBindings.findChildViewById(rootView, id);
            if (text72 == null) { break missingId; }
            // This view feeds the layoutLikeIconAndCount field.
            id = R.id.layout21;
            LinearLayout layout212 = ViewBindings.findChildViewById(rootView, id);
            if (layout212 == null) { break missingId; }
            id = R.id.text8;
            ZawgyiTextView text82 = ViewBindings.findChildViewById(rootView, id);
            if (text82 == null) { break missingId; }
            id = R.id.materialCard7;
            MaterialCardView materialCard72 = ViewBindings.findChildViewById(rootView, id);
            if (materialCard72 == null) { break missingId; }
            id = R.id.layout13;
            LinearLayout layout132 = ViewBindings.findChildViewById(rootView, id);
            if (layout132 == null) { break missingId; }
            id = R.id.layout14;
            LinearLayout layout142 = ViewBindings.findChildViewById(rootView, id);
            if (layout142 == null) { break missingId; }
            id = R.id.layout15;
            LinearLayout layout152 = ViewBindings.findChildViewById(rootView, id);
            if (layout152 == null) { break missingId; }
            id = R.id.layout16;
            LinearLayout layout162 = ViewBindings.findChildViewById(rootView, id);
            if (layout162 == null) { break missingId; }
            id = R.id.boldText8;
            ZawgyiTextViewWithBold boldText82 = ViewBindings.findChildViewById(rootView, id);
            if (boldText82 == null) { break missingId; }
            id = R.id.boldText9;
            ZawgyiTextViewWithBold boldText92 = ViewBindings.findChildViewById(rootView, id);
            if (boldText92 == null) { break missingId; }
            id = R.id.boldText10;
            ZawgyiTextViewWithBold boldText102 = ViewBindings.findChildViewById(rootView, id);
            if (boldText102 == null) { break missingId; }
            id = R.id.text9;
            ZawgyiTextView text92 = ViewBindings.findChildViewById(rootView, id);
            if (text92 == null) { break missingId; }
            id = R.id.boldText11;
            ZawgyiTextViewWithBold boldText112 = ViewBindings.findChildViewById(rootView, id);
            if (boldText112 == null) { break missingId; }
            id = R.id.boldText12;
            ZawgyiTextViewWithBold boldText122 = ViewBindings.findChildViewById(rootView, id);
            if (boldText122 == null) { break missingId; }
            id = R.id.boldText13;
            ZawgyiTextViewWithBold boldText132 = ViewBindings.findChildViewById(rootView, id);
            if (boldText132 == null) { break missingId; }
            id = R.id.layout17;
            LinearLayout layout172 = ViewBindings.findChildViewById(rootView, id);
            if (layout172 == null) { break missingId; }
            id = R.id.boldText14;
            ZawgyiTextViewWithBold boldText142 = ViewBindings.findChildViewById(rootView, id);
            if (boldText142 == null) { break missingId; }
            id = R.id.text10;
            ZawgyiTextView text102 = ViewBindings.findChildViewById(rootView, id);
            if (text102 == null) { break missingId; }
            id = R.id.boldText15;
            ZawgyiTextViewWithBold boldText152 = ViewBindings.findChildViewById(rootView, id);
            if (boldText152 == null) { break missingId; }
            id = R.id.boldText16;
            ZawgyiTextViewWithBold boldText162 = ViewBindings.findChildViewById(rootView, id);
            if (boldText162 == null) { break missingId; }
            id = R.id.boldText17;
            ZawgyiTextViewWithBold boldText172 = ViewBindings.findChildViewById(rootView, id);
            if (boldText172 == null) { break missingId; }
            id = R.id.boldText18;
            ZawgyiTextViewWithBold boldText182 = ViewBindings.findChildViewById(rootView, id);
            if (boldText182 == null) { break missingId; }
            id = R.id.layout18;
            LinearLayout layout182 = ViewBindings.findChildViewById(rootView, id);
            if (layout182 == null) { break missingId; }
            id = R.id.text11;
            ZawgyiTextView text112 = ViewBindings.findChildViewById(rootView, id);
            if (text112 == null) { break missingId; }
            id = R.id.materialCard8;
            MaterialCardView materialCard82 = ViewBindings.findChildViewById(rootView, id);
            if (materialCard82 == null) { break missingId; }
            id = R.id.boldText19;
            ZawgyiTextViewWithBold boldText192 = ViewBindings.findChildViewById(rootView, id);
            if (boldText192 == null) { break missingId; }
            // The type check requires a NestedScrollView. A plain ScrollView with this id fails
            // with ClassCastException.
            id = R.id.scrollView;
            NestedScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView2 == null) { break missingId; }
            id = R.id.tabLayout;
            TabLayout tabLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout2 == null) { break missingId; }
            id = R.id.text12;
            ZawgyiTextView text122 = ViewBindings.findChildViewById(rootView, id);
            if (text122 == null) { break missingId; }
            id = R.id.boldText20;
            ZawgyiTextViewWithBold boldText202 = ViewBindings.findChildViewById(rootView, id);
            if (boldText202 == null) { break missingId; }
            id = R.id.text13;
            ZawgyiTextView text132 = ViewBindings.findChildViewById(rootView, id);
            if (text132 == null) { break missingId; }
            id = R.id.text14;
            ZawgyiTextView text142 = ViewBindings.findChildViewById(rootView, id);
            if (text142 == null) { break missingId; }
            id = R.id.text15;
            ZawgyiTextView text152 = ViewBindings.findChildViewById(rootView, id);
            if (text152 == null) { break missingId; }
            // Only TextView is required here, so this check is looser than the Zawgyi-typed
            // lookups around it.
            id = R.id.textView;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) { break missingId; }
            id = R.id.text16;
            ZawgyiTextView text162 = ViewBindings.findChildViewById(rootView, id);
            if (text162 == null) { break missingId; }
            id = R.id.text17;
            ZawgyiTextView text172 = ViewBindings.findChildViewById(rootView, id);
            if (text172 == null) { break missingId; }
            id = R.id.boldText21;
            ZawgyiTextViewWithBold boldText212 = ViewBindings.findChildViewById(rootView, id);
            if (boldText212 == null) { break missingId; }
            id = R.id.text18;
            ZawgyiTextView text182 = ViewBindings.findChildViewById(rootView, id);
            if (text182 == null) { break missingId; }
            id = R.id.text19;
            ZawgyiTextView text192 = ViewBindings.findChildViewById(rootView, id);
            if (text192 == null) { break missingId; }
            id = R.id.text20;
            ZawgyiTextView text202 = ViewBindings.findChildViewById(rootView, id);
            if (text202 == null) { break missingId; }
            id = R.id.text21;
            ZawgyiTextView text212 = ViewBindings.findChildViewById(rootView, id);
            if (text212 == null) { break missingId; }
            id = R.id.text22;
            ZawgyiTextView text222 = ViewBindings.findChildViewById(rootView, id);
            if (text222 == null) { break missingId; }
            // boldText222 is the R.id.boldText22 view and becomes the boldText22 field. The local
            // named boldText22 earlier holds boldText2.
            id = R.id.boldText22;
            ZawgyiTextViewWithBold boldText222 = ViewBindings.findChildViewById(rootView, id);
            if (boldText222 == null) { break missingId; }
            id = R.id.text23;
            ZawgyiTextView text232 = ViewBindings.findChildViewById(rootView, id);
            if (text232 == null) { break missingId; }
            id = R.id.text24;
            ZawgyiTextView text242 = ViewBindings.findChildViewById(rootView, id);
            if (text242 == null) { break missingId; }
            id = R.id.text25;
            ZawgyiTextView text252 = ViewBindings.findChildViewById(rootView, id);
            if (text252 == null) { break missingId; }
            id = R.id.text26;
            ZawgyiTextView text262 = ViewBindings.findChildViewById(rootView, id);
            if (text262 == null) { break missingId; }
            id = R.id.boldText23;
            ZawgyiTextViewWithBold boldText232 = ViewBindings.findChildViewById(rootView, id);
            if (boldText232 == null) { break missingId; }
            id = R.id.layout19;
            LinearLayout layout192 = ViewBindings.findChildViewById(rootView, id);
            if (layout192 == null) { break missingId; }
            id = R.id.boldText24;
            ZawgyiTextViewWithBold boldText242 = ViewBindings.findChildViewById(rootView, id);
            if (boldText242 == null) { break missingId; }
            // The id is view_pager, and the result is stored as viewPagerBanner. The view must be
            // a ViewPager2, not the older ViewPager.
            id = R.id.view_pager;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) { break missingId; }
            // This is the final check. Reaching the return below means every lookup in the block
            // found a view of the right type.
            id = R.id.layout20;
            LinearLayout layout202 = ViewBindings.findChildViewById(rootView, id);
            if (layout202 == null) { break missingId; }

            // The arguments follow the constructor's positional order exactly. rootLayout appears
            // twice: first as the root, and again in the layout9 slot between layout82 and
            // layout102. Adding or removing a view means editing the field, the constructor
            // parameter, the assignment, the lookup and this call in matching positions.
            return new ViewHolderCompareItemListBinding(rootLayout, boldText1, text1, boldText22,
                boldText31, image12, boldText42, layout12, layout22, image22, layout32, cardView12, cardView22, text22,
                materialCard12, materialCard22, materialCard32, cardView32, cardView42, materialCard42, cardView52,
                cardView62, materialCard52, materialCard62, dotsIndicator2, text32, layout42, boldText52, text42,
                image32, boldText62, image42, layout52, layout62, layout72, layout82, rootLayout, layout102,
                layout112, text52, boldText72, text62, text72, layout212, text82, materialCard72, layout132, layout142,
                layout152, layout162, boldText82, boldText92, boldText102, text92, boldText112, boldText122,
                boldText132, layout172, boldText142, text102, boldText152, boldText162, boldText172, boldText182,
                layout182, text112, materialCard82, boldText192, scrollView2, tabLayout2, text122, boldText202,
                text132, text142, text152, textView2, text162, text172, boldText212, text182, text192, text202,
                text212, text222, boldText222, text232, text242, text252, text262, boldText232, layout192, boldText242,
                viewPager2, layout202);
        }
        // getResourceName returns the "package:type/entry" form, so a missing text5 gives "Missing
        // required view with ID: com.peltebex.peltebex:id/text5". id always holds an
        // R.id value compiled into this package, so the name lookup has a resource to find.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
