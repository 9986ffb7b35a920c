/*
 * Drives the property-related menu and its calculators, rate charts, price index and enquiry forms
 * through their screens, checking shown results and what reaches the test backend. openFromMenu
 * builds the menu, clicks a card and launches the started activity; page or priceIndexTab then
 * picks the fragment under test from that host. The type, click and select helpers change inputs.
 * toast, resultDialog, text and chartPoints read outcomes. idleUntil and backend (the stored
 * tables and the request log) come from AppTest and are shared by every test.
 */
package com.peltebex.peltebex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.AppTest;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.ExchangeRates;
import com.peltebex.peltebex.ui.HomeLoanCalculatorFragment;
import com.peltebex.peltebex.ui.IncomeTaxCalculator;
import com.peltebex.peltebex.ui.ItemDetailActivity;
import com.peltebex.peltebex.ui.LandOwnerService;
import com.peltebex.peltebex.ui.PriceIndexFragment;
import com.peltebex.peltebex.ui.PropertyMagazine;
import com.peltebex.peltebex.ui.PropertyTaxCalculator;
import com.peltebex.peltebex.ui.PropertyTransaction;
import com.peltebex.peltebex.ui.SquareFeetToAcre;
import com.peltebex.peltebex.ui.OwnPostActivity;
import com.peltebex.peltebex.ui.PropertyNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The calculators, rates, price index and services of the property-related menu. */
public class ToolsJobsTest extends AppTest {

