/*
 * Shows a menu of cards, one for each list of the user's own ads: sale, rent, featured, expired,
 * sold out, rented out, hostel and wanted ads. Tapping a card opens OwnPostActivity. onCreate
 * binds the views and reads the culture stored in TinyDB to choose the English or Myanmar labels
 * and the no-network message. It then registers the activity as the click listener of every card.
 * onClick maps the tapped card's id to an index and passes it to openOwnPostList or
 * openWantToBuyRentList; each checks the network first and, when offline, shows a toast instead of
 * navigating. The options menu offers a version check, About, a language switch that stores the
 * new culture and restarts at ItemListActivity, and Up.
 */
package com.peltebex.peltebex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

public class OwnPostAdType extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so one detector is built per class load and shared by every instance. It is used
     * only to convert Myanmar labels when Utils.isUnicodeFontNeeded() is true.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;

    /**
     * Each CardView is a tap target, and the ZawgyiTextView with the matching id suffix further
     * down is its label, e.g. cv_for_sale with tv_for_sale.
     */
    @BindView(R.id.cv_for_sale)
    CardView cvForSale;
    @BindView(R.id.cv_for_rent)
    CardView cvForRent;
    @BindView(R.id.cv_featured_sale)
    CardView cvFeaturedSale;
    @BindView(R.id.cv_featured_rent)
    CardView cvFeaturedRent;
    @BindView(R.id.cv_expired_sale)
    CardView cvExpiredSale;
    @BindView(R.id.cv_expired_rent)
    CardView cvExpiredRent;
    @BindView(R.id.cv_sold_out)
    CardView cvSoldOut;
    @BindView(R.id.cv_rent_out)
    CardView cvRentOut;
    @BindView(R.id.cv_want_to_buy)
    CardView cvWantToBuy;
    @BindView(R.id.cv_want_to_rent)
    CardView cvWantToRent;
    @BindView(R.id.cv_for_rent_hostel)
    CardView cvForRentHostel;
    @BindView(R.id.cv_rent_out_hostel)
    CardView cvRentOutHostel;
    @BindView(R.id.cv_expired_hostel)
    CardView cvExpiredHostel;


    @BindView(R.id.tv_for_sale)
    ZawgyiTextView tvForSale;
    @BindView(R.id.tv_for_rent)
    ZawgyiTextView tvForRent;
    @BindView(R.id.tv_featured_sale)
    ZawgyiTextView tvFeaturedSale;
    @BindView(R.id.tv_featured_rent)
    ZawgyiTextView tvFeaturedRent;
    @BindView(R.id.tv_expired_sale)
    ZawgyiTextView tvExpiredSale;
    @BindView(R.id.tv_expired_rent)
    ZawgyiTextView tvExpiredRent;
    @BindView(R.id.tv_sold_out)
    ZawgyiTextView tvSoldOut;
    @BindView(R.id.tv_rent_out)
    ZawgyiTextView tvRentOut;
    @BindView(R.id.tv_want_to_buy)
    ZawgyiTextView tvWantToBuy;
    @BindView(R.id.tv_want_to_rent)
    ZawgyiTextView tvWantToRent;
    @BindView(R.id.tv_for_rent_hostel)
    ZawgyiTextView tvForRentHostel;
    @BindView(R.id.tv_rent_out_hostel)
    ZawgyiTextView tvRentOutHostel;
    @BindView(R.id.tv_expired_hostel)
    ZawgyiTextView tvExpiredHostel;

    /**
     * Bound to the id tv_new_released. It is only a label and has no card or click handler in this
     * class.
     */
    @BindView(R.id.tv_new_released)
    ZawgyiTextView tvNewReleasedWantedAd;

    /**
     * Created in onCreate. It is read to get the current culture and written by the language menu
     * items under the key "current_culture".
     */
    private TinyDB tinyDb;
    /**
     * Set once in onCreate to the English or Myanmar no-network string. openWantToBuyRentList and
     * the version-check item show it, so both rely on onCreate having run first.
     */
    private String toastMessage;


    /**
     * Passes current unchanged as the "ownPostCurrentItem" extra, with "FROM" set to "ads".
     * openWantToBuyRentList sends the same keys with "FROM" set to "wantToBuyRent", so the two
     * index sets reach the same activity and differ only by FROM.
     */
    private void openOwnPostList(int current) {
        // When offline, nothing is started and a styled toast is shown. The language is read again
        // here from a new TinyDB rather than taken from toastMessage.
        if (!NetService.isNetworkAvailable(OwnPostAdType.this)) {
            ZgToast zgToast = new ZgToast(OwnPostAdType.this);
            zgToast.setDefaultStyle();
            if (Utils.isEnglishCulture(new TinyDB(OwnPostAdType.this))) {
                zgToast.setMessage(getString(R.string.no_network_en));
            } else {
                zgToast.setMessage(getString(R.string.no_network_mm));
            }
            zgToast.show();
        } else {
            // On the online path, all three extras are added before startActivity. This activity
            // is not finished, so Back returns to the card menu.
            Intent intent = new Intent(OwnPostAdType.this, OwnPostActivity.class);
            intent.putExtra("FROM", "ads");
            intent.putExtra("ownPostCurrentItem", current);
            intent.putExtra("own_post_wanted_list", true);
            startActivity(intent);
        }
    }

    /**
     * Follows the same flow as openOwnPostList but serves the want-to-buy and want-to-rent cards,
     * with current 0 for buy and 1 for rent.
     */
    private void openWantToBuyRentList(int current) {
        if (!NetService.isNetworkAvailable(OwnPostAdType.this)) {
            ZgToast zgToast = new ZgToast(OwnPostAdType.this);
            zgToast.setDefaultStyle();
            if (Utils.isEnglishCulture(new TinyDB(OwnPostAdType.this))) {
                // The text comes from toastMessage, which onCreate has already chosen by culture.
                zgToast.setMessage(toastMessage);
            } else {
                zgToast.setMessage(toastMessage);
            }
            zgToast.show();
        } else {
            Intent intent = new Intent(OwnPostAdType.this, OwnPostActivity.class);
            intent.putExtra("FROM", "wantToBuyRent");
            intent.putExtra("ownPostCurrentItem", current);
            intent.putExtra("own_post_wanted_list", true);
            startActivity(intent);
        }
    }

    /**
     * Every card uses this listener, and the switch turns the view id into a list index. For
     * example, tapping cv_expired_hostel calls openOwnPostList(10).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Own-ad indexes used here: 0 sale, 1 rent, 2 hostel rent, 3 featured sale, 4 featured
            // rent, 5 sold out, 6 rent out, 7 hostel rent out, 8 expired sale, 9 expired rent, 10
            // expired hostel.
            case R.id.cv_for_rent:
                // Rent
                openOwnPostList(1);
                break;
            case R.id.cv_featured_rent:
                // Featured Rent
                openOwnPostList(4);
                break;
            case R.id.cv_featured_sale:
                // Featured Sale
                openOwnPostList(3);
                break;
            case R.id.cv_expired_rent:
                // Expired rent
                openOwnPostList(9);
                break;
            case R.id.cv_expired_sale:
                // Expired Sale
                openOwnPostList(8);
                break;
            case R.id.cv_sold_out:
                // Sold Out
                openOwnPostList(5);
                break;
            case R.id.cv_rent_out:
                // Rent Out
                openOwnPostList(6);
                break;
            case R.id.cv_for_rent_hostel:
                // Rent
                openOwnPostList(2);
                break;
            case R.id.cv_rent_out_hostel:
                // Rent Out
                openOwnPostList(7);
                break;
            case R.id.cv_expired_hostel:
                // Expired Hostel
                openOwnPostList(10);
                break;

            case R.id.cv_want_to_buy:
                //Want to buy
                openWantToBuyRentList(0);
                break;

            case R.id.cv_want_to_rent:
                //Want to rent
                openWantToBuyRentList(1);
                break;
            // cv_for_sale has no case of its own and lands here, and so would any other view given
            // this listener; all of them open index 0.
            default:
                // Sale
                openOwnPostList(0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound ids up in it. If
        // the layout lacks any of them, bind throws.
        setContentView(R.layout.activity_own_post_ad_type);
        ButterKnife.bind(this);
        tinyDb = new TinyDB(this);

        // The toolbar is shown and installed as the action bar before Up is enabled.
        // getSupportActionBar() is null-checked because it returns the toolbar only after
        // setSupportActionBar.
        mToolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The title is looked up inside the toolbar and cast to ZawgyiTextViewWithBold, so the
        // layout's toolbar_title must be that type or the cast throws.
        TextView toolbarTitle = (ZawgyiTextViewWithBold) mToolbar.findViewById(R.id.toolbar_title);
        // This branch also fixes toastMessage, so the language of later toasts stays the same for
        // this instance until it is recreated.
        if (Utils.isEnglishCulture(tinyDb)) {
            toastMessage = getString(R.string.no_network_en);

            toolbarTitle.setText(getString(R.string.my_ad_list_en));

            tvForSale.setText(getString(R.string.sale_en));
            tvForRent.setText(getString(R.string.rent_en));
            tvFeaturedSale.setText(getString(R.string.featured_sale_en));
            tvFeaturedRent.setText(getString(R.string.featured_rent_en));
            tvExpiredSale.setText(getString(R.string.expired_sale_en));
            tvExpiredRent.setText(getString(R.string.expired_rent_en));
            tvSoldOut.setText(getString(R.string.sold_out_en));
            tvRentOut.setText(getString(R.string.rent_out_en));

            tvNewReleasedWantedAd.setText(Html.fromHtml("<b>" + getString(R.string.new_released_en) + "</b>"));

            tvWantToBuy.setText(getString(R.string.want_to_buy_en));
            tvWantToRent.setText(getString(R.string.want_to_rent_en));

            tvForRentHostel.setText(getString(R.string.for_rent_en));
            tvRentOutHostel.setText(getString(R.string.rent_out_hostel_en));
            tvExpiredHostel.setText(getString(R.string.expired_en));
        } else {
            // In the Myanmar branch, each label is first set from its _mm string and may be
            // overwritten by the converted text below.
            toastMessage = getString(R.string.no_network_mm);

            toolbarTitle.setText(getString(R.string.my_ad_list_mm));

            tvForSale.setText(getString(R.string.sale_mm));
            tvForRent.setText(getString(R.string.rent_mm));
            tvFeaturedSale.setText(getString(R.string.featured_sale_mm));
            tvFeaturedRent.setText(getString(R.string.featured_rent_mm));
            tvExpiredSale.setText(getString(R.string.expired_sale_mm));
            tvExpiredRent.setText(getString(R.string.expired_rent_mm));
            tvSoldOut.setText(getString(R.string.sold_out_mm));
            tvRentOut.setText(getString(R.string.rent_out_mm));

            tvNewReleasedWantedAd.setText(Html.fromHtml("<b>" +  getString(R.string.new_released_en) + "</b>"));
            tvNewReleasedWantedAd.setText(getString(R.string.new_released_mm));

            tvWantToBuy.setText(getString(R.string.want_to_buy_mm));
            tvWantToRent.setText(getString(R.string.want_to_rent_mm));

            tvForRentHostel.setText(getString(R.string.for_rent_mm));
            tvRentOutHostel.setText(getString(R.string.rent_out_hostel_mm));
            tvExpiredHostel.setText(getString(R.string.expired_mm));

            // When true, every Myanmar label is set again with its string passed through
            // Utils.unicodeToZawgyiWithDetector, so the converted text is what finally shows.
            // toastMessage is not converted.
            if (Utils.isUnicodeFontNeeded()) {
                toolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.my_ad_list_mm)));

                tvForSale.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.sale_mm)));
                tvForRent.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.rent_mm)));
                tvFeaturedSale.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.featured_sale_mm)));
                tvFeaturedRent.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.featured_rent_mm)));
                tvExpiredSale.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.expired_sale_mm)));
                tvExpiredRent.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.expired_rent_mm)));
                tvSoldOut.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.sold_out_mm)));
                tvRentOut.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.rent_out_mm)));
                tvNewReleasedWantedAd.setText(Html.fromHtml("<b>" +  getString(R.string.new_released_en) + "</b>"));

                tvNewReleasedWantedAd.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.new_released_mm)));

                tvWantToBuy.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.want_to_buy_mm)));
                tvWantToRent.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.want_to_rent_mm)));

                tvForRentHostel.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.for_rent_mm)));
                tvRentOutHostel.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.rent_out_hostel_mm)));
                tvExpiredHostel.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.expired_mm)));
            }
        }

        // Listeners are attached only after all labels are set. All thirteen cards share this
        // activity as their listener, and onClick tells them apart by id.
        cvForSale.setOnClickListener(this);
        cvForRent.setOnClickListener(this);
        cvFeaturedSale.setOnClickListener(this);
        cvFeaturedRent.setOnClickListener(this);
        cvExpiredSale.setOnClickListener(this);
        cvExpiredRent.setOnClickListener(this);
        cvSoldOut.setOnClickListener(this);
        cvRentOut.setOnClickListener(this);

        cvWantToBuy.setOnClickListener(this);
        cvWantToRent.setOnClickListener(this);

        cvForRentHostel.setOnClickListener(this);
        cvRentOutHostel.setOnClickListener(this);
        cvExpiredHostel.setOnClickListener(this);
    }

    /**
     * Inflates the shared main menu, makes its group_own_post_ad_type group visible, and returns
     * the base class result.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        menu.setGroupVisible(R.id.group_own_post_ad_type, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; anything unmatched goes to the base class.
        int id = item.getItemId();

        switch (id) {
            case R.id.check_version:

                // The version check runs only when online.
                if (!NetService.isNetworkAvailable(OwnPostAdType.this)) {
                    // When offline, the culture-chosen toastMessage is shown and true is still
                    // returned, so the tap counts as handled.
                    Utils.showToast(OwnPostAdType.this, toastMessage);
                } else {
                    Utils.checkAppVersion(OwnPostAdType.this);
                }

                return true;

            case R.id.about:
                // Open About Activity
                startActivity(new Intent(OwnPostAdType.this, AboutActivity.class));
                return true;

            // Both language items store the culture ("en" or "myanmar"), close this screen and
            // start ItemListActivity, so the next screens read the new value.
            case R.id.language_en:
                tinyDb.putString("current_culture", "en");
                // finish() is called before startActivity. Finishing takes effect only after this
                // method returns, so the new activity is still started.
                finish();
                startActivity(new Intent(OwnPostAdType.this, ItemListActivity.class));
                return true;

            case R.id.language_mm:
                tinyDb.putString("current_culture", "myanmar");
                finish();
                startActivity(new Intent(OwnPostAdType.this, ItemListActivity.class));
                return true;

            // The Up arrow enabled in onCreate arrives as android.R.id.home and only closes this
            // screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
