/*
 * Renders one property post inside a paged compare list and wires every action on that card. The
 * constructor binds the layout, builds the media banner and links its Video/Photo tabs to the
 * pager. After that, bindLanguageLabels, updateVisibility and bind fill the card from a Post, and
 * bind attaches the click handlers. Favorite, contact, report and share actions run from those
 * handlers, and the favorite callbacks write favoriteStatus and peopleWhoLike back into the same
 * Post before redrawing the icon and like row. Fields keep per-holder state: the like-count
 * animation flag, a report draft and a toast throttle timestamp, while text passes through Utils
 * conversions that share one ZawgyiDetector and are chosen by the language and font checks.
 */
package com.peltebex.peltebex.view_holders

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.util.Patterns
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.myanmartools.ZawgyiDetector
import com.peltebex.peltebex.R
import com.peltebex.peltebex.adapter.ContactPhoneAdapter
import com.peltebex.peltebex.adapter.ItemCompareBannerAdapter
import com.peltebex.peltebex.adapter.PeopleWhoLikeAdapter
import com.peltebex.peltebex.databinding.CustomAlertDialogForPhoneContactBinding
import com.peltebex.peltebex.databinding.ViewHolderCompareItemListBinding
import com.peltebex.peltebex.delegate.ItemCompareDelegate
import com.peltebex.peltebex.model.CustomMediaItem
import com.peltebex.peltebex.model.kotlin.Post
import com.peltebex.peltebex.sync.SyncPostService
import com.peltebex.peltebex.ui.AgentDetailActivity
import com.peltebex.peltebex.ui.ItemDetailActivity
import com.peltebex.peltebex.ui.LogInActivity
import com.peltebex.peltebex.ui.fragments.data_agents.SaleItemDataAgent
import com.peltebex.peltebex.ui.fragments.data_agents.SaleItemDataAgentImpl
import com.peltebex.peltebex.ui.widget.ZawgyiButton
import com.peltebex.peltebex.ui.widget.ZawgyiEditText
import com.peltebex.peltebex.ui.widget.ZawgyiTextView
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold
import com.peltebex.peltebex.ui.widget.ZgToast
import com.peltebex.peltebex.util.NetService
import com.peltebex.peltebex.util.TinyDB
import com.peltebex.peltebex.util.Utils
import com.squareup.okhttp.OkHttpClient
import retrofit.Callback
import retrofit.RequestInterceptor
import retrofit.RestAdapter
import retrofit.RetrofitError
import retrofit.client.OkClient
import retrofit.client.Response

/**
 * One instance shows whatever Post it was last bound to. The delegate only receives the post id
 * from the image2 tap in bind. postType is sent with the favorite add and remove calls and is
 * passed to LogInActivity when a signed-out user taps favorite.
 */
