/*
 * Presents a chooser screen of five ad kinds (sale, rent, hostel rent, want to buy, want to rent)
 * and hands each choice to Utils.checkPostQuota. onCreate binds the views, reads the drawer flag
 * from the intent, builds a Retrofit SyncPostService whose interceptor adds user_id and
 * user_api_key headers from TinyDB, and fills every label in English or Myanmar. tinyDb,
 * syncPostService and adTypeTitle are set in onCreate and read by onClick. The click listeners are
 * attached only at the end of onCreate, so those fields are always set before the first click. In
 * drawer mode only the two "want" cards stay visible, and those cards ask a logged-out user to log
 * in before posting.
 */
package com.peltebex.peltebex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class NewPostAdType extends AppCompatActivity implements
        View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cvForSale)
    CardView cvForSale;
    @BindView(R.id.cvForRent)
    CardView cvForRent;
    @BindView(R.id.cvForRentHostel)
    CardView cvForRentHostel;
    @BindView(R.id.cvWantToBuy)
    CardView cvWantToBuy;
    @BindView(R.id.cvWantToRent)
    CardView cvWantToRent;
    @BindView(R.id.tvForSale)
    ZawgyiTextView tvForSale;
    @BindView(R.id.tvForRent)
    ZawgyiTextView tvForRent;
    @BindView(R.id.tvForRentHostel)
    ZawgyiTextView tvForRentHostel;
    @BindView(R.id.tvWantToBuy)
    ZawgyiTextView tvWantToBuy;
    @BindView(R.id.tvWantToRent)
    ZawgyiTextView tvWantToRent;
    @BindView(R.id.tvNewReleasedWantedAd)
    ZawgyiTextView tvNewReleasedWantedAd;
    /**
     * Bound as a plain View, with no widget type, and hidden in drawer mode together with the sale
     * and rent cards.
     */
    @BindView(R.id.viewLineDivider)
    View viewLineDivider;
    @BindView(R.id.cvNewWantedAdsDesc)
    CardView cvNewWantedAdsDesc;
    @BindView(R.id.tvNewWantedAdsDesc)
    ZawgyiTextView tvNewWantedAdsDesc;

    /**
     * Created in onCreate and read for credentials, login state and language, both on clicks and
     * on every API request.
     */
    private TinyDB tinyDb;
    /**
     * Built in onCreate and passed unchanged to every Utils.checkPostQuota call.
     */
    private SyncPostService syncPostService;
    /**
     * Copied from the intent extra in onCreate; false when the extra is absent. It hides the sale
     * and rent cards and turns on the login gate for the two "want" cards.
     */
    private boolean fromDrawerWantToBuyRent = false;
    /**
     * Localized string chosen in onCreate by language; it stays null until then and is passed with
     * every quota check.
     */
    private String adTypeTitle;
    /**
     * Static, so it is shared by all instances; it is used only when the Myanmar texts need Zawgyi
     * conversion.
     */
    private static final ZawgyiDetector detector = new ZawgyiDetector();

    // Attaches the stored user credentials to every API request.
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        // The values are read from TinyDB each time a request is made, so credentials stored after
        // onCreate, such as after logging in, reach later requests. A missing user id is sent as
        // whatever getInt returns, rendered as decimal text.
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    }

    @Override
    public void onClick(View view) {
        // onCreate registers this listener only on the five cards, so the default toast is reached
        // only if some other view is given this listener.
        int resID = view.getId();
        switch (resID) {
            case R.id.cvForSale:
                // Each card passes its own index, 0 through 4 in card order, next to adTypeTitle;
                // what the index selects is decided inside Utils.checkPostQuota.
                Utils.checkPostQuota(this, syncPostService, tinyDb, adTypeTitle,
                        0);
                break;
            case R.id.cvForRent:
                Utils.checkPostQuota(this, syncPostService, tinyDb, adTypeTitle,
                        1);
                break;
            case R.id.cvForRentHostel:
                Utils.checkPostQuota(this, syncPostService, tinyDb, adTypeTitle,
                        2);
                break;
            case R.id.cvWantToBuy:

                // The static PostActivity.compactLayout is written before either branch runs, so
                // the next PostActivity sees the drawer flag. The want-to-rent case does not write
                // it and leaves whatever value was set before.
                PostActivity.compactLayout = fromDrawerWantToBuyRent;
                // Login is enforced only in drawer mode; when the screen is opened any other way,
                // this case goes straight to the quota check even for a logged-out user.
                if (fromDrawerWantToBuyRent && !Utils.isLoggedIn(tinyDb)) {

                    Utils.sendTrackingEvent(this, tinyDb, 1,
                            5);

                    Intent intent = new Intent(this, LogInActivity.class);
                    // The comingFrom extra is 800 here and 900 in the want-to-rent case, so the
                    // two login paths carry different values.
                    intent.putExtra("comingFrom",
                            800);
                    startActivity(intent);
                } else {
                    Utils.checkPostQuota(this, syncPostService, tinyDb, adTypeTitle,
                            3);
                }
                break;
            case R.id.cvWantToRent:
                // Same gate as want-to-buy, but with tracking value 6 and comingFrom 900.
                if (fromDrawerWantToBuyRent && !Utils.isLoggedIn(tinyDb)) {

                    Utils.sendTrackingEvent(this, tinyDb, 1,
                            6);

                    Intent intent = new Intent(this, LogInActivity.class);
                    intent.putExtra("comingFrom",
                            900);
                    startActivity(intent);
                } else {
                    Utils.checkPostQuota(this, syncPostService, tinyDb, adTypeTitle,
                            4);
                }
                break;
            default:
                Toast.makeText(this, "Wrong New Ad Type!", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up each id in this
        // content view and fails on a missing one.
        setContentView(R.layout.activity_new_post_new_ad_type);
        ButterKnife.bind(this);
        // Must exist before any click or request, since onClick and addAuthHeaders both read it.
        tinyDb = new TinyDB(this);

        mToolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        fromDrawerWantToBuyRent = getIntent().getBooleanExtra("from_drawer_want_to_buy_rent",
                false);

        OkHttpClient okHttpClient = new OkHttpClient();
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.listings.example/")
                .build();
        okHttpClient.setCertificatePinner(certificatePinner);

        // The endpoint is built once per onCreate. The lambda calls back into this activity for
        // headers on every request.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(facade -> {
                    addAuthHeaders(facade);
                })
                .build();
        syncPostService = restAdapter.create(SyncPostService.class);

        // The title view is looked up inside the toolbar. The cast fails at runtime if the
        // layout's toolbar_title is not a ZawgyiTextViewWithBold.
        TextView mToolbarTitle = (ZawgyiTextViewWithBold) mToolbar
                .findViewById(R.id.toolbar_title);

        // In drawer mode the three sale and rent cards, the divider and the "new wanted ad" label
        // are hidden, and the wanted-ads description card is shown; the two "want" cards stay
        // visible.
        if (fromDrawerWantToBuyRent) {
            cvForSale.setVisibility(View.GONE);
            cvForRent.setVisibility(View.GONE);
            cvForRentHostel.setVisibility(View.GONE);
            viewLineDivider.setVisibility(View.GONE);
            tvNewReleasedWantedAd.setVisibility(View.GONE);
            cvNewWantedAdsDesc.setVisibility(View.VISIBLE);
        }

        // The English branch uses the *_explore strings, and the other branch uses the Myanmar
        // strings. Both branches set adTypeTitle, the toolbar title and all card labels.
        if (Utils.isEnglishCulture(tinyDb)) {
            adTypeTitle = getString(R.string.on_demand);
            mToolbarTitle.setText(getString(R.string.new_ad_text_explore));
            tvForSale.setText(getString(R.string.for_sale_text_explore));
            tvForRent.setText(getString(R.string.for_rent_text_explore));
            tvForRentHostel.setText(getString(R.string.for_rent_hostel_text_explore));
            tvWantToBuy.setText(getString(R.string.want_to_buy_text_explore));
            tvWantToRent.setText(getString(R.string.want_to_rent_text_explore));
            tvNewReleasedWantedAd.setText(getString(R.string.new_ad_text_wanted_ad_new_explore));
            // Html.fromHtml turns markup in the description string into styled text.
            tvNewWantedAdsDesc.setText(Html.fromHtml(getString(
                    R.string.wt_ads_description_explore)));
            // This runs after the default title is set, so in drawer mode it replaces that title.
            if (fromDrawerWantToBuyRent) {
                mToolbarTitle.setText(getString(R.string.wanted_new_ad_page_title_explore));
            }

        } else {
            adTypeTitle = getString(R.string.on_demand_my);
            mToolbarTitle.setText(getString(R.string.new_ad_text));
            tvForSale.setText(getString(R.string.for_sale_text));
            tvForRent.setText(getString(R.string.for_rent_text));
            tvForRentHostel.setText(getString(R.string.for_rent_hostel_text));
            tvWantToBuy.setText(getString(R.string.want_to_buy_text));
            tvWantToRent.setText(getString(R.string.want_to_rent_text));
            tvNewReleasedWantedAd.setText(getString(R.string.new_ad_text_wanted_ad_new));
            tvNewWantedAdsDesc.setText(Html.fromHtml(getString(
                    R.string.wt_ads_description)));
            if (fromDrawerWantToBuyRent) {
                mToolbarTitle.setText(getString(R.string.wanted_new_ad_page_title));
            }
            // Only in the Myanmar branch, when a Unicode font is needed, each text is set a second
            // time after conversion with the shared detector, overwriting the plain strings set
            // above. adTypeTitle is not converted.
            if (Utils.isUnicodeFontNeeded()) {

                // Re-set the Myanmar texts converted for devices that render Zawgyi.
                mToolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(detector,
                        getString(R.string.new_ad_text)));
                tvForSale.setText(Utils.unicodeToZawgyiWithDetector(detector,
                        getString(R.string.for_sale_text)));
                tvForRent.setText(Utils.unicodeToZawgyiWithDetector(detector,
                        getString(R.string.for_rent_text)));
                tvForRentHostel.setText(Utils.unicodeToZawgyiWithDetector(detector,
                        getString(R.string.for_rent_hostel_text)));
                tvWantToBuy.setText(Utils.unicodeToZawgyiWithDetector(detector,
                        getString(R.string.want_to_buy_text)));
                tvWantToRent.setText(Utils.unicodeToZawgyiWithDetector(detector,
                        getString(R.string.want_to_rent_text)));
                tvNewReleasedWantedAd.setText(Utils.unicodeToZawgyiWithDetector(detector,
                        getString(R.string.new_ad_text_wanted_ad_new)));
                // Conversion runs on the raw string before Html.fromHtml, so the HTML markup goes
                // through the converter too.
                tvNewWantedAdsDesc.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector,
                        getString(R.string.wt_ads_description))));
                // This again comes after the converted default title, so the drawer title wins.
                if (fromDrawerWantToBuyRent) {
                    mToolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(detector,
                            getString(R.string.wanted_new_ad_page_title)));
                }
            }
        }
        // Registering the listeners last guarantees that tinyDb, syncPostService and adTypeTitle
        // are already set when onClick first runs.
        cvForSale.setOnClickListener(this);
        cvForRent.setOnClickListener(this);
        cvForRentHostel.setOnClickListener(this);
        cvWantToBuy.setOnClickListener(this);
        cvWantToRent.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemThatWasClicked = item.getItemId();

        switch (itemThatWasClicked) {
            // Up navigation just closes this screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_change_language_to_english:
                // The culture is stored, then this screen closes and ItemListActivity starts, so
                // the app is rebuilt in the new language rather than this screen being relabeled.
                // The Myanmar case below does the same with "myanmar".
                tinyDb.putString("current_culture", "en");
                finish();
                startActivity(new Intent(this, ItemListActivity.class));
                return true;
            case R.id.menu_change_language_to_myanmar:
                tinyDb.putString("current_culture", "myanmar");
                finish();
                startActivity(new Intent(this, ItemListActivity.class));
                return true;
            case R.id.menu_update_check:
                // With no network, a toast is shown and the event is still consumed, so no version
                // check runs.
                if (!NetService.isNetworkAvailable(this)) {
                    Utils.showToast(this, getString(R.string.txt_no_internet_connection));

                    return true;
                }
                Utils.checkAppVersion(this);
                return true;
            case R.id.menu_about_app:
                Intent intentAboutActivity = new Intent(this, AboutActivity.class);
                startActivity(intentAboutActivity);
                return true;
            default:
                // Ids not handled here fall through to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

}
