/*
 * Seeds the backend store, signs a user in and drives the credit screens through Robolectric,
 * polling with idleUntil until each server answer has been drawn before asserting. One test opens
 * the balance screen, follows its transaction button to the history list and checks the rows, and
 * another checks the history of a user with none. The last walks the plan list, the payment form
 * and the purchase dialog, then reads the purchase back from the store. Each next screen is built
 * from the Intent the previous one started, so it gets the extras the app really sent.
 */
package com.peltebex.peltebex.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.AppTest;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.CreditActivity;
import com.peltebex.peltebex.ui.CreditPaymentActivity;
import com.peltebex.peltebex.ui.CreditPointTransactionActivity;
import com.peltebex.peltebex.ui.CreditSystemActivity;
import com.peltebex.peltebex.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The credit balance and its transactions, and a purchase request (answered unpaid). */
public class CreditJobsTest extends AppTest {

    /**
     * Inserts one history row for a user straight into the backend store; every field goes in as a
     * string, the user id and the points too.
     */
    private static void transaction(int userId, String date, String points, String description) {
        JsonObject t = new JsonObject();
        t.addProperty("user_id", String.valueOf(userId));
        t.addProperty("created_date", date);
        t.addProperty("credit_point", points);
        t.addProperty("description", description);
        backend.store.insert("credit_transactions", t);
    }

    @Test
    public void balanceAndTransactions() throws Exception {
        signIn(2);
        transaction(2, "2024-05-01 10:00:00", "-5", "Bump of ad 7");
        transaction(2, "2024-05-02 11:00:00", "-10", "Featured ad 8");
        // The buy button turns visible only once the balance has arrived, so waiting on it keeps
        // the text check from reading an empty field.
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class).setup().get();
        View balance = credit.findViewById(R.id.btn_buy_credit);
        idleUntil(() -> balance.getVisibility() == View.VISIBLE);
        // endsWith leaves any text before the figure out of the check.
        assertTrue(((TextView) credit.findViewById(R.id.tv_buy_credit)).getText().toString().endsWith("100"));

        credit.findViewById(R.id.btn_credit_transaction).performClick();
        Intent next = shadowOf(credit).getNextStartedActivity();
        assertEquals(CreditPointTransactionActivity.class.getName(), next.getComponent().getClassName());
        CreditPointTransactionActivity list = Robolectric.buildActivity(CreditPointTransactionActivity.class, next).setup().get();
        ListView rows = list.findViewById(R.id.transaction_history_listview);
        // Waits for both seeded rows in the adapter and for at least one row view laid out, since
        // getChildAt(0) is null until the list has drawn.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 2 && rows.getChildCount() > 0);
        assertTrue(((TextView) list.findViewById(R.id.credit_points_count)).getText().toString().endsWith("100"));
        // The first row holds the later of the two seeded transactions, so the list shows the
        // newest first.
        assertTrue(texts(rows.getChildAt(0)).contains("Featured ad 8"));
        // The bonus-used card shows when there are transactions; the next test checks that it is
        // gone for a user with none.
        assertEquals(View.VISIBLE, list.findViewById(R.id.card_bonus_credit_used).getVisibility());
    }

    @Test
    public void noTransactionsShowsTheServersMessage() throws Exception {
        signIn(1);
        CreditPointTransactionActivity list = Robolectric.buildActivity(CreditPointTransactionActivity.class).setup().get();
        // With no rows the screen shows the server's message, compared through shown() so the
        // check holds whichever Myanmar encoding the device needs.
        idleUntil(() -> texts(list.findViewById(R.id.container)).contains(shown("ခရက်ဒစ်ပွိုင့် အသုံးပြုမှု မရှိသေးပါ။")));
        assertTrue(((TextView) list.findViewById(R.id.credit_points_count)).getText().toString().endsWith("20"));
        assertEquals(View.GONE, list.findViewById(R.id.card_bonus_credit_used).getVisibility());
    }

    /** A Myanmar text as the screen shows it: in Zawgyi where the device's font needs it. */
    static String shown(String unicode) {
        return Utils.isUnicodeFontNeeded() ? Utils.unicodeToZawgyi(unicode) : unicode;
    }

    @Test
    public void buyingCreditIsRecordedUnpaid() throws Exception {
        signIn(1);
        CreditSystemActivity plans = Robolectric.buildActivity(CreditSystemActivity.class).setup().get();
        LinearLayout personal = plans.findViewById(R.id.personal_plan_container);
        // Two plan cards fill the personal container once the plans load; the first card is plan
        // 1, and the payment screen for it names "Starter 20".
        idleUntil(() -> personal.getChildCount() == 2);
        assertTrue(texts(personal).contains("Saver 50"));
        personal.getChildAt(0).findViewById(R.id.cv).performClick();
        Intent next = shadowOf(plans).getNextStartedActivity();
        // The default of 0 makes a missing extra fail here rather than pass.
        assertEquals(1, next.getIntExtra("planId", 0));
        CreditPaymentActivity pay = Robolectric.buildActivity(CreditPaymentActivity.class, next).setup().get();
        assertTrue(texts(pay.findViewById(R.id.credit_item)).contains("Starter 20"));
        ((TextView) pay.findViewById(R.id.phoneNumber)).setText("09 123 456 789");

        // With no payment type chosen the buy button only toasts "Invalid input", and the empty
        // purchases table shows that no request reached the store.
        pay.findViewById(R.id.cv_payment_buy_credit).performClick();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("Invalid input"));
        assertTrue(backend.store.table("credit_purchases").isEmpty());

        RadioGroup types = pay.findViewById(R.id.paymentType);
        assertEquals(3, types.getChildCount());
        // The second of the three payment type buttons is chosen, and the stored payment_type is
        // "2", one more than its index.
        types.getChildAt(1).performClick();
        pay.findViewById(R.id.cv_payment_buy_credit).performClick();
        // Waits for the AlertDialog built from the server's answer, which comes after the tap
        // rather than during it.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog answer = ShadowDialog.getLatestDialog();
        assertTrue(texts(answer.getWindow().getDecorView()).contains("Status: unpaid"));
        JsonObject purchase = backend.store.table("credit_purchases").get(0);
        assertEquals("unpaid", purchase.get("status").getAsString());
        assertEquals("1", purchase.get("plan_id").getAsString());
        assertEquals("2", purchase.get("payment_type").getAsString());
        // The user's points stay at 20, so an unpaid request adds nothing to the balance.
        assertEquals(20, backend.store.find("users", "user_id", 1).get("credit_points").getAsInt());
    }
}