    /** Clicks a card of the property-related menu and starts the screen it asks for. */
    static android.app.Activity openFromMenu(int card) {
        // A fresh menu activity is built on every call, so each screen opened here starts from its
        // own intent.
        PropertyNewsActivity menu = Robolectric.buildActivity(PropertyNewsActivity.class).setup().get();
        menu.findViewById(card).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        // Fails the test at once if the card started nothing.
        assertNotNull(next);
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends android.app.Activity> classOf(Intent i) {
        try {
            // Needs an explicit component; the checked ClassNotFoundException is rethrown as an
            // AssertionError so the calling test fails instead of declaring it.
            return (Class<? extends android.app.Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The host's fragment (a page of its pager) of the given class. */
    static <F extends Fragment> F page(android.app.Activity host, Class<F> type) {
        // Only the host's top-level fragments are searched, and the first instance of the type
        // wins.
        for (Fragment f : ((AppCompatActivity) host).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    static String text(Fragment f, int id) {
        // Fails with a ClassCastException or NullPointerException if the id is not a TextView in
        // the fragment's view.
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events, so calculators read it when their button is
     * clicked.
     */
    static void type(Fragment f, int id, String value) {
        ((TextView) f.getView().findViewById(id)).setText(value);
    }

    static String toast() {
        // Returns null when no toast has been shown. Otherwise it returns the texts of the toast's
        // view, which later comparisons match including a trailing newline.
        return ShadowToast.getLatestToast() == null ? null : texts(ShadowToast.getLatestToast().getView());
    }

    @Test
    public void homeLoanCalculatorGivesTheMonthlyPayment() {
        // Monthly rate 12 / 12 = 1% over 12 months: 100000 × 0.01 × 1.01^12 / (1.01^12 − 1) ≈
        // 8,884.88, shown as "8,885". Twelve payments total about 106,619, of which 6,619 is
        // interest.
        HomeLoanCalculatorFragment calc = page(openFromMenu(R.id.home_loan), HomeLoanCalculatorFragment.class);
        type(calc, R.id.loanAmountEditText, "100000");
        type(calc, R.id.interestRateEditText, "12");
        type(calc, R.id.yearEditText, "1");
        calc.getView().findViewById(R.id.cvHomeLoanCalculate).performClick();
        assertEquals("8,885", text(calc, R.id.monthlyPaymentTextView));
        // 13 rows for a 12-month term, one more than the number of payments.
        assertEquals(13, ((TableLayout) calc.getView().findViewById(R.id.emiTableLayout)).getChildCount());
        assertEquals("6,619", text(calc, R.id.totalInterestTextView));
        assertEquals("106,619", text(calc, R.id.tvTotalPaymentAmount));

        // An empty term must raise a toast and keep the previous result untouched.
        type(calc, R.id.yearEditText, "");
        calc.getView().findViewById(R.id.cvHomeLoanCalculate).performClick();
        assertNotNull(toast());
        assertEquals("8,885", text(calc, R.id.monthlyPaymentTextView));
    }

    @Test
    public void aLoanWithoutInterestIsRepaidInEqualParts() {
        HomeLoanCalculatorFragment calc = page(openFromMenu(R.id.home_loan), HomeLoanCalculatorFragment.class);
        type(calc, R.id.loanAmountEditText, "120000");
        type(calc, R.id.interestRateEditText, "0");
        type(calc, R.id.yearEditText, "1");
        calc.getView().findViewById(R.id.cvHomeLoanCalculate).performClick();
        // At 0% the payment is simply 120,000 / 12 = 10,000, so the total equals the principal.
        assertEquals("10,000", text(calc, R.id.monthlyPaymentTextView));
        assertEquals("120,000", text(calc, R.id.tvTotalPaymentAmount));
    }

    @Test
    public void fromAListingTheCalculatorShowsASampleLoanOf70Percent() throws Exception {
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class,
                new Intent().putExtra("post_id", 101).putExtra("tab_position", 0)).setup().get();
        View open = detail.findViewById(R.id.cv_home_loan_cal);
        // Waits for the listing request and for the calculator card to be shown, so the click
        // below acts on a loaded listing.
        idleUntil(() -> backend.requests.stream().anyMatch(r -> r.contains("pub_for_sale_view")) && open.isShown());
        open.performClick();
        // Idling runs the pending fragment transaction, so page can find the calculator in the
        // detail activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HomeLoanCalculatorFragment calc = page(detail, HomeLoanCalculatorFragment.class);
        // 70% of the listing's 350,000,000 is 245,000,000. The amortization table stays hidden for
        // this sample.
        assertEquals("245,000,000", text(calc, R.id.loanAmountTextView));
        assertTrue(text(calc, R.id.tvHomeLoanSampleLbl).contains("350,000,000"));
        assertEquals(View.GONE, calc.getView().findViewById(R.id.emiTableLayout).getVisibility());
    }

    @Test
    public void homeLoanApplicationReachesTheBackend() throws Exception {
        // Signs in as user 1 before the form opens.
        signIn(1);
        android.app.Activity form = openFromMenu(R.id.home_loan_application_form);
        ((TextView) form.findViewById(R.id.nameEditText)).setText("Aye Aye");
        ((TextView) form.findViewById(R.id.monthlyIncomeEditText)).setText("15");
        ((TextView) form.findViewById(R.id.homePriceToBuyEditText)).setText("1500");
        ((TextView) form.findViewById(R.id.phoneEditText)).setText("");
        // An empty phone number must be refused with a toast, and no application may be stored.
        form.findViewById(R.id.cvHomeLoanApply).performClick();
        assertNotNull(toast());
        assertTrue(backend.store.table("home_loan_applications").isEmpty());

        ((TextView) form.findViewById(R.id.phoneEditText)).setText("09 123 456 789");
        // The second business-type button and the priority-bank "yes" answer are expected to be
        // stored as 1 and 1. The "yes" answer also reveals the bank card.
        form.findViewById(R.id.rbSecond).performClick();
        form.findViewById(R.id.priorityBankYesRb).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.priorityBankCardView).getVisibility());
        form.findViewById(R.id.cvHomeLoanApply).performClick();
        // The form closes itself only after the backend has taken the application, so the stored
        // row can be read after this.
        idleUntil(form::isFinishing);
        JsonObject application = backend.store.table("home_loan_applications").get(0);
        assertEquals("Aye Aye", application.get("name").getAsString());
        assertEquals("1500", application.get("property_price").getAsString());
        assertEquals(1, application.get("business_type").getAsInt());
        assertEquals(1, application.get("bank").getAsInt());
        // The confirmation toast names the id that the backend assigned to the stored row.
        assertTrue(toast().contains("home-loan application no. " + application.get("id").getAsString()));
    }

    /** Runs the looper until a result dialog (not the progress dialog) shows; its texts. */
    static String resultDialog() throws Exception {
        // Skips the ProgressDialog shown while a request runs and waits for the dialog that is
        // showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        String shown = texts(d.getWindow().getDecorView());
        // Dismissing matters: the latest dialog stays recorded, so without it a later call would
        // return this dialog at once instead of waiting for the next result.
        d.dismiss();
        return shown;
    }

    static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
    }

    @Test
    public void propertyTaxForSaleAndRent() throws Exception {
        PropertyTaxCalculator calc = page(openFromMenu(R.id.calculate_tax), PropertyTaxCalculator.class);
        // Calculating with an empty amount must give a toast.
        click(calc, R.id.tax_calculate_card_view);
        assertNotNull(toast());
        type(calc, R.id.tax_calculator_amount, "100000000");
        click(calc, R.id.tax_calculate_card_view);
        // The sale total is 12% of 100,000,000, that is 12,000,000. After switching to rent, the
        // 10% rent tax gives 10,000,000.
        assertTrue(resultDialog().contains("Total: 12,000,000 Kyats"));
        click(calc, R.id.radio_rent);
        click(calc, R.id.tax_calculate_card_view);
        assertTrue(resultDialog().contains("Income tax on rent 10%: 10,000,000 Kyats"));
    }

    @Test
    public void incomeTaxWithParentsAndChildren() throws Exception {
        IncomeTaxCalculator calc = page(openFromMenu(R.id.income_tax_calculator), IncomeTaxCalculator.class);
        type(calc, R.id.amount, "1000000");
        click(calc, R.id.chk_with_father);
        click(calc, R.id.rb_yes);
        // Answering "yes" reveals the child-count field. Calculating without a count must then be
        // refused with a toast.
        assertEquals(View.VISIBLE, calc.getView().findViewById(R.id.childCountContainer).getVisibility());
        click(calc, R.id.mCalculateCardView);
        assertNotNull(toast());
        type(calc, R.id.numberOfChild, "2");
        click(calc, R.id.mCalculateCardView);
        assertTrue(resultDialog().contains("Income tax: 230,000 Kyats a year"));
        // The result is expected to come from the backend's income-tax request, not only from
        // local arithmetic.
        assertTrue(backend.requests.stream().anyMatch(r -> r.contains("pub_income_tax_calculator.php")));
    }

    @Test
    public void squareFeetAndAcres() throws Exception {
        SquareFeetToAcre calc = page(openFromMenu(R.id.calculate_sqft), SquareFeetToAcre.class);
        type(calc, R.id.acre_value_width, "100");
        // Width without height must be refused with a toast.
        click(calc, R.id.acre_calculate_card_view);
        assertNotNull(toast());
        type(calc, R.id.acre_value_height, "435.6");
        click(calc, R.id.acre_calculate_card_view);
        // 100 × 435.6 = 43,560 sq ft, which is exactly 1 acre.
        assertTrue(resultDialog().contains("43,560 sq ft = 1.0000 acre"));

        click(calc, R.id.rb_acre_to_square_feet);
        // Acre-to-square-feet mode takes one value, so the height field is hidden. 2 × 43,560 =
        // 87,120 sq ft.
        assertEquals(View.GONE, calc.getView().findViewById(R.id.acre_height_container).getVisibility());
        type(calc, R.id.acre_value_width, "2");
        click(calc, R.id.acre_calculate_card_view);
        assertTrue(resultDialog().contains("2 acre = 87,120 sq ft"));
        type(calc, R.id.acre_value_width, "0");
        click(calc, R.id.acre_calculate_card_view);
        // Zero acres is reported in the result dialog rather than in a toast.
        assertTrue(resultDialog().contains("Please enter the acres as a number."));
    }

    /** A slip: a lone decimal point is not a number, so either form shows a message and sends nothing. */
    @Test
    public void aLoneDecimalPointIsRefused() throws Exception {
        SquareFeetToAcre calc = page(openFromMenu(R.id.calculate_sqft), SquareFeetToAcre.class);
        // Requests made before this point are ignored by requestsSince below.
        int sent = backend.requests.size();
        type(calc, R.id.acre_value_width, ".");
        type(calc, R.id.acre_value_height, "10");
        click(calc, R.id.acre_calculate_card_view);
        assertNotNull(toast());
        // The acre-mode attempt has no assertion of its own; the final check covers it by
        // requiring that no calculator request was sent.
        click(calc, R.id.rb_acre_to_square_feet);
        type(calc, R.id.acre_value_width, ".");
        click(calc, R.id.acre_calculate_card_view);
        IncomeTaxCalculator tax = page(openFromMenu(R.id.income_tax_calculator), IncomeTaxCalculator.class);
        type(tax, R.id.amount, ".");
        click(tax, R.id.mCalculateCardView);
        assertTrue(backend.requestsSince(sent).stream().noneMatch(r -> r.contains("pub_sqft_acre_calculator.php") || r.contains("pub_income_tax_calculator.php")));
    }

    @Test
    public void exchangeRatesAndGoldPriceCharts() throws Exception {
        ExchangeRates rates = page(openFromMenu(R.id.exchange_rate), ExchangeRates.class);
        // Waits for today's rate to load. The default range then charts 2 points, and the "All"
        // button widens it to 19.
        idleUntil(() -> text(rates, R.id.todayRate).endsWith(" = 4490"));
        assertTrue(text(rates, R.id.yesterdayRate).endsWith(" = 4485"));
        assertEquals(2, chartPoints(rates, R.id.chart));
        click(rates, R.id.btnAll);
        idleUntil(() -> chartPoints(rates, R.id.chart) == 19);

        View chart = rates.getView().findViewById(R.id.chart);
        // Gives the chart a size so it can draw. A touch at its centre, followed by another draw,
        // runs the highlight path.
        chart.layout(0, 0, 600, 400);
        chart.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
        chart.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));

        click(rates, R.id.rb_sgd_to_mmk);
        idleUntil(() -> text(rates, R.id.todayRate).endsWith(" = 3356"));
        assertEquals(2, chartPoints(rates, R.id.chart));

        // With every gold row deleted, choosing gold must give a toast and leave the SGD rate on
        // screen.
        backend.store.delete("rates", "kind", "gold");
        click(rates, R.id.rb_gold_price);
        idleUntil(() -> "No gold rates are recorded.\n".equals(toast()));
        assertTrue(text(rates, R.id.todayRate).endsWith(" = 3356"));
    }

    /** The price-index page of the given tab. */
    static PriceIndexFragment priceIndexTab(android.app.Activity host, int tab) {
        for (Fragment f : ((OwnPostActivity) host).getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by their tab_position argument, which every PriceIndexFragment
            // here must have.
            if (f instanceof PriceIndexFragment && f.getArguments().getInt("tab_position") == tab) return (PriceIndexFragment) f;
        }
        throw new AssertionError("no price index tab " + tab);
    }

    /** Selects the spinner entry whose id is given. */
    static void select(Fragment f, int spinner, long id) {
        // Matches by the adapter's item id, not by position, so the test keeps working when
        // entries are reordered.
        Spinner s = f.getView().findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getAdapter().getItemId(i) == id) {
                s.setSelection(i);
                // Idling lets the spinner's selection listener run before the caller continues.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + id);
    }

    static String shown(String unicode) {
        // When the device needs the Zawgyi font, the expected text is converted the same way the
        // screen converts it, so comparisons match the displayed string.
        return com.peltebex.peltebex.util.Utils.isUnicodeFontNeeded() ? com.peltebex.peltebex.util.Utils.unicodeToZawgyi(unicode) : unicode;
    }

    /** The points of the line that a chart shows. */
    static int chartPoints(Fragment f, int chart) {
        // Reads the chart's private data field. It returns -1 before any data is set, so idleUntil
        // conditions on a point count stay false until loading ends.
        LineData data = ReflectionHelpers.getField(f.getView().findViewById(chart), "data");
        return data == null ? -1 : data.dataSet.entries.size();
    }

    @Test
    public void priceIndexChartAndList() throws Exception {
        android.app.Activity host = openFromMenu(R.id.house_price);
        PriceIndexFragment chart = priceIndexTab(host, 0), list = priceIndexTab(host, 1);
        // The chart tab starts with 24 points and a title, and "for sale" selected. Choosing the
        // first year and searching narrows it to 6 points.
        idleUntil(() -> chartPoints(chart, R.id.lineChart) == 24 && !text(chart, R.id.tvChartTitle).isEmpty());
        assertTrue(((android.widget.RadioButton) chart.getView().findViewById(R.id.rbForSale)).isChecked());
        ((Spinner) chart.getView().findViewById(R.id.spinnerYearChart)).setSelection(0);
        click(chart, R.id.cvSearchChart);
        idleUntil(() -> chartPoints(chart, R.id.lineChart) == 6);
        // A touch on the chart shows the point's marker
        View line = chart.getView().findViewById(R.id.lineChart);
        // The bitmap uses the chart's own size, so the chart must already be laid out here.
        // Drawing again after the touch renders the marker, whose text must then be filled.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(line.getWidth(), line.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        line.draw(canvas);
        line.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, line.getWidth() / 2f, line.getHeight() / 2f, 0));
        line.draw(canvas);
        View marker = ReflectionHelpers.getField(chart, "markerView");
        assertFalse(((TextView) marker.findViewById(R.id.tv_marker_view)).getText().toString().isEmpty());