class ItemCompareViewHolder(
    itemView: View,
    private val delegate: ItemCompareDelegate,
    private val postType: Int,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Assigned in init from the already inflated itemView. Every other member reaches the views
     * through it, so nothing may touch it before init runs.
     */
    private val binding: ViewHolderCompareItemListBinding
    /**
     * One detector per holder, shared by every conversion call below, so each converted string
     * does not build its own.
     */
    private val zawgyiDetector = ZawgyiDetector()
    /**
     * Used only to record a contact tap through sendContactCount just before the contact dialog
     * opens.
     */
    private val saleItemDataAgent: SaleItemDataAgent
    /**
     * Read for the log_in flag, user_id and user_api_key, and passed to Utils.isEnglishCulture for
     * every language decision.
     */
    private val tinyDb: TinyDB

    /**
     * True only after the like row has been hidden. The next time likes appear,
     * updateLikeCountView grows the count card from zero width and clears the flag. Because it
     * starts false, a card first bound with likes shows at full width without animation.
     */
    private var shouldAnimateLikeCount = false
    /**
     * Replaced by a fresh adapter every time the contact dialog is built.
     */
    private lateinit var contactPhoneAdapter: ContactPhoneAdapter
    /**
     * Created in setupBanner. init calls setupBanner before enableAutoScroll, and every later use
     * depends on that order because the property is lateinit.
     */
    private lateinit var bannerAdapter:ItemCompareBannerAdapter
    /**
     * Draft text of the report dialog. Its dismiss listener saves the draft, and the next report
     * dialog this holder opens writes it back into the field. Cancel empties the field first, so
     * Cancel saves an empty draft.
     */
    private var reportText: String = ""
    /**
     * Time in milliseconds of the last successful favorite add. Starting at 0 means the first
     * success always passes the 3000 ms toast throttle.
     */
    private var lastFavoriteTime: Long = 0

    /**
     * The order in this block matters. binding must exist before setupBanner wires the pager, and
     * bannerAdapter must exist before enableAutoScroll runs and before the tab listener can fire.
     */
    init {
        // Initialize the binding here in the init block
        binding = ViewHolderCompareItemListBinding.bind(itemView)
        tinyDb = TinyDB(itemView.context)
        saleItemDataAgent = SaleItemDataAgentImpl(itemView.context)
        setupBanner() // Initialize the ViewPager2 banner
        // Auto-scroll starts before any Post is bound. Selecting the Video tab later turns it off.
        bannerAdapter.enableAutoScroll() // Start looping automatically
        initTabsAndPager()
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so binding is already set
     * when this line reads it. The value is the layout's original text size in pixels.
     * updateLikeCountView uses it to restore the like count text after a count of 1000 or more
     * switched it to 13sp.
     */
    private val likeCountTextSize: Float = binding.textView.textSize

    /**
     * Tabs are created before the page callback is registered, so the callback's getTabAt lookups
     * always find both tabs.
     */
    private fun initTabsAndPager() {
        setupTabs()
        setupPageChangeListener()
    }

    /**
     * Only the caption texts depend on the language here; post values are written by bind and
     * bindPostDetails.
     */
    fun bindLanguageLabels(post: Post) {
        if (Utils.isEnglishCulture(tinyDb)) {
            bindEnglishLabels(post)
        } else {
            bindStatusLabels(post)
        }
    }

    /**
     * Writes every static caption in English from string resources. It then writes the status,
     * ad-id and bumped-date texts, whose wording depends on the post.
     */
    private fun bindEnglishLabels(post: Post) {
        // Bind static English texts
        binding.text14.text = itemView.context.getString(R.string.ad_type)
        binding.text23.text = itemView.context.getString(R.string.advertiser)
        binding.text3.text = itemView.context.getString(R.string.agency)
        binding.text5.text = itemView.context.getString(R.string.per_sqft)
        binding.text26.text = itemView.context.getString(R.string.agency_address)
        binding.text6.text = itemView.context.getString(R.string.pref_area)
        binding.text12.text = itemView.context.getString(R.string.new_launch)
        binding.text15.text = itemView.context.getString(R.string.launch_date)
        binding.text24.text = itemView.context.getString(R.string.pref_region)
        binding.text25.text = itemView.context.getString(R.string.pref_township)
        val saleType = post.postSaleRentType
        // Type 2 (sale) is labelled as a price. Every other value, including null, is labelled as
        // monthly rent.
        binding.text10.text = if (saleType != 2) itemView.context.getString(R.string.monthly_rent) else itemView.context.getString(R.string.price)
        binding.text4.text = itemView.context.getString(R.string.per_acre)
        binding.text1.text = itemView.context.getString(R.string.floor)
        binding.text21.text = itemView.context.getString(R.string.width_length)
        binding.text20.text = itemView.context.getString(R.string.area)
        binding.text19.text = itemView.context.getString(R.string.prop_type)
        binding.text7.text = itemView.context.getString(R.string.furnished)
        binding.boldText7.text = itemView.context.getString(R.string.bedroom)
        binding.text2.text = itemView.context.getString(R.string.bathroom)
        binding.boldText4.text = itemView.context.getString(R.string.installment)

        // Status text logic
        binding.text18.text = when {
            // A sold post gets the buy or rent wording only for sale/rent type 2 or 1. A sold post
            // of any other type falls past the expire test to an empty string, and so does every
            // status other than sold and expire.
            post.postStatus == "sold" && post.postSaleRentType == 2 ->
                itemView.context.getString(R.string.sold_buy)
            post.postStatus == "sold" && post.postSaleRentType == 1 ->
                itemView.context.getString(R.string.sold_rent)
            post.postStatus == "expire" ->
                itemView.context.getString(R.string.expired)
            else -> ""
        }

        // Ad ID
        binding.text22.text = HtmlCompat.fromHtml(
            if (post.postStatus == "deleted")
                itemView.context.getString(R.string.post_removed) + "<br><b>" + post.postAdNumber + "</b>"
            else
                itemView.context.getString(R.string.expired) + "<br><b>" + post.postAdNumber + "</b>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        // Latest date
        binding.text16.text =
            HtmlCompat.fromHtml(itemView.context.getString(R.string.latest_bumped_date), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Sets the Myanmar wording for the price caption, status, ad id and bumped date. The other
     * static captions keep their layout text unless Utils.isUnicodeFontNeeded() is true. In that
     * case bindZawgyiLabels rewrites every caption, these included.
     */
    private fun bindStatusLabels(post: Post) {
        val saleType = post.postSaleRentType
        // As in English, only sale/rent type 2 is labelled as a price. Type 1, any other number
        // and null all get the monthly rent caption.
        binding.text10.text = if (saleType != 2) itemView.context.getString(R.string.monthly_rent_my) else itemView.context.getString(R.string.price_my)
        binding.text18.text = when {
            post.postStatus == "sold" && post.postSaleRentType == 2 ->
                itemView.context.getString(R.string.sold_buy_my)
            post.postStatus == "sold" && post.postSaleRentType == 1 ->
                itemView.context.getString(R.string.sold_rent_my)
            post.postStatus == "expire" ->
                itemView.context.getString(R.string.expired_my)
            else -> ""
        }
        // Only a deleted post gets the removed wording; any other status, including default and
        // sold, gets the expired wording. This caption sits in cardView6, which updateVisibility
        // shows only for deleted posts and for expired posts of other users. The ad number appears
        // in bold on the line below the caption.
        binding.text22.text = HtmlCompat.fromHtml(
            if (post.postStatus == "deleted")
                itemView.context.getString(R.string.post_removed_my) + "<br><b>" + post.postAdNumber + "</b>"
            else
                itemView.context.getString(R.string.expired_my) + "<br><b>" + post.postAdNumber + "</b>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // The bumped-date resource is parsed as HTML, so markup inside the string shows as
        // formatting.
        binding.text16.text = HtmlCompat.fromHtml(itemView.context.getString(R.string.latest_bumped_date_myanmar), HtmlCompat.FROM_HTML_MODE_LEGACY)

        // This branch is reached only outside English culture, so English captions never pass
        // through unicodeToZawgyiWithDetector.
        if (Utils.isUnicodeFontNeeded()) {
            bindZawgyiLabels(post)
        }
    }

    // Myanmar labels for the same fields as bindEnglishLabels, converted for the device font
    private fun bindZawgyiLabels(post: Post) {
        binding.text14.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_ad_type_mm))
        binding.text23.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.ad_number_label_mm))
        binding.text3.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_agency_mm))
        binding.text5.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_per_sqft_mm))
        binding.text26.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_agency_address_mm))
        binding.text6.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_pref_area_mm))
        binding.text12.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_new_launch_mm))
        binding.text15.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_launch_date_mm))
        binding.text24.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_region_mm))
        binding.text25.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_township_mm))
        val saleType = post.postSaleRentType
        // text10 is written twice in this method. The later assignment, which uses monthly_rent_my
        // for non-sale posts, is the text that stays on screen.
        binding.text10.text = if (saleType != 2) Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_monthly_rent_mm)) else Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.price_my))
        binding.text4.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_per_acre_mm))
        binding.text1.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_floor_mm))
        binding.text21.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_width_length_mm))
        binding.text20.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_area_mm))
        binding.text19.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_property_type_mm))
        binding.text7.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_furnished_mm))
        binding.boldText7.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_bedroom_mm))
        binding.text2.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_bathroom_mm))
        binding.boldText4.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.compare_installment_mm))
        val saleType1 = post.postSaleRentType
        binding.text10.text = if (saleType1 != 2) Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.monthly_rent_my)) else Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.price_my))

        // Same case order as the English status: sold with type 2, then sold with type 1, then
        // expire. Anything else leaves the status empty, and the empty string is not converted.
        binding.text18.text = when {
            post.postStatus == "sold" && post.postSaleRentType == 2 -> Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.sold_buy_my))
            post.postStatus == "sold" && post.postSaleRentType == 1 -> Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.sold_rent_my))
            post.postStatus == "expire" -> Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.expired_my))
            else -> ""
        }

        // Only the resource caption is converted. The ad number and the HTML tags are appended
        // afterwards unchanged, so the tags are never fed to the converter.
        binding.text22.text = HtmlCompat.fromHtml(
            if (post.postStatus == "deleted")
                Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.post_removed_my)) + "<br><b>" + post.postAdNumber + "</b>"
            else
                Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.expired_my)) + "<br><b>" + post.postAdNumber + "</b>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        binding.text16.text = HtmlCompat.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.latest_bumped_date_myanmar)), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Called from bind only when Utils.isUnicodeFontNeeded() is true. By then bind has already
     * written these views through zawgyiToUnicodeWithDetector; this method rewrites each value
     * through unicodeToZawgyiWithDetector instead. Both passes must therefore cover the same
     * views. bindAgencyInfo makes the same two-step rewrite for the agency card.
     */
    private fun bindPostDetails(post: Post) {
        // Title
        val title = post.postTitleEng
        // In English culture, an empty or null English title falls back to the Myanmar title. A
        // null Myanmar title becomes an empty underlined string.
        binding.boldText6.text = if (Utils.isEnglishCulture(tinyDb) && !title.isNullOrEmpty()) {
            HtmlCompat.fromHtml("<u>" + Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.postTitleEng) + "</u>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            HtmlCompat.fromHtml("<u>" + Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.postTitle ?: "") + "</u>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        // Scalar fields
        binding.boldText12.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.postNewLaunchStr ?: "-")
        binding.boldText13.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.postNewLaunchDateStr ?: "-")
        binding.boldText17.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.postTypeName ?: "-")
        binding.boldText22.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.postFloor ?: "-")
        // area must be non-null because !! throws otherwise. A zero or negative area shows a dash
        // instead of areaStr.
        binding.boldText20.text = if (post.area!! > 0) {
            Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.areaStr)
        } else "-"
        binding.boldText15.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.postRegionName ?: "-")
        binding.boldText16.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.postTownshipName ?: "-")
        binding.boldText14.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.postPrice ?: "-")
        binding.boldText10.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.postFurnished ?: "-")
        // A bedroom value that is null, empty or the text "0" shows a dash. Any other string, such
        // as "3", is converted and shown. Bathrooms below follow the same rule.
        binding.boldText9.text =
            if (!post.postBedroom.isNullOrEmpty() && post.postBedroom != "0") {
                Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.postBedroom)
            } else "-"

        binding.boldText8.text =
            if (!post.postBathroom.isNullOrEmpty() && post.postBathroom != "0") {
                Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.postBathroom)
            } else "-"


