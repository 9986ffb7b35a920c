/*
 * Builds a menu screen of 23 cards whose labels are filled in the user's chosen language and whose
 * clicks open other screens. onCreate binds the views, picks English or Myanmar string resources
 * by asking Utils.isEnglishCulture about the TinyDB settings, and then attaches one click handler
 * per card. Most handlers pass a fixed key to Utils.openOwnPosts. The home loan application
 * handler first checks connectivity and shows networkErrorMessage when offline. The options menu
 * stores a new language and restarts from ItemListActivity, checks for an app update, opens the
 * about screen, or closes this screen.
 */
package com.peltebex.peltebex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

import java.util.Objects;

/**
 * Keeps references to the bound views, the settings store and the error text for the current
 * language, so that click handlers and menu handlers can use them after onCreate has run.
 */
public class PropertyNewsActivity extends AppCompatActivity {
  /**
   * One static detector is built once when the class loads and is shared by every instance;
   * onCreate passes it to each Utils.unicodeToZawgyiWithDetector call.
   */
  private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
  /**
   * Set in onCreate in both language branches, and read when the user is offline, by
   * openHomeLoanApplication and by the check-version menu item. Clicks and menu selections only
   * arrive after onCreate, so the field holds text by then.
   */
  private String networkErrorMessage;
  /**
   * Created in onCreate before the language check reads it; the language menu items write
   * "current_culture" into it.
   */
  private TinyDB settings;
  /**
   * ButterKnife.bind assigns these fields; each id must exist in activity_property_news with a
   * matching view type. Each CardView is the clickable card, and the ZawgyiTextView that follows
   * it is that card's label.
   */
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.property_news) CardView propertyNews;
  @BindView(R.id.property_news_textview) ZawgyiTextView propertyNewsTextView;
  @BindView(R.id.house_knowledge) CardView houseKnowledge;
  @BindView(R.id.house_knowledge_textview) ZawgyiTextView houseKnowledgeTextView;
  @BindView(R.id.house_qs) CardView houseQs;
  @BindView(R.id.house_qs_textview) ZawgyiTextView houseQsTextView;
  @BindView(R.id.house_intro) CardView houseIntro;
  @BindView(R.id.house_intro_textview) ZawgyiTextView houseIntroTextView;
  @BindView(R.id.house_interview) CardView houseInterview;
  @BindView(R.id.house_interview_textview) ZawgyiTextView houseInterviewTextView;
  @BindView(R.id.feng_shui) CardView fengShui;
  @BindView(R.id.feng_shui_textView) ZawgyiTextView fengShuiTextView;
  @BindView(R.id.house_cartoon) CardView houseCartoon;
  @BindView(R.id.house_cartoon_textview) ZawgyiTextView houseCartoonTextView;
  @BindView(R.id.house_book) CardView houseBook;
  @BindView(R.id.house_book_textview) ZawgyiTextView houseBookTextView;
  @BindView(R.id.house_decoration) CardView houseDecoration;
  @BindView(R.id.house_decoration_textview) ZawgyiTextView houseDecorationTextView;
  @BindView(R.id.celebrity_interview) CardView celebrityInterview;
  @BindView(R.id.celebrity_interview_textview) ZawgyiTextView celebrityInterviewTextView;
  @BindView(R.id.house_price) CardView housePrice;
  @BindView(R.id.house_price_textview) ZawgyiTextView housePriceTextView;
  @BindView(R.id.calculate_tax) CardView calculateTax;
  @BindView(R.id.calculate_tax_textview) ZawgyiTextView calculateTaxTextView;
  @BindView(R.id.house_magazine) CardView houseMagazine;
  @BindView(R.id.house_magazine_textview) ZawgyiTextView houseMagazineTextView;
  @BindView(R.id.house_law) CardView houseLaw;
  @BindView(R.id.house_law_textview) ZawgyiTextView houseLawTextView;
  @BindView(R.id.house_event) CardView houseEvent;
  @BindView(R.id.house_event_textview) ZawgyiTextView houseEventTextView;
  @BindView(R.id.testimonial) CardView testimonial;
  @BindView(R.id.testimonial_textview) ZawgyiTextView testimonialTextView;
  @BindView(R.id.places) CardView places;
  @BindView(R.id.places_textview) ZawgyiTextView placesTextView;
  @BindView(R.id.land_owner_service) CardView landOwnerService;
  @BindView(R.id.land_owner_service_textview) ZawgyiTextView landOwnerServiceTextView;
  @BindView(R.id.calculate_sqft) CardView calculateSqft;
  @BindView(R.id.calculate_sqft_textview) ZawgyiTextView calculateSqftTextView;
  @BindView(R.id.income_tax_calculator) CardView incomeTaxCalculator;
  @BindView(R.id.income_tax_calculator_textview) ZawgyiTextView incomeTaxCalculatorTextView;
  @BindView(R.id.home_loan) CardView homeLoan;
  @BindView(R.id.home_loan_textview) ZawgyiTextView homeLoanTextView;
  @BindView(R.id.home_loan_application_form) CardView homeLoanApplication;
  @BindView(R.id.home_loan_application_form_textview) ZawgyiTextView homeLoanApplicationTextView;
  @BindView(R.id.exchange_rate) CardView exchangeRate;
  @BindView(R.id.exchange_rate_textview) ZawgyiTextView exchangeRateTextView;

  /**
   * Each short handler ignores its View and only hands Utils.openOwnPosts a fixed key, so the key
   * string is the one thing that tells the cards apart. The View parameter lets the method
   * reference serve as an OnClickListener.
   */
  private void openPropertyNews(View view) { Utils.openOwnPosts(this,"propertyNews"); }
  private void openPropertyKnowledge(View view) { Utils.openOwnPosts(this,"propertyKnowledge"); }
  private void openPriceIndex(View view) { Utils.openOwnPosts(this,"priceIndex");  }
  private void openPropertyTaxCalculator(View view) { Utils.openOwnPosts(this,"propertyTaxCalculator"); }
  private void openPropertyMagazine(View view){ Utils.openOwnPosts(this,"propertyMagazine");}
  private void openPropertyLaws(View view) { Utils.openOwnPosts(this, "propertyLaws"); }
  private void openPropertyEvents(View view){ Utils.openOwnPosts(this,"propertyEvents"); }
  private void openTestimonial(View view) { Utils.openOwnPosts(this,"testimonial");  }
  private void openPlaces(View view){ Utils.openOwnPosts(this, "places"); }
  private void openLandOwnerServices(View view){ Utils.openOwnPosts(this,"landOwnerServices");}
  private void openSquareToAcre(View view) { Utils.openOwnPosts(this,"square_to_acre");  }
  private void openIncomeTax(View view) { Utils.openOwnPosts(this,"incomeTax"); }
  private void openPropertyQA(View view) { Utils.openOwnPosts(this,"propertyQA"); }
  /**
   * Unlike its neighbours, this handler builds the Intent itself: it opens OwnPostActivity with
   * "homeLoanCalculator" under the "FROM" extra and does no network check.
   */
  private void openHomeLoanCalculator(View view) {
    Intent intent = new Intent(this, OwnPostActivity.class);
    intent.putExtra("FROM","homeLoanCalculator");
    startActivity(intent);
  }

  /**
   * The only card handler that checks connectivity. When offline, it shows the message for the
   * current language and stays on this screen; otherwise it starts HomeLoanApplicationActivity.
   */
  private void openHomeLoanApplication(View view) {
    if (!NetService.isNetworkAvailable(this)){
      Utils.showToast(this, networkErrorMessage);
    }else{
      Intent intent = new Intent(this, HomeLoanApplicationActivity.class);
      startActivity(intent);
    }

  }

  private void openExchangeRate(View view) {
    Utils.openOwnPosts(this,"exchangeRate");
  }

  private void openPropertyIntro(View view) { Utils.openOwnPosts(this,"propertyIntro"); }
  private void openPropertyInterview(View view){ Utils.openOwnPosts(this,"propertyInterview"); }
  private void openPropertyFengShui(View view){ Utils.openOwnPosts(this,"propertyFengShui"); }
  private void openPropertyCartoon(View view){ Utils.openOwnPosts(this,"propertyCartoon"); }
  private void openPropertyBook(View view){ Utils.openOwnPosts(this,"propertyBook"); }
  private void openPropertyDecoration(View view){ Utils.openOwnPosts(this,"propertyDecoration"); }
  private void openCelebrityInterview(View view){ Utils.openOwnPosts(this,"celebrityInterview"); }

  /**
   * Order matters here: the layout is set before binding, binding comes before any field use, and
   * settings exists before the language test. Listeners are attached last, after
   * networkErrorMessage has been set.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_property_news);
    // Looks up every @BindView field in the view set just above; calling it before setContentView
    // would find no views.
    ButterKnife.bind(this);
    settings = new TinyDB(this);
    mToolbar.setVisibility(View.VISIBLE);
    setSupportActionBar(mToolbar);
    // requireNonNull throws if there is no action bar, but setSupportActionBar has just installed
    // the toolbar as one. The Up arrow enabled here arrives as android.R.id.home in
    // onOptionsItemSelected.
    Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    // The title view is looked up inside the toolbar by hand rather than bound by ButterKnife; the
    // generic findViewById casts it to ZawgyiTextViewWithBold.
    ZawgyiTextViewWithBold mTitle = mToolbar.findViewById(R.id.toolbar_title);
    // The English branch uses plain resources, and every other culture uses the _zg variants of
    // the same 23 labels plus the title.
    if(Utils.isEnglishCulture(settings)){
      mTitle.setText(getString(R.string.property_news));
      propertyNewsTextView.setText(R.string.property_news_for_realestate);
      houseKnowledgeTextView.setText(R.string.house_knowledge_for_realestate);
      houseQsTextView.setText(R.string.question_answer);
      houseIntroTextView.setText(R.string.house_intro);
      houseInterviewTextView.setText(R.string.house_interview_for_realestate);
      fengShuiTextView.setText(R.string.feng_shui_knowledge);
      houseCartoonTextView.setText(R.string.house_cartoon);
      houseBookTextView.setText(R.string.house_book_recommend);
      houseDecorationTextView.setText(R.string.house_decoration);
      celebrityInterviewTextView.setText(R.string.celebrity_interview);
      // The label and the android_only text are joined with a space and parsed as HTML, so markup
      // in the resources renders as styling. The events, home loan and loan application labels are
      // also passed through Html.fromHtml.
      housePriceTextView.setText(Html.fromHtml(getString(R.string.house_price_index)+ " " + getString(R.string.android_only)));
      calculateTaxTextView.setText(R.string.calculate_tax_textview);
      houseMagazineTextView.setText(R.string.featured_real_estate);
      houseLawTextView.setText(R.string.house_laws_for_real_estate);
      houseEventTextView.setText(Html.fromHtml(getString(R.string.house_events_for_realestate)+ " " + getString(R.string.android_only)));
      testimonialTextView.setText(R.string.testimonial_for_real_estate);
      placesTextView.setText(R.string.places_to_visit);
      landOwnerServiceTextView.setText(R.string.land_owner_help);
      calculateSqftTextView.setText(R.string.calculate_sqft_textview);
      incomeTaxCalculatorTextView.setText(R.string.title_activity_income_tax_activity);
      homeLoanTextView.setText(Html.fromHtml(getString(R.string.home_loan_menu_name)));
      exchangeRateTextView.setText(R.string.currency_exchange_rate_news);
      homeLoanApplicationTextView.setText(Html.fromHtml(getString(R.string.home_loan_application_form_title)));
      networkErrorMessage = getString(R.string.no_internet_error);
    } else{
      // The Myanmar error text is chosen first, so the offline toast matches this branch's
      // language.
      networkErrorMessage = getString(R.string.no_internet_error_zg);
      mTitle.setText(getString(R.string.property_news_zg));
      propertyNewsTextView.setText(R.string.property_news_for_realestate_zg);
      houseKnowledgeTextView.setText(R.string.house_knowledge_for_realestate_zg);
      houseQsTextView.setText(R.string.question_answer_zg);
      houseIntroTextView.setText(R.string.house_intro_zg);
      houseInterviewTextView.setText(R.string.house_interview_for_realestate_zg);
      fengShuiTextView.setText(R.string.feng_shui_knowledge_zg);
      houseCartoonTextView.setText(R.string.house_cartoon_zg);
      houseBookTextView.setText(R.string.house_book_recommend_zg);
      houseDecorationTextView.setText(R.string.house_decoration_zg);
      celebrityInterviewTextView.setText(R.string.celebrity_interview_zg);
      housePriceTextView.setText(Html.fromHtml(getString(R.string.house_price_index_zg)+ " " + getString(R.string.android_only)));
      calculateTaxTextView.setText(R.string.calculate_tax_textview_zg);
      houseMagazineTextView.setText(R.string.featured_real_estate_zg);
      houseLawTextView.setText(R.string.house_laws_for_real_estate_zg);
      houseEventTextView.setText(Html.fromHtml(getString(R.string.house_events_for_realestate_zg)+ " " + getString(R.string.android_only)));
      testimonialTextView.setText(R.string.testimonial_for_real_estate_zg);
      placesTextView.setText(R.string.places_to_visit_zg);
      landOwnerServiceTextView.setText(R.string.land_owner_help_zg);
      calculateSqftTextView.setText(R.string.calculate_sqft_textview_zg);
      incomeTaxCalculatorTextView.setText(R.string.title_activity_income_tax_activity_zg);
      homeLoanTextView.setText(Html.fromHtml(getString(R.string.home_loan_menu_name_zg)));
      exchangeRateTextView.setText(R.string.currency_exchange_rate_news_zg);
      homeLoanApplicationTextView.setText(Html.fromHtml(getString(R.string.home_loan_application_form_title_zg)));

      // When this check is true, every label set in this branch is written again with converted
      // text. The assignments above therefore only remain on screen when the check is false.
      if(Utils.isUnicodeFontNeeded()){
        // Re-set the Myanmar texts converted through the detector.
        mTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.property_news_zg)));
        propertyNewsTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.property_news_for_realestate_zg)));
        houseKnowledgeTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.house_knowledge_for_realestate_zg)));
        houseQsTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.question_answer_zg)));
        houseIntroTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.house_intro_zg)));
        houseInterviewTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.house_interview_for_realestate_zg)));
        fengShuiTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.feng_shui_knowledge_zg)));
        houseCartoonTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.house_cartoon_zg)));
        houseBookTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.house_book_recommend_zg)));
        houseDecorationTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.house_decoration_zg)));
        celebrityInterviewTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.celebrity_interview_zg)));
        // Here only the price index text is converted; the android_only suffix is added after
        // conversion, and the joined string is then parsed as HTML.
        housePriceTextView.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.house_price_index_zg)) + " " + getString(R.string.android_only)));
        calculateTaxTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.calculate_tax_textview_zg)));
        houseMagazineTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.featured_real_estate_zg)));
        houseLawTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.house_laws_for_real_estate_zg)));
        houseEventTextView.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.house_events_for_realestate_zg) + " " + getString(R.string.android_only))));
        testimonialTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.testimonial_for_real_estate_zg)));
        placesTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.places_to_visit_zg)));
        landOwnerServiceTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.land_owner_help_zg)));
        calculateSqftTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.calculate_sqft_textview_zg)));
        incomeTaxCalculatorTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.title_activity_income_tax_activity_zg)));
        homeLoanTextView.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.home_loan_menu_name_zg))));
        exchangeRateTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.currency_exchange_rate_news_zg)));
        homeLoanApplicationTextView.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.home_loan_application_form_title_zg))));

      }
    }

    // Set up click listeners that open the screen for each card.
    propertyNews.setOnClickListener(this::openPropertyNews);
    // The pairing of card to handler decides where each card leads; for example, housePrice opens
    // the "priceIndex" key and calculateSqft opens "square_to_acre".
    houseKnowledge.setOnClickListener(this::openPropertyKnowledge);
    houseQs.setOnClickListener(this::openPropertyQA);
    houseIntro.setOnClickListener(this::openPropertyIntro);
    houseInterview.setOnClickListener(this::openPropertyInterview);
    fengShui.setOnClickListener(this::openPropertyFengShui);
    houseCartoon.setOnClickListener(this::openPropertyCartoon);
    houseBook.setOnClickListener(this::openPropertyBook);
    houseDecoration.setOnClickListener(this::openPropertyDecoration);
    celebrityInterview.setOnClickListener(this::openCelebrityInterview);
    housePrice.setOnClickListener(this::openPriceIndex);
    calculateTax.setOnClickListener(this::openPropertyTaxCalculator);
    houseMagazine.setOnClickListener(this::openPropertyMagazine);
    houseLaw.setOnClickListener(this::openPropertyLaws);
    houseEvent.setOnClickListener(this::openPropertyEvents);
    testimonial.setOnClickListener(this::openTestimonial);
    places.setOnClickListener(this::openPlaces);
    landOwnerService.setOnClickListener(this::openLandOwnerServices);
    calculateSqft.setOnClickListener(this::openSquareToAcre);
    incomeTaxCalculator.setOnClickListener(this::openIncomeTax);
    homeLoan.setOnClickListener(this::openHomeLoanCalculator);
    // The only listener whose target can refuse to navigate, because of the connectivity check in
    // openHomeLoanApplication.
    homeLoanApplication.setOnClickListener(this::openHomeLoanApplication);
    exchangeRate.setOnClickListener(this::openExchangeRate);
  }

  /**
   * Inflates the shared main menu and shows the group reserved for this screen.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
    // Makes the items in group_property_news visible for this screen.
    menu.setGroupVisible(R.id.group_property_news, true);
    // Returns the superclass result, which decides whether the menu is shown.
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Each handled item returns true to mark the selection as consumed; any other id falls through
    // to the superclass.
    switch (item.getItemId()) {

      // Stores "myanmar" as the culture, closes this screen and restarts at ItemListActivity, so
      // screens are rebuilt from onCreate with the new setting.
      case R.id.action_language_myanmar:
        settings.putString("current_culture","myanmar");
        finish();
        Intent intent = new Intent(this, ItemListActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair empties the task so that
        // no screen still showing the old language stays on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        return true;
      // Same restart as the Myanmar item, but stores "en".
      case R.id.action_language_english:
        settings.putString("current_culture","en");
        finish();
        Intent intent1 = new Intent(this, ItemListActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
        return true;
      // Calls Utils.checkAppVersion only when a network is available; otherwise it shows the
      // current language's offline toast.
      case R.id.action_check_new_version:
        if(!NetService.isNetworkAvailable(this)){
          Utils.showToast(this, networkErrorMessage);
        }else{
          Utils.checkAppVersion(this);
        }
        return true;
      case R.id.action_about:
        Intent intent2 = new Intent(this, AboutActivity.class);
        startActivity(intent2);
        return true;
      // The Up arrow enabled in onCreate closes this screen.
      case android.R.id.home:
        finish();
        return true;
    }
    // Items not handled above go to the superclass.
    return super.onOptionsItemSelected(item);
  }
}