        click(chart, R.id.rbForRent);
        // For rent, township id 10 with category id 2 has no data, so a toast and the chart's
        // error label appear. Category id 1 has data again.
        select(chart, R.id.spinnerTsp, 10);
        select(chart, R.id.spinnerPropertyCategory, 2);
        click(chart, R.id.cvSearchChart);
        idleUntil(() -> "No price index is published for this choice.\n".equals(toast()));
        assertEquals(View.VISIBLE, chart.getView().findViewById(R.id.tvErrorForChart).getVisibility());
        select(chart, R.id.spinnerPropertyCategory, 1);
        click(chart, R.id.cvSearchChart);
        idleUntil(() -> chartPoints(chart, R.id.lineChart) == 6 && text(chart, R.id.tvChartTitle).startsWith(shown("လှိုင်")));

        // The list tab loads on its own and must show a heading and at least one group.
        idleUntil(() -> list.getView().findViewById(R.id.txtCountryTitle).getVisibility() == View.VISIBLE);
        assertTrue(((ExpandableListView) list.getView().findViewById(R.id.expListView_countries)).getExpandableListAdapter().getGroupCount() > 0);
    }

    @Test
    public void aRegionIndexedOnlyAsAWholeShowsItsChart() throws Exception {
        // Only rows with township 0 remain, so the region is indexed only as a whole and the
        // township spinner's card is hidden.
        backend.store.table("price_index").removeIf(p -> p.get("township").getAsInt() != 0);
        PriceIndexFragment chart = priceIndexTab(openFromMenu(R.id.house_price), 0);
        idleUntil(() -> chartPoints(chart, R.id.lineChart) > 0);
        assertEquals(View.GONE, chart.getView().findViewById(R.id.cvSpinnerTsp).getVisibility());
    }

    @Test
    public void aMonthWithoutAnIndexSaysSoOnTheListTab() throws Exception {
        // Removing every row of type 2 makes the list tab show its error while its scroll view
        // stays visible.
        backend.store.table("price_index").removeIf(p -> p.get("type").getAsInt() == 2);
        PriceIndexFragment list = priceIndexTab(openFromMenu(R.id.house_price), 1);
        idleUntil(() -> list.getView().findViewById(R.id.tvError).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.mainScrollView).getVisibility());
        assertTrue(text(list, R.id.tvError).contains("is not published"));
    }

    @Test
    public void magazineOrderReachesTheBackend() throws Exception {
        PropertyMagazine magazine = page(openFromMenu(R.id.house_magazine), PropertyMagazine.class);
        // Waits for the prices to load before ordering.
        idleUntil(() -> text(magazine, R.id.sixMonths).contains("17,000"));
        type(magazine, R.id.userName, "Aye Aye");
        type(magazine, R.id.userPhone, "09 123 456 789");
        // An order without an address must be refused with a toast, and nothing may be stored.
        click(magazine, R.id.cvOrder);
        assertNotNull(toast());
        assertTrue(backend.store.table("magazine_orders").isEmpty());

        type(magazine, R.id.userAddress, "12 Pyay Road, Yangon");
        click(magazine, R.id.sixMonths);
        click(magazine, R.id.cvOrder);
        // A successful order clears the form, so an empty name field marks completion. The
        // six-month choice is stored as 6 with its price.
        idleUntil(() -> !backend.store.table("magazine_orders").isEmpty() && text(magazine, R.id.userName).isEmpty());
        JsonObject order = backend.store.table("magazine_orders").get(0);
        assertEquals(6, order.get("order_time").getAsInt());
        assertEquals("17,000", order.get("price").getAsString());
        assertTrue(toast().contains("magazine order no. " + order.get("id").getAsString()));
    }

    @Test
    public void landOwnerEnquiryReachesTheBackend() throws Exception {
        LandOwnerService service = page(openFromMenu(R.id.land_owner_service), LandOwnerService.class);
        // Waits until the service page has loaded, which shows its scroll view.
        idleUntil(() -> service.getView().findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, service.getView().findViewById(R.id.landOwnerServicePic5).getVisibility());
        type(service, R.id.contactName, "U Ba");
        type(service, R.id.contactPhone, "09 987 654 321");
        // An enquiry without an address must give a toast.
        click(service, R.id.cvLandOwnerContact);
        assertNotNull(toast());

        type(service, R.id.contactAddress, "Plot 5, Hlaing");
        select(service, R.id.spinnerDivision, 1);
        select(service, R.id.spinnerTownship, 10);
        click(service, R.id.cvLandOwnerContact);
        idleUntil(() -> !backend.store.table("land_owner_enquiries").isEmpty() && text(service, R.id.contactName).isEmpty());
        JsonObject enquiry = backend.store.table("land_owner_enquiries").get(0);
        assertEquals("U Ba", enquiry.get("name").getAsString());
        // The township's spinner id is stored as the string "10" under the capitalised key.
        assertEquals("10", enquiry.get("Township").getAsString());
        assertTrue(toast().contains("Thank you, U Ba."));
    }

    /** No screen of the program creates this fragment, so it is shown here in a plain activity. */
    @Test
    public void propertyTransactionsListAndSearch() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PropertyTransaction records = new PropertyTransaction();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        ListView list = records.getView().findViewById(R.id.transactionList);
        // The list is loaded when its rows, not counting footers, match every stored transaction.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == backend.store.table("property_transactions").size());

        select(records, R.id.spinner_township, 10);
        // Township 10 with category 4 matches nothing, so the empty view shows its message.
        // Category 1 leaves exactly one row, whose texts include 780.
        select(records, R.id.spinner_category, 4);
        click(records, R.id.search_ok);
        idleUntil(() -> records.getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("No property transactions are recorded for this choice.", text(records, R.id.empty_view));

        select(records, R.id.spinner_category, 1);
        click(records, R.id.search_ok);
        idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertTrue(texts(list.getChildAt(0)).contains("780"));
    }
}