// Description
        binding.text9.text = if (Utils.isEnglishCulture(tinyDb) && !post.postDescriptionEng.isNullOrEmpty()) {
            // The description is parsed as HTML after conversion. A null Myanmar description shows
            // a single dash.
            HtmlCompat.fromHtml(
                Utils.unicodeToZawgyiWithDetector(
                    zawgyiDetector,
                    post.postDescriptionEng
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else {
            HtmlCompat.fromHtml(
                Utils.unicodeToZawgyiWithDetector(
                    zawgyiDetector,
                    post.postDescription ?: "-"
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }

        // Floor
        binding.boldText22.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.postFloor ?: "-")

// Advertiser or fallback to agency name
        binding.boldText23.text = if (
            post.advertiserStr?.isEmpty() == true && post.agencyName?.isEmpty() == true
        ) {
            "-"
        } else if (post.advertiserStr?.isEmpty() == true) {
            // The checks run in this order: an empty advertiser and an empty agency give a dash;
            // an empty advertiser alone falls back to the agency name; everything else shows
            // advertiserStr. A null advertiserStr is not empty, so it reaches the last branch.
            // Example: advertiserStr null and agencyName "A" yield "-".
            Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.agencyName ?: "-")
        } else {
            Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.advertiserStr ?: "-")
        }

// Price per sqft
        binding.boldText5.text = if (post.pricePerSqftInteger!! > 0) {
            // pricePerSqftInteger decides whether the formatted pricePerSqft text is shown. It
            // must be non-null, and zero or less shows a dash. The per-acre row below uses
            // pricePerAcreInteger the same way.
            Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.pricePerSqft)
        } else "-"

// Price per acre
        binding.boldText1.text = if (post.pricePerAcreInteger!! > 0) {
            Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.pricePerAcre)
        } else "-"

