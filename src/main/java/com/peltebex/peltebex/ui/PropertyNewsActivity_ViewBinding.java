/*
 * Connects PropertyNewsActivity's @BindView fields to views and later clears them.
 * ButterKnife.bind in the activity's onCreate constructs this class with the activity's content
 * view as source. The constructor looks up the toolbar and all 23 card/label pairs by id and
 * assigns them straight into the activity's fields. unbind detaches the activity and nulls those
 * same fields, and can only succeed once. Each field assigned here must have a matching @BindView
 * field and a view with that id in the layout.
 */
package com.peltebex.peltebex.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

/**
 * Needs direct access to the activity's package-visible fields, which is why it lives in the same
 * package.
 */
public class PropertyNewsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private PropertyNewsActivity target;

  /**
   * Each lookup is required: if a view with that id is missing or has another type,
   * findRequiredViewAsType fails with an error that quotes the field description string. Binding
   * therefore stops at the first bad view.
   */
  public PropertyNewsActivity_ViewBinding(PropertyNewsActivity target, View source) {
    this.target = target;

    // The description string names the field so that a failed lookup points at the right
    // annotation.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.propertyNews = Utils.findRequiredViewAsType(source, R.id.property_news, "field 'propertyNews'", CardView.class);
    target.propertyNewsTextView = Utils.findRequiredViewAsType(source, R.id.property_news_textview, "field 'propertyNewsTextView'", ZawgyiTextView.class);
    target.houseKnowledge = Utils.findRequiredViewAsType(source, R.id.house_knowledge, "field 'houseKnowledge'", CardView.class);
    target.houseKnowledgeTextView = Utils.findRequiredViewAsType(source, R.id.house_knowledge_textview, "field 'houseKnowledgeTextView'", ZawgyiTextView.class);
    target.houseQs = Utils.findRequiredViewAsType(source, R.id.house_qs, "field 'houseQs'", CardView.class);
    target.houseQsTextView = Utils.findRequiredViewAsType(source, R.id.house_qs_textview, "field 'houseQsTextView'", ZawgyiTextView.class);
    target.houseIntro = Utils.findRequiredViewAsType(source, R.id.house_intro, "field 'houseIntro'", CardView.class);
    target.houseIntroTextView = Utils.findRequiredViewAsType(source, R.id.house_intro_textview, "field 'houseIntroTextView'", ZawgyiTextView.class);
    target.houseInterview = Utils.findRequiredViewAsType(source, R.id.house_interview, "field 'houseInterview'", CardView.class);
    target.houseInterviewTextView = Utils.findRequiredViewAsType(source, R.id.house_interview_textview, "field 'houseInterviewTextView'", ZawgyiTextView.class);
    target.fengShui = Utils.findRequiredViewAsType(source, R.id.feng_shui, "field 'fengShui'", CardView.class);
    // The id is spelled feng_shui_textView, with a capital V, unlike the other label ids; it has
    // to match the layout and the @BindView annotation exactly.
    target.fengShuiTextView = Utils.findRequiredViewAsType(source, R.id.feng_shui_textView, "field 'fengShuiTextView'", ZawgyiTextView.class);
    target.houseCartoon = Utils.findRequiredViewAsType(source, R.id.house_cartoon, "field 'houseCartoon'", CardView.class);
    target.houseCartoonTextView = Utils.findRequiredViewAsType(source, R.id.house_cartoon_textview, "field 'houseCartoonTextView'", ZawgyiTextView.class);
    target.houseBook = Utils.findRequiredViewAsType(source, R.id.house_book, "field 'houseBook'", CardView.class);
    target.houseBookTextView = Utils.findRequiredViewAsType(source, R.id.house_book_textview, "field 'houseBookTextView'", ZawgyiTextView.class);
    target.houseDecoration = Utils.findRequiredViewAsType(source, R.id.house_decoration, "field 'houseDecoration'", CardView.class);
    target.houseDecorationTextView = Utils.findRequiredViewAsType(source, R.id.house_decoration_textview, "field 'houseDecorationTextView'", ZawgyiTextView.class);
    target.celebrityInterview = Utils.findRequiredViewAsType(source, R.id.celebrity_interview, "field 'celebrityInterview'", CardView.class);
    target.celebrityInterviewTextView = Utils.findRequiredViewAsType(source, R.id.celebrity_interview_textview, "field 'celebrityInterviewTextView'", ZawgyiTextView.class);
    target.housePrice = Utils.findRequiredViewAsType(source, R.id.house_price, "field 'housePrice'", CardView.class);
    target.housePriceTextView = Utils.findRequiredViewAsType(source, R.id.house_price_textview, "field 'housePriceTextView'", ZawgyiTextView.class);
    target.calculateTax = Utils.findRequiredViewAsType(source, R.id.calculate_tax, "field 'calculateTax'", CardView.class);
    target.calculateTaxTextView = Utils.findRequiredViewAsType(source, R.id.calculate_tax_textview, "field 'calculateTaxTextView'", ZawgyiTextView.class);
    target.houseMagazine = Utils.findRequiredViewAsType(source, R.id.house_magazine, "field 'houseMagazine'", CardView.class);
    target.houseMagazineTextView = Utils.findRequiredViewAsType(source, R.id.house_magazine_textview, "field 'houseMagazineTextView'", ZawgyiTextView.class);
    target.houseLaw = Utils.findRequiredViewAsType(source, R.id.house_law, "field 'houseLaw'", CardView.class);
    target.houseLawTextView = Utils.findRequiredViewAsType(source, R.id.house_law_textview, "field 'houseLawTextView'", ZawgyiTextView.class);
    target.houseEvent = Utils.findRequiredViewAsType(source, R.id.house_event, "field 'houseEvent'", CardView.class);
    target.houseEventTextView = Utils.findRequiredViewAsType(source, R.id.house_event_textview, "field 'houseEventTextView'", ZawgyiTextView.class);
    target.testimonial = Utils.findRequiredViewAsType(source, R.id.testimonial, "field 'testimonial'", CardView.class);
    target.testimonialTextView = Utils.findRequiredViewAsType(source, R.id.testimonial_textview, "field 'testimonialTextView'", ZawgyiTextView.class);
    target.places = Utils.findRequiredViewAsType(source, R.id.places, "field 'places'", CardView.class);
    target.placesTextView = Utils.findRequiredViewAsType(source, R.id.places_textview, "field 'placesTextView'", ZawgyiTextView.class);
    target.landOwnerService = Utils.findRequiredViewAsType(source, R.id.land_owner_service, "field 'landOwnerService'", CardView.class);
    target.landOwnerServiceTextView = Utils.findRequiredViewAsType(source, R.id.land_owner_service_textview, "field 'landOwnerServiceTextView'", ZawgyiTextView.class);
    target.calculateSqft = Utils.findRequiredViewAsType(source, R.id.calculate_sqft, "field 'calculateSqft'", CardView.class);
    target.calculateSqftTextView = Utils.findRequiredViewAsType(source, R.id.calculate_sqft_textview, "field 'calculateSqftTextView'", ZawgyiTextView.class);
    target.incomeTaxCalculator = Utils.findRequiredViewAsType(source, R.id.income_tax_calculator, "field 'incomeTaxCalculator'", CardView.class);
    target.incomeTaxCalculatorTextView = Utils.findRequiredViewAsType(source, R.id.income_tax_calculator_textview, "field 'incomeTaxCalculatorTextView'", ZawgyiTextView.class);
    target.homeLoan = Utils.findRequiredViewAsType(source, R.id.home_loan, "field 'homeLoan'", CardView.class);
    target.homeLoanTextView = Utils.findRequiredViewAsType(source, R.id.home_loan_textview, "field 'homeLoanTextView'", ZawgyiTextView.class);
    target.exchangeRate = Utils.findRequiredViewAsType(source, R.id.exchange_rate, "field 'exchangeRate'", CardView.class);
    target.exchangeRateTextView = Utils.findRequiredViewAsType(source, R.id.exchange_rate_textview, "field 'exchangeRateTextView'", ZawgyiTextView.class);
    // The loan application pair is bound after the exchange rate pair; the order of lookups does
    // not matter, because each one is independent.
    target.homeLoanApplication = Utils.findRequiredViewAsType(source, R.id.home_loan_application_form, "field 'homeLoanApplication'", CardView.class);
    target.homeLoanApplicationTextView = Utils.findRequiredViewAsType(source, R.id.home_loan_application_form_textview, "field 'homeLoanApplicationTextView'", ZawgyiTextView.class);
  }

  /**
   * Releases the activity's view references; it is not called from the activity code shown.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are reset.
    PropertyNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before nulling the views makes any second call hit the check above.
    this.target = null;

    // Every view field assigned in the constructor is set back to null here, so any later use of
    // the activity's views after unbind would find null.
    target.mToolbar = null;
    target.propertyNews = null;
    target.propertyNewsTextView = null;
    target.houseKnowledge = null;
    target.houseKnowledgeTextView = null;
    target.houseQs = null;
    target.houseQsTextView = null;
    target.houseIntro = null;
    target.houseIntroTextView = null;
    target.houseInterview = null;
    target.houseInterviewTextView = null;
    target.fengShui = null;
    target.fengShuiTextView = null;
    target.houseCartoon = null;
    target.houseCartoonTextView = null;
    target.houseBook = null;
    target.houseBookTextView = null;
    target.houseDecoration = null;
    target.houseDecorationTextView = null;
    target.celebrityInterview = null;
    target.celebrityInterviewTextView = null;
    target.housePrice = null;
    target.housePriceTextView = null;
    target.calculateTax = null;
    target.calculateTaxTextView = null;
    target.houseMagazine = null;
    target.houseMagazineTextView = null;
    target.houseLaw = null;
    target.houseLawTextView = null;
    target.houseEvent = null;
    target.houseEventTextView = null;
    target.testimonial = null;
    target.testimonialTextView = null;
    target.places = null;
    target.placesTextView = null;
    target.landOwnerService = null;
    target.landOwnerServiceTextView = null;
    target.calculateSqft = null;
    target.calculateSqftTextView = null;
    target.incomeTaxCalculator = null;
    target.incomeTaxCalculatorTextView = null;
    target.homeLoan = null;
    target.homeLoanTextView = null;
    target.exchangeRate = null;
    target.exchangeRateTextView = null;
    target.homeLoanApplication = null;
    target.homeLoanApplicationTextView = null;
  }
}