// Width/Length
        binding.boldText21.text = if (post.width!! > 0 || post.length!! > 0) {
            // || evaluates length!! only when width is zero or less. A post with positive width
            // therefore shows widthLengthStr even when length is null. When both are zero, a dash
            // is shown.
            Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.widthLengthStr)
        } else "-"
    }

    /**
     * Shows cardView1 only when postedByAgent is 1, and hides it for every other value, null
     * included. The name and address first pass through zawgyiToUnicodeWithDetector. When
     * Utils.isUnicodeFontNeeded() is true they are rewritten from the raw values through
     * unicodeToZawgyiWithDetector, so the second pass never sees the first pass's output.
     */
    private fun bindAgencyInfo(post: Post) {
        if (post.postedByAgent == 1) {
            binding.boldText3.text = HtmlCompat.fromHtml("<u>" + Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.agencyName?: "") + "</u>", HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.boldText2.text = HtmlCompat.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.agencyAddress?: ""), HtmlCompat.FROM_HTML_MODE_LEGACY)

            if (Utils.isUnicodeFontNeeded()) {
                binding.boldText3.text = HtmlCompat.fromHtml(
                    "<u>" + Utils.unicodeToZawgyiWithDetector(
                        zawgyiDetector,
                        post.agencyName?: ""
                    ) + "</u>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                binding.boldText2.text = HtmlCompat.fromHtml(
                    Utils.unicodeToZawgyiWithDetector(
                        zawgyiDetector,
                        post.agencyAddress?: ""
                    ),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
            binding.cardView1.setVisibility(View.VISIBLE)
            // The profile image view is hidden unless agencyHasProfilePic is exactly 1, so Glide
            // loads nothing for any other value.
            if (post.agencyHasProfilePic != 1) {
                binding.image1.setVisibility(View.GONE)
            } else {
                binding.image1.setVisibility(View.VISIBLE)
                // Paths containing this one file name are loaded as a 170 dp square, and every
                // other picture as an 80 dp square. Utils.dpToPx converts both sizes to pixels
                // before Glide's override.
                if (post.agencyProfilePicPath?.contains("9022040-1570507206.png") == true) {
                    val size = Utils.dpToPx(itemView.context, 170)
                    Glide.with(itemView.context)
                        .load(post.agencyProfilePicPath).override(size, size)
                        .into(binding.image1)
                } else {
                    val size = Utils.dpToPx(itemView.context, 80)
                    Glide.with(itemView.context)
                        .load(post.agencyProfilePicPath).override(size, size)
                        .into(binding.image1)
                }
            }
            // Rank 1 shows the gold badge and rank 2 the silver badge. Any other value, or null,
            // hides the badge view.
            when (post.agencyRankStatus) {
                1 -> {
                    binding.image4.setVisibility(View.VISIBLE)
                    binding.image4.setImageResource(R.drawable.gold)
                }
                2 -> {
                    binding.image4.setVisibility(View.VISIBLE)
                    binding.image4.setImageResource(R.drawable.silver)
                }
                else -> {
                    binding.image4.setVisibility(View.GONE)
                }
            }
        } else {
            binding.cardView1.setVisibility(View.GONE)
        }
    }
    /**
     * Picks message_1 when an agency name exists and message_1b otherwise. The text is then filled
     * with three arguments: the ad number, the converted agency name, and good_time only when more
     * than one phone number was found. For example, two numbers add the good_time text, while one
     * or none pass an empty string. String.format ignores any argument the chosen string does not
     * reference.
     */
    private fun bindContactTitle(
        dialogBinding: CustomAlertDialogForPhoneContactBinding,
        post: Post,
        count: Int
    ) {
        val agencyName = post.agencyName ?: ""
        val stringRes = if (post.agencyName?.isNotEmpty() == true) R.string.message_1 else R.string.message_1b
        val baseText = Utils.toDisplayText(itemView.context.getString(stringRes))
        val formattedText = String.format(
            baseText,
            post.postAdNumber ?: "",
            Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, agencyName),
            if (count > 1) itemView.context.getString(R.string.good_time) else ""
        )
        // The formatted text is parsed as HTML, so markup in the resource or in the inserted
        // values is rendered.
        dialogBinding.bodyText.text = HtmlCompat.fromHtml(formattedText, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Each dialog gets its own adapter and divider, because the RecyclerView belongs to a newly
     * inflated layout.
     */
    private fun setupContactList(
        dialogBinding: CustomAlertDialogForPhoneContactBinding,
        contacts: List<String>
    ) {
        contactPhoneAdapter = ContactPhoneAdapter()
        dialogBinding.recyclerView.adapter = contactPhoneAdapter
        dialogBinding.recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        contactPhoneAdapter.setContacts(contacts)

        // A new LinearLayoutManager is created only to read its default vertical orientation,
        // which gives horizontal divider lines between phone rows.
        val divider = DividerItemDecoration(
            itemView.context.applicationContext,
            LinearLayoutManager(itemView.context).getOrientation()
        )
        dialogBinding.recyclerView.addItemDecoration(divider)
    }

    /**
     * Tab 0 is Video and tab 1 is Photo, matching bind's media list, which puts the video first
     * when one exists. updateVisibility shows the tab row only when the post has both a video and
     * photos, so this mapping holds whenever the tabs are visible. The first addTab selects Video
     * before the listener is attached, so that first selection triggers no callback.
     */
    private fun setupTabs() {
        val tabVideo = binding.tabLayout.newTab()
        tabVideo.setText("Video")
        binding.tabLayout.addTab(tabVideo)

        val tabPhoto = binding.tabLayout.newTab()
        tabPhoto.setText("Photo")
        binding.tabLayout.addTab(tabPhoto)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Moves the pager to the page with the tab's index. For Photo that is page 1, the
                // first photo.
                binding.viewPagerBanner.setCurrentItem(tab.position)
                binding.viewPagerBanner.setCurrentItem(tab.position, true)
                // Selecting Video shows the fullscreen button at once and stops auto-scroll.
                // Selecting Photo hides the button after a delay, pauses the players and restarts
                // auto-scroll.
                when (tab.position) {
                    0 -> {
                        setFullscreenVisibility(View.VISIBLE)
                        bannerAdapter.disableAutoScroll() // Disable looping
                      }
                    else -> {
                        setFullscreenVisibility(View.GONE)
                        bannerAdapter.pausePlayers()
                        bannerAdapter.enableAutoScroll() // Enable looping
                       }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Keeps the tabs in step with user swipes, but only while the tab row is shown. Page 0 selects
     * Video and any later page selects Photo. Selecting a tab that is already selected goes to
     * onTabReselected, which does nothing, so a swipe from photo 2 to photo 3 does not jump back
     * to page 1. Moving from page 0 to page 1 selects Photo, whose handler asks for page 1, the
     * page already shown.
     */
    private fun setupPageChangeListener() {
        binding.viewPagerBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (binding.tabLayout.getVisibility() != View.GONE) {
                    val tab = when (position) {
                        0 -> binding.tabLayout.getTabAt(0)
                        else -> {
                            // The button is hidden here as well as in onTabSelected, because a
                            // swipe between two photo pages triggers no tab selection.
                            setFullscreenVisibility(View.GONE)
                            binding.tabLayout.getTabAt(1)
                        }
                    }
                    tab?.select()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
    }

    /**
     * The dots indicator follows the same pager. The adapter receives that pager and the
     * fullscreen image view, which auto-scroll and the tab handlers rely on through it.
     */
    private fun setupBanner() {
        bannerAdapter = ItemCompareBannerAdapter(itemView.context)
        binding.viewPagerBanner.adapter = bannerAdapter
        binding.dotsIndicator.setViewPager2(binding.viewPagerBanner)
        bannerAdapter.setViewPagerAndStart(binding.viewPagerBanner)
        bannerAdapter.setImgVideoFullscreen(binding.imgVideoFullscreen)
    }

    /**
     * setOnClickListener replaces any earlier listener, so after a rebind every handler captures
     * only the newest Post. Navigation taps pause the banner players before leaving. The contact
     * tap records a contact count before the dialog opens, and the like count opens its list only
     * when the list is non-empty.
     */
    private fun bindClickListeners(post: Post) {
        // Open Item Detail
        binding.materialCard6.setOnClickListener {
            bannerAdapter.pausePlayers()
            openItemDetail(post)
        }

        // Open Agent Detail
        binding.materialCard2.setOnClickListener {
            bannerAdapter.pausePlayers()
            openAgentDetail(post)
        }

        binding.materialCard3.setOnClickListener {
            bannerAdapter.pausePlayers()
            openAgentDetail(post)
        }

        // Show Contact Dialog
        binding.materialCard1.setOnClickListener {
            // A null postId is sent as an empty string, and the Post's own postType is sent as
            // text.
            saleItemDataAgent.sendContactCount(post.postId ?: "", post.postType.toString())
            showContactDialog(post)
        }

        // Toggle Favorite
        binding.materialCard7.setOnClickListener {
            toggleFavorite(post)
        }

        // Share Post
        binding.materialCard8.setOnClickListener { sharePost(post) }

        // Show Report Dialog
        binding.materialCard5.setOnClickListener { showReportDialog(post) }

        // People Who Like
        binding.cvLikeCount.setOnClickListener {
            if (post.peopleWhoLike?.isNotEmpty() == true) {
                showPeopleWhoLikeDialog(post)
            }
        }
    }

    /**
     * A postId that is present must be numeric, because toInt throws on any other text. A null id
     * leaves the post_id extra unset.
     */
    private fun openItemDetail(post: Post) {
        val intent = Intent(itemView.context, ItemDetailActivity::class.java).apply {
            // A rent post (type 1) opens tab 1. Every other type, including null, opens tab 0.
            putExtra("tab_position", if (post.postSaleRentType == 1) 1 else 0)
            post.postId?.let { putExtra("post_id", it.toInt()) }
        }
        itemView.context.startActivity(intent)
    }

    /**
     * The agent screen always opens on tab 0. It receives the poster's user id under the extra key
     * post_id, with from_item_detail set to true.
     */
    private fun openAgentDetail(post: Post) {
        val intent = Intent(itemView.context, AgentDetailActivity::class.java).apply {
            putExtra("tab_position", 0)
            post.postUserId?.let { putExtra("post_id", it.toInt()) }
            putExtra("from_item_detail", true)
        }
        itemView.context.startActivity(intent)
    }

    /**
     * Every match of Patterns.PHONE in postContact becomes one list entry, in the order found. A
     * null contact is treated as empty text and yields an empty list. The list size decides
     * whether good_time appears in the title, and the same list fills the dialog's phone rows.
     */
    private fun showContactDialog(post: Post) {
        // Parse phone numbers from postContact
        val phoneRegex = Patterns.PHONE
        val phoneNumbers = phoneRegex.matcher(post.postContact ?: "")
            .takeIf { it != null }?.let {
                // generateSequence ends at the first null, which this lambda returns once find()
                // has no further match.
                generateSequence { if (it.find()) it.group() else null }.toList()
            } ?: emptyList()

        // Inflate and bind the dialog layout
        val dialogBinding = CustomAlertDialogForPhoneContactBinding.inflate(
            LayoutInflater.from(itemView.context),
            null,
            false
        )

        // Build the AlertDialog using the binding root
        val dialog = AlertDialog.Builder(itemView.context, R.style.AlertDialog)
            .setView(dialogBinding.root)
            .setCancelable(true)
            .create()

        // Set dialog content
        bindContactTitle(dialogBinding, post, phoneNumbers.size)
        setupContactList(dialogBinding, phoneNumbers)
        // The ad-id caption and the number are joined before toDisplayText and HTML parsing, so
        // the whole string is processed together.
        dialogBinding.titleText.text = HtmlCompat.fromHtml(Utils.toDisplayText(itemView.context.getString(R.string.ad_id2) + " : " + post.postAdNumber), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // The subtitle is first set through zawgyiToUnicodeWithDetector. When
        // Utils.isUnicodeFontNeeded() is true it is replaced through unicodeToZawgyiWithDetector;
        // both calls read the raw postTitle.
        dialogBinding.subtitleText.text = HtmlCompat.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.postTitle?: ""), HtmlCompat.FROM_HTML_MODE_LEGACY)

        if (Utils.isUnicodeFontNeeded()) {
            dialogBinding.subtitleText.text = HtmlCompat.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.postTitle?: ""), HtmlCompat.FROM_HTML_MODE_LEGACY)

        }

        // Handle close button
        dialogBinding.button.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * The checks run in a fixed order. A signed-out user is sent to LogInActivity, an offline
     * device gets a toast, and only then does the current favoriteStatus choose between removal
     * and addition. Neither path changes the UI before the request; favoriteStatus, the liked-by
     * list and the icon change only inside the callbacks.
     */
    private fun toggleFavorite(post: Post) {
        val isLoggedIn = tinyDb.getBoolean("log_in")

        if (!isLoggedIn) {
            val intent = Intent(itemView.context, LogInActivity::class.java).apply {
                // The login screen receives a fixed comingFrom code, tab 0 and this holder's
                // postType.
                putExtra("comingFrom", 1704)
                putExtra("tab_position", 0)
                putExtra("post_type", postType)
            }
            itemView.context.startActivity(intent)
            return
        }

        if (!NetService.isNetworkAvailable(itemView.context)) {
            val toast = ZgToast(itemView.context)
            toast.setDefaultStyle()
            toast.setMessage(itemView.context.getString(R.string.no_internet_connection_msg_mm))
            toast.show()
            return
        }

        // The removal path builds its own Retrofit adapter. Its interceptor reads user_id and
        // user_api_key from TinyDB each time a request is sent, so the headers carry the values
        // stored at send time.
        if (post.favoriteStatus) {
            // Remove from favorites
            val restAdapter = RestAdapter.Builder()
                .setEndpoint("https://api.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(OkClient(OkHttpClient()))
                .setRequestInterceptor { request: RequestInterceptor.RequestFacade ->
                    request.addHeader("user_id", tinyDb.getInt("user_id").toString())
                    request.addHeader("user_api_key", tinyDb.getString("user_api_key"))
                }
                .build()

            val syncPostService = restAdapter.create(SyncPostService::class.java)
            // A null or non-numeric postId becomes 0 instead of throwing.
            val postId = post.postId?.toIntOrNull() ?: 0

            syncPostService.removeFromFavorite(
                postId,
                postType,
                object : Callback<JsonObject> {
                    override fun success(jsonObject: JsonObject?, response: Response?) {
                        if (itemView.context == null || jsonObject == null) return

                        // A success value of 1 marks the post as not favorite and removes You from
                        // the list. An error value of 1 keeps the post as favorite, puts You back
                        // if it is absent and shows the server's error_msg. Any other reply
                        // changes nothing.
                        if (jsonObject["success"].asInt == 1) {
                            post.favoriteStatus = false
                            updatePeopleWhoLike(post, false) // "You" is removed
                            updateFavoriteIcon(post)
                        } else if (jsonObject["error"].asInt == 1) {
                            post.favoriteStatus = true
                            updatePeopleWhoLike(post, true) // "You" is re-added
                            updateFavoriteIcon(post)
                            val toast = ZgToast(itemView.context, 0)
                            toast.setDefaultStyle()
                            toast.setMessage(Utils.toDisplayText(jsonObject["error_msg"].asString))
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            toast.show()
                        }
                    }

                    // A failed request keeps the post as favorite and restores You. The error goes
                    // to Utils.handleRetrofitError with a label naming the action.
                    override fun failure(error: RetrofitError?) {
                        if (itemView.context == null) return
                        post.favoriteStatus = true
                        updatePeopleWhoLike(post, true) // "You" is re-added
                        updateFavoriteIcon(post)
                        error?.let {
                            Utils.handleRetrofitError(itemView.context, it, "Remove Favorite", JsonObject())
                        }
                    }
                }
            )

        } else {
            // Add to favorites
            Utils.addFavorite(itemView.context, postType.toString(), "0", post.postId, object : Callback<JsonObject> {
                // Addition goes through Utils.addFavorite with postType as text and a fixed "0"
                // argument. On success, the toast appears only when more than 3000 ms have passed
                // since the previous success, and the timestamp updates either way. Example:
                // successes at 10000, 12000 and 14500 ms show a toast only for the first, since
                // the later gaps are 2000 and 2500 ms.
                override fun success(jsonObject: JsonObject?, response: Response?) {
                    if (itemView.context == null) return

                    val toast = ZgToast(itemView.context, 0)
                    if (jsonObject?.get("success")?.asInt == 1) {
                        // Show success message only if throttle interval has passed
                        if (System.currentTimeMillis() - lastFavoriteTime > 3000) {
                            toast.setMessage(Utils.toDisplayText(jsonObject.get("success_msg")?.asString).toString())
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            toast.show()
                        }
                        lastFavoriteTime = System.currentTimeMillis()
                        post.favoriteStatus = true
                        updatePeopleWhoLike(post, true) // "You" is added
                        updateFavoriteIcon(post)
                    } else {
                        // Any reply without a success value of 1, including a null body, marks the
                        // post as not favorite and shows error_msg centered.
                        post.favoriteStatus = false
                        updatePeopleWhoLike(post, false) // "You" is removed
                        updateFavoriteIcon(post)
                        toast.setDefaultStyle()
                        toast.setMessage(Utils.toDisplayText(jsonObject?.get("error_msg")?.asString).toString())
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    }
                }

                // On failure the post stays not favorite and You is removed from the liked-by list
                // before the error is handled.
                override fun failure(error: RetrofitError?) {
                    if (itemView.context == null) return
                    post.favoriteStatus = false
                    updatePeopleWhoLike(post, false) // "You" is removed
                    updateFavoriteIcon(post)
                    error?.let {
                        Utils.handleRetrofitError(itemView.context, it, "Detailed Item (ItemDetailFragment) : Add Favorite", JsonObject())
                    }
                }
            })
        }
    }
    /**
     * Builds the report dialog from a freshly inflated layout each time. The title and body are
     * localized only in English culture or when Utils.isUnicodeFontNeeded() is true; otherwise the
     * layout's own text stays. The draft in reportText is restored, and a non-blank submission
     * disables the inputs and sends reportAd. The dismiss listener saves whatever text is in the
     * field.
     */
    private fun showReportDialog(post: Post) {
        // Build the AlertDialog
        val dialogBuilder = AlertDialog.Builder(itemView.context)
        val inflater = LayoutInflater.from(itemView.context)
        val view = inflater.inflate(R.layout.custom_report_alertdialog, null)
        dialogBuilder.setView(view)
        val alertDialog = dialogBuilder.create()

        // Initialize UI elements
        val layoutBackground = view.findViewById<FrameLayout>(R.id.layout_background)
        val title = view.findViewById<ZawgyiTextView>(R.id.text_title)
        val editText = view.findViewById<ZawgyiEditText>(R.id.edit_text)
        val buttonCancel = view.findViewById<MaterialCardView>(R.id.button_cancel)
        val buttonSubmit = view.findViewById<MaterialCardView>(R.id.button_submit)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        val bodyText = view.findViewById<ZawgyiTextView>(R.id.body_text)
        val subTitle = view.findViewById<ZawgyiTextView>(R.id.subtitle_text)

        // Localized strings
        if (Utils.isEnglishCulture(tinyDb)) {
            subTitle.text = itemView.context.getString(R.string.report_ad_title)
            bodyText.text = itemView.context.getString(R.string.report_ad_body)
        } else if (Utils.isUnicodeFontNeeded()) {
            subTitle.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.report_ad_title_mm))
            bodyText.text = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, itemView.context.getString(R.string.report_ad_body_mm))
        }

        // Show dialog
        alertDialog.show()

        // Reset initial states
        progressBar.visibility = View.GONE
        // The field and background start white and enabled; the submit handler dims and disables
        // them while the request runs.
        layoutBackground.setBackgroundColor(Color.WHITE)
        editText.setBackgroundColor(Color.WHITE)
        alertDialog.setCancelable(true)
        editText.isEnabled = true
        buttonSubmit.isEnabled = true
        buttonCancel.isEnabled = true

        // Set dialog text
        if (Utils.isEnglishCulture(tinyDb)) {
            title.text = itemView.context.getString(R.string.report_submit)
            editText.hint = Utils.createSizedSpannable(itemView.context.getString(R.string.report_hint))
        } else {
            // The Myanmar title and hint go through toDisplayText. createSizedSpannable wraps the
            // hint in both languages.
            title.text = Utils.toDisplayText(itemView.context.getString(R.string.report_submit_myanmar))
            editText.hint = Utils.createSizedSpannable(
                Utils.toDisplayText(itemView.context.getString(R.string.report_hint_myanmar))
            )
        }

        // Restore typed text
        if (reportText.isNotEmpty()) {
            // The saved draft is parsed as HTML before it is placed back in the field.
            editText.text = HtmlCompat.fromHtml(reportText, HtmlCompat.FROM_HTML_MODE_LEGACY) as Editable
        }

        // Submit button
        buttonSubmit.setOnClickListener {
            // Text that is empty after trimming shows a hint toast and keeps the dialog open
            // without sending anything. For example, three spaces count as empty.
            if (editText.text.toString().trim() == "") {
                val message =
                    if (Utils.isEnglishCulture(tinyDb)) itemView.context.getString(R.string.report_ad_hint)
                    else Utils.toDisplayText(itemView.context.getString(R.string.report_ad_hint_myanmar))
                Toast.makeText(itemView.context, message, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // Disable UI & show progress
            progressBar.visibility = View.VISIBLE
            // The inputs and both buttons are disabled before the request, so the submit card
            // stops taking taps while the report is in flight.
            layoutBackground.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.partial_transparent))
            editText.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.partial_transparent))
            editText.isEnabled = false
            buttonSubmit.isEnabled = false
            buttonCancel.isEnabled = false

            // Prepare Retrofit service
            val restAdapter = RestAdapter.Builder()
                .setEndpoint("https://api.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor { request ->
                    request.addHeader("user_id", tinyDb.getInt("user_id").toString())
                    request.addHeader("user_api_key", tinyDb.getString("user_api_key"))
                }
                .setClient(OkClient(OkHttpClient()))
                .build()
            // Uses the same endpoint and header interceptor as the favorite removal. reportAd
            // receives the sale/rent type (default 0), the numeric post id (default 0) and the
            // typed text. ReportDialogCallbackClass gets the dialog, its views, the same text, the
            // context and the post, and reportAd is given that object's callback property.
            val syncPostService = restAdapter.create(SyncPostService::class.java)

            // Call API
            syncPostService.reportAd(
                post.postSaleRentType ?: 0,
                post.postId?.toIntOrNull() ?: 0,
                editText.text.toString(),
                ReportDialogCallbackClass(
                    alertDialog,
                    progressBar,
                    layoutBackground,
                    editText,
                    buttonSubmit,
                    buttonCancel,
                    editText.text.toString(),
                    itemView.context,
                    post
                ).callback
            )
        }

        // Cancel button
        buttonCancel.setOnClickListener {
            // Clearing the field first makes the dismiss listener store an empty draft. Cancel
            // therefore discards the text, while closing by back or an outside tap keeps it.
            editText.setText(null)
            alertDialog.dismiss()
        }

        // Preserve typed text when dialog is dismissed
        alertDialog.setOnDismissListener {
            // Runs on every dismissal, however the dialog was closed.
            reportText = editText.text.toString()
        }
    }

    /**
     * Shares only postUrl, as plain text, through the system chooser.
     */
    private fun sharePost(post: Post) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, post.postUrl)
        }
        val shareIntent = Intent.createChooser(sendIntent, itemView.context.getString(R.string.share_to))
        itemView.context.startActivity(shareIntent)
    }


    // Updates the visibility and text of the 'People Who Like' view section based on whether people exist.
    // It also triggers animations when the visibility changes (show/hide like count area).
    private fun updateLikeCountView(post: Post) {
        // Check if there are any people who liked the post
        val hasLikes = !post.peopleWhoLike.isNullOrEmpty()

        // With likes, the row's weight sum becomes 4 and the like area's weight 2, giving it half
        // the row. Without likes they drop to 3 and 1.
        if (hasLikes) {
            // SHOW: People who liked the post are available

            // Make 'like' section occupy more space
            binding.likeRow.setWeightSum(4F)
            val params = binding.layoutLikeIconAndCount.layoutParams as LinearLayout.LayoutParams
            params.weight = 2F
            binding.layoutLikeIconAndCount.layoutParams = params

            // Let the like icon view wrap its content
            val layoutParams = binding.materialCard7.layoutParams
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            binding.materialCard7.layoutParams = layoutParams

            // Show the like count card and underline text
            binding.cvLikeCount.visibility = View.VISIBLE
            // The underline marks the count as tappable; tapping it opens the liked-by dialog.
            binding.textView.paintFlags = binding.textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            // Determine the count text to display
            val likeCount = post.peopleWhoLike?.size ?: 0
            // Counts below 1000 are shown whole, and a count of 1 uses the singular string. From
            // 1000 up, the thousands and the hundreds digit are combined and the rest is dropped,
            // not rounded. 1250 gives 1 + 2/10.0 = 1.2 and shows 1.2K; 1999 shows 1.9K; 2000 gives
            // 2.0, which the %1 test shows as 2K.
            val likeText = when {
                likeCount == 1 -> {
                    "<b>${post.peopleWhoLike?.size} ${itemView.context.getString(R.string.one_person_likes)}</b>"
                }
                likeCount >= 1000 -> {
                    // Thousands with one decimal place for the hundreds
                    val thousandValue = (likeCount / 1000) + (likeCount % 1000 / 100) / 10.0
                    if (thousandValue % 1 == 0.0)
                        "<b>${thousandValue.toInt()}K ${itemView.context.getString(R.string.people_like_this)}</b>"
                    else
                        "<b>${thousandValue}K ${itemView.context.getString(R.string.people_like_this)}</b>"
                }
                else -> {
                    "<b>${post.peopleWhoLike?.size} ${itemView.context.getString(R.string.people_like_this)}</b>"
                }
            }

            // Set the computed text into the like count TextView
            binding.textView.setText(HtmlCompat.fromHtml(likeText, HtmlCompat.FROM_HTML_MODE_LEGACY))

            // setTextSize with one argument uses sp, so counts of 1000 or more get 13sp. Smaller
            // counts restore the saved size, which is in pixels and so needs the explicit pixel
            // unit.
            if (likeCount >= 1000) binding.textView.setTextSize(13F) else binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, likeCountTextSize)

            // If previously hidden, animate showing the view
            if (shouldAnimateLikeCount) {
                // Measuring with UNSPECIFIED gives the card's natural width for the new text. The
                // width is then set to 0 and animated up to that value over 500 ms.
                binding.cvLikeCount.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                val targetWidth = binding.cvLikeCount.measuredWidth
                binding.cvLikeCount.layoutParams = binding.cvLikeCount.layoutParams.apply { width = 0 }
                animateWidthChange(binding.cvLikeCount, targetWidth, 500)
                shouldAnimateLikeCount = false
            }

        } else {
            // HIDE: No one has liked the post

            // Adjust layout weights to hide like count section
            binding.likeRow.setWeightSum(3F)
            // Hiding shrinks the like area to zero width over 300 ms. The favorite card switches
            // to MATCH_PARENT, and the count card is removed from layout.
            val params = binding.layoutLikeIconAndCount.layoutParams as LinearLayout.LayoutParams
            params.weight = 1F
            binding.layoutLikeIconAndCount.layoutParams = params

            // Animate the like layout's width down to 0
            animateWidthChange(binding.layoutLikeIconAndCount, 0, 300)

            // Let the like icon view fill the row
            val layoutParams = binding.materialCard7.layoutParams
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            binding.materialCard7.layoutParams = layoutParams

            binding.cvLikeCount.visibility = View.GONE
            // Set flag to animate when likes become available again
            shouldAnimateLikeCount = true
        }
    }
    /**
     * Works on a copy of the liked-by array. The new array is stored back on the Post and the row
     * is redrawn, so the change survives rebinding the same Post.
     */
    private fun updatePeopleWhoLike(post: Post, isYouLiked: Boolean) {
        val peopleWhoLikeList = post.peopleWhoLike?.toMutableList() ?: mutableListOf()

        if (isYouLiked) {
            // "You" is inserted at the front once, as a second tap before the first reply adds
            // again. Removal drops every "You" regardless of case.
            if ("You" !in peopleWhoLikeList) peopleWhoLikeList.add(0, "You")
        } else {
            peopleWhoLikeList.removeAll { it.equals("You", ignoreCase = true) }
        }

        post.peopleWhoLike = peopleWhoLikeList.toTypedArray()
        updateLikeCountView(post)
    }
        /**
         * Builds a new dialog listing post.peopleWhoLike. The title is first the converted Myanmar
         * string and is replaced by the English title in English culture.
         */
        private fun showPeopleWhoLikeDialog(post: Post) {
        val view = LayoutInflater.from(itemView.context).inflate(R.layout.custom_dialog_people_who_like, null)
        val layoutManager = LinearLayoutManager(itemView.context)
        val title = view.findViewById<ZawgyiTextViewWithBold>(R.id.title)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val button = view.findViewById<ZawgyiButton>(R.id.button)

        val currentAdapter = PeopleWhoLikeAdapter(itemView.context, post.peopleWhoLike)
        // Set text depending on language
        title.text = Utils.toDisplayText(itemView.context.getString(R.string.people_who_like))
        if (Utils.isEnglishCulture(tinyDb)) {
            title.text = itemView.context.getString(R.string.people_who_like_title)
        }

        // Setup RecyclerView
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.adapter = currentAdapter

        // Build and show dialog
        val builder = AlertDialog.Builder(itemView.context)
        builder.setView(view)
        val dialog = builder.create()
        dialog.show()

        // Close dialog
        button.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Tints the left drawable of the ad-id caption with compare_highlight, or the favorite
     * drawable when there is none. It throws Resources.NotFoundException only if that resource
     * also fails to load. mutate() gives this view its own drawable state, so the colour filter
     * does not spread to other views using the same drawable. setCompoundDrawables keeps the
     * drawable's current bounds.
     */
    private fun tintDeletedIcon() {
        // Retrieve existing drawables or fallback to the default favorite icon
        val drawableArray = binding.text22.compoundDrawables

        // Check if compoundDrawables has an element at index 0 (left section)
        val drawable = drawableArray[0]?.mutate()
            ?: ContextCompat.getDrawable(itemView.context, R.drawable.favorite)?.mutate()
            ?: throw Resources.NotFoundException("Drawable resource not found for R.drawable.favorite")

        // Apply tint color filter
        drawable.colorFilter =
            PorterDuffColorFilter(
                ContextCompat.getColor(itemView.context, R.color.compare_highlight),
                PorterDuff.Mode.SRC_IN,
            )

        // Set the tinted drawable with color
        binding.text22.setCompoundDrawables(drawable, null, null, null)
    }
    /**
     * Same steps as tintDeletedIcon, applied to the status caption text18.
     */
    private fun tintStatusIcon() {
        // Retrieve existing drawables or fallback to the default favorite icon
        val drawableArray = binding.text18.compoundDrawables

        // Check if compoundDrawables has an element at index 0 (left section)
        val drawable = drawableArray[0]?.mutate()
            ?: ContextCompat.getDrawable(itemView.context, R.drawable.favorite)?.mutate()
            ?: throw Resources.NotFoundException("Drawable resource not found for R.drawable.favorite")

        // Apply tint color filter
        drawable.colorFilter =
            PorterDuffColorFilter(
                ContextCompat.getColor(itemView.context, R.color.compare_highlight),
                PorterDuff.Mode.SRC_IN,
            )

        // Set the tinted drawable with color
        binding.text18.setCompoundDrawables(drawable, null, null, null)
    }
    /**
     * Chooses the selected or unselected icon from favoriteStatus, and the intrinsic-bounds setter
     * sizes it. bind and every favorite callback call this after changing the state.
     */
    private fun updateFavoriteIcon(post: Post) {
        // Determine the drawable based on the favoriteStatus
        val drawable = if (post.favoriteStatus) {
            ContextCompat.getDrawable(itemView.context, R.drawable.ic_compare_selected)
        } else {
            ContextCompat.getDrawable(itemView.context, R.drawable.ic_compare_unselected)
        }
        // Update the left drawable of the TextView
        binding.text8.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    /**
     * Defers the animation to the next pre-draw, after layout has applied any layout-parameter
     * change made just before the call, so measuredWidth is the current width. In the show path
     * the width was just set to 0, so the animation starts from 0. The listener removes itself so
     * it runs once, and each frame writes the new width into layoutParams. Returning true lets
     * that frame draw.
     */
    private fun animateWidthChange(
        view: View,
        targetWidth: Int,
        duration: Int,
    ) {
        view.getViewTreeObserver()
            .addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        view.getViewTreeObserver()
                            .removeOnPreDrawListener(this)
                        val initialWidth = view.getMeasuredWidth()
                        val animator =
                            ValueAnimator.ofInt(
                                initialWidth,
                                targetWidth,
                            )
                        animator.addUpdateListener(
                            ValueAnimator.AnimatorUpdateListener { animation ->
                                val animatedValue = animation.getAnimatedValue() as Int
                                val layoutParams = view.getLayoutParams()
                                layoutParams.width = animatedValue
                                view.setLayoutParams(layoutParams)
                            },
                        )
                        animator.setDuration(duration.toLong())
                        animator.start()
                        return true
                    }
                },
            )
    }
    /**
     * Shows cardView6 and hides the detail section for deleted posts and for expired posts of
     * other users, then returns so nothing below runs. For any other post it shows layout16 and
     * toggles individual rows by post type, sale/rent type, status and ownership. Example: a
     * stored user_id of 42 and postUserId "42" with status expire make isMyAd true, so the full
     * card is shown.
     */
    fun updateVisibility(post: Post) {
        val userId =tinyDb.getInt("user_id")
        val postedUserId =post.postUserId

        // postUserId is a String, so the stored int id is compared as text. The same test is
        // repeated in bind, and the two must agree.
        val isMyAd: Boolean = postedUserId != null && postedUserId == userId.toString()
        if (post.postStatus == "deleted" ||
            (post.postStatus == "expire" && !isMyAd)
        ) {
            binding.cardView6.setVisibility(View.VISIBLE)
            binding.layout16.setVisibility(View.GONE)
            return
        } else {
            binding.cardView6.setVisibility(View.GONE)
            binding.layout16.setVisibility(View.VISIBLE)
        }
        // Featured Ad
        binding.text14.setVisibility(if (post.postFeaturedAd == 1) View.VISIBLE else View.GONE)
        // postTypeInteger may be null. The equality tests below are then false, which hides those
        // sections.
        val postTypeInt = post.postTypeInteger
        // Rent Ad Container (rent posts of types 1, 2, 3 and 8)
        val showRentAd = post.postSaleRentType == 2 &&
                (postTypeInt == 1 || postTypeInt == 2 || postTypeInt == 3 || postTypeInt == 8)
        binding.layout5.setVisibility(if (showRentAd) View.VISIBLE else View.GONE)
        // New Launch Container (new launches of types 1, 2, 3 and 8)
        val showNewLaunch = post.postNewLaunch == 1 && (postTypeInt == 1 || postTypeInt == 2 || postTypeInt == 3 || postTypeInt == 8)
        binding.layout17.setVisibility(if (showNewLaunch) View.VISIBLE else View.GONE)
        // Furnished Info (types 1, 2 and 8)
        val showFurnished = postTypeInt == 1 || postTypeInt == 2 || postTypeInt == 8
        binding.layout14.setVisibility(if (showFurnished) View.VISIBLE else View.GONE)
        // Price rows (only for postTypeInteger 2–8)
        if (postTypeInt!= null && postTypeInt in 2..8) {
            binding.text4.visibility = View.VISIBLE
            binding.boldText5.visibility = View.VISIBLE
            binding.text1.visibility = View.VISIBLE
            binding.boldText1.visibility = View.VISIBLE
        } else {
            binding.text4.visibility = View.GONE
            binding.boldText5.visibility = View.GONE
            binding.text1.visibility = View.GONE
            binding.boldText1.visibility = View.GONE
        }
        // Latest Bumped Date & Like Row
        val visibility = if (post.postStatus == "default" || post.postStatus == "sold") View.VISIBLE else View.GONE
        // Only default and sold posts show the bumped date and the like row. Expired posts, which
        // reach this point only when they belong to this user, hide both.
        binding.text16.setVisibility(visibility)
        binding.likeRow.setVisibility(visibility)
        // Status Card (visible only for "sold" or "expire")
        val isSoldOrExpired = post.postStatus == "sold" || post.postStatus == "expire"
        binding.cardView5.setVisibility(if (isSoldOrExpired) View.VISIBLE else View.GONE)
        // Installment visibility
        binding.boldText4.setVisibility(if (post.installment == 1) View.VISIBLE else View.GONE)
        // Latest bumped status icon
        binding.text13.setVisibility(if (isMyAd && post.bumpedStatus) View.VISIBLE else View.GONE)
        // Tabs appear only when a video exists and postHasPhoto is 1. If either is missing, the
        // page callback stops syncing tabs, because it checks this visibility.
        if (post.postVideo.isNullOrEmpty() || post.postHasPhoto!=1){
            binding.tabLayout.setVisibility(View.GONE)
        } else {
            binding.tabLayout.setVisibility(View.VISIBLE)
        }
    }
    /**
     * Showing takes effect at once. Hiding runs 350 ms later through a Handler on the main looper.
     */
    private fun setFullscreenVisibility(visibility: Int) {

        if (visibility == View.VISIBLE) {
            // Show immediately
            binding.imgVideoFullscreen.setVisibility(View.VISIBLE)
        } else {
            // Hide with delay
            Handler(Looper.getMainLooper()).postDelayed({
                binding.imgVideoFullscreen.setVisibility(View.GONE)
            }, 350)
        }
    }
    /**
     * Main entry point for a Post. It sets the selection tap, then stops after tinting the ad-id
     * icon for deleted posts and other users' expired posts. For any other post it writes all post
     * values through zawgyiToUnicodeWithDetector, then fills the agency card, media banner,
     * favorite icon, like row and click handlers. When Utils.isUnicodeFontNeeded() is true,
     * bindPostDetails then rewrites the same values; postViewPager, position and shouldAutoScroll
     * go straight to the banner adapter.
     */
    fun bind(post: Post, postViewPager: ViewPager2, position: Int, shouldAutoScroll:Boolean) {
        // Select this item through the delegate
        binding.image2.setOnClickListener {
            // The delegate is called only when a network is available, after the players are
            // paused. A null postId is passed as an empty string.
            if (!NetService.isNetworkAvailable(itemView.context )) {
                Utils.showToast(itemView.context,itemView.context.getString(R.string.no_internet_connection_msg_en))
            } else {
                bannerAdapter.pausePlayers()
                delegate.onItemSelected(post.postId ?: "")
            }
        }

        val userId =tinyDb.getInt("user_id")
        val postedUserId =post.postUserId

        val isMyAd: Boolean = postedUserId != null && postedUserId == userId.toString()
        // This condition must match updateVisibility, which shows cardView6 in exactly these
        // cases; only the icon next to its ad-id text needs styling then.
        if (post.postStatus == "deleted" ||
            (post.postStatus == "expire" && !isMyAd)
        ) {
            tintDeletedIcon()
            return
        }

        val title = post.postTitleEng
        binding.boldText6.text = if (Utils.isEnglishCulture(tinyDb) && !title.isNullOrEmpty()) {
            HtmlCompat.fromHtml("<u>" + Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.postTitleEng) + "</u>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            HtmlCompat.fromHtml("<u>" + Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.postTitle ?: "") + "</u>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        // Both strings come from resources with one format argument each; postViews is turned into
        // text first.
        binding.boldText19.text = itemView.context.getString(R.string.posted_on, post.postPostedOn)
        binding.boldText24.text = itemView.context.getString(R.string.views_count, post.postViews.toString())
        // && binds tighter than ||, so this means a sold post of type 1 or 2, or any expired post.
        // All other cases clear the status text.
        if (post.postStatus == "sold" && (post.postSaleRentType == 1 || post.postSaleRentType == 2) ||
            post.postStatus == "expire")
        {
            tintStatusIcon()
        } else {
            binding.text18.text = ""
        }
        // The ad number is shown as stored, without conversion.
        binding.boldText11.text = post.postAdNumber
        binding.boldText12.text = Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.postNewLaunchStr ?: "-")
        binding.boldText13.text = Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.postNewLaunchDateStr ?: "-")
        binding.boldText17.text = Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.postTypeName ?: "-")
        binding.boldText22.text = Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.postFloor ?: "-")
        binding.boldText20.text = if (post.area!! > 0) {
            Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.areaStr)
        } else "-"
        binding.boldText15.text = Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.postRegionName ?: "-")
        binding.boldText16.text = Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.postTownshipName ?: "-")
        binding.boldText14.text = Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.postPrice ?: "-")
        binding.boldText10.text = Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.postFurnished ?: "-")
        binding.boldText9.text =
            if (!post.postBedroom.isNullOrEmpty() && post.postBedroom != "0") {
                Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.postBedroom)
            } else "-"

        binding.boldText8.text =
            if (!post.postBathroom.isNullOrEmpty() && post.postBathroom != "0") {
                Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.postBathroom)
            } else "-"


// Description
        binding.text9.text = if (Utils.isEnglishCulture(tinyDb) && !post.postDescriptionEng.isNullOrEmpty()) {
            HtmlCompat.fromHtml(
                Utils.zawgyiToUnicodeWithDetector(
                    zawgyiDetector,
                    post.postDescriptionEng
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else {
            HtmlCompat.fromHtml(
                Utils.zawgyiToUnicodeWithDetector(
                    zawgyiDetector,
                    post.postDescription ?: "-"
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }

        // Floor
        binding.boldText22.text = Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.postFloor ?: "-")

// Advertiser or fallback to agency name
        binding.boldText23.text = if (
            post.advertiserStr?.isEmpty() == true && post.agencyName?.isEmpty() == true
        ) {
            "-"
        } else if (post.advertiserStr?.isEmpty() == true) {
            Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.agencyName ?: "-")
        } else {
            Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.advertiserStr ?: "-")
        }

// Price per sqft
        binding.boldText5.text = if (post.pricePerSqftInteger!! > 0) {
            Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.pricePerSqft)
        } else "-"

// Price per acre
        binding.boldText1.text = if (post.pricePerAcreInteger!! > 0) {
            Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.pricePerAcre)
        } else "-"

// Width/Length
        binding.boldText21.text = if (post.width!! > 0 || post.length!! > 0) {
            Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.widthLengthStr)
        } else "-"

        // Agency Info
        bindAgencyInfo(post)

        // The video, when present, goes first, so page 0 is the video and matches the Video tab;
        // photos follow in their stored order. The cast requires postPhotos to be an ArrayList
        // whenever postHasPhoto is 1.
        val localMediaList = mutableListOf<CustomMediaItem>()
        val video = post.postVideo
        if (!video.isNullOrEmpty()) {
            localMediaList.add(CustomMediaItem(video, true))
        }
        if (post.postHasPhoto == 1) {
            localMediaList.addAll((post.postPhotos as ArrayList<String>).map { CustomMediaItem(it, false) })
        }
        // The adapter receives the Post, the combined media list and the raw photo list (empty
        // when null). It also gets the outer pager, with this item's position and the auto-scroll
        // flag.
        bannerAdapter.setPostData(post,
            localMediaList,
            post.postPhotos?: emptyList(),
            postViewPager,
            position,
            shouldAutoScroll)


        // Redraws the favorite icon and like row from the Post's current state, which favorite
        // callbacks may have changed since the last bind.
        updateFavoriteIcon(post)
        updateLikeCountView(post)

        // Setup click listeners
        bindClickListeners(post)

        // bindPostDetails rewrites only texts already set above; the banner, icon and listeners
        // stay as bound here.
        if (Utils.isUnicodeFontNeeded()) {
            // Bind dynamic data
            bindPostDetails(post)
        }
        bindClickListeners(post)

    }
    /**
     * Public hook that stops media playback in this card's banner.
     */
    fun pauseBanner() {
        bannerAdapter.pausePlayers()
    }
    /**
     * Forwards to bannerAdapter.resumeAutoPlay.
     */
    fun releaseBanner() {
        bannerAdapter.resumeAutoPlay()
    }
}
