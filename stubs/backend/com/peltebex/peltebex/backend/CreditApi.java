package com.peltebex.peltebex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * Credit points: the balance (the user row's "credit_points", which PostApi spends on bumps and
 * featured ads and records in "credit_transactions"), the transactions, the plans and buying a
 * plan. Buying is billing: the request is recorded in "credit_purchases" as unpaid and no credit
 * is added until the payment is confirmed.
 */
final class CreditApi {
    private CreditApi() {}

    static void register(Backend b) {
        Store s = b.store;
        ContentApi.on(b, "pvt_remaining_balance.php", r -> {
            JsonObject u = s.user(r);
            boolean en = PostApi.english(r);
            int total = PostApi.quotaTotal(s, u), used = PostApi.quotaUsed(s, u);
            JsonObject views = PostApi.viewInfo(u), o = Json.ok("balance");
            String viewTotal = views.getAsJsonObject("msg_view_total").get("value").getAsString();
            String viewUsed = views.getAsJsonObject("msg_view_used").get("value").getAsString();
            String viewLeft = views.getAsJsonObject("msg_view_balance").get("value").getAsString();
            o.addProperty("has_package", hasPackage(u));
            o.add("listing_total", balance(en, "Total listings", "ကြော်ငြာ စုစုပေါင်း", total));
            o.add("listing_used", balance(en, "Posted", "တင်ပြီး", used));
            o.add("listing_left", balance(en, "Available", "ကျန်ရှိ", Math.max(0, total - used)));
            o.add("listing", balance(en, "Listings of the package", "ပက်ကေ့ချ် ကြော်ငြာ", total));
            o.add("gift_credit", balance(en, "Gift credit points", "လက်ဆောင် ခရက်ဒစ်ပွိုင့်", gift(u, "left")));
            o.add("msg_view", balance(en, "Message views", "မက်ဆေ့ချ် ကြည့်ရှုခွင့်", viewLeft));
            o.add("expired_date", balance(en, "Package expires", "ပက်ကေ့ချ် သက်တမ်းကုန်ရက်", Json.str(u, "package_expiry").isEmpty() ? "-" : Json.str(u, "package_expiry")));
            o.add("remaining_credit_point", balance(en, "Credit points", "ခရက်ဒစ်ပွိုင့်", PostApi.credit(u)));
            o.add("msg_total", balance(en, "Message views", "မက်ဆေ့ချ် ကြည့်ရှုခွင့်", viewTotal));
            o.add("msg_used", balance(en, "Used", "အသုံးပြုပြီး", viewUsed));
            o.add("msg_left", balance(en, "Left", "ကျန်ရှိ", viewLeft));
            o.addProperty("unread_msg_count", MessageApi.inbox(s, u).stream().filter(m -> PostApi.num(m, "message_status") != 3).count());
            return o;
        });
        ContentApi.on(b, "pvt_my_credit_point_transaction.php", r -> {
            JsonObject u = s.user(r);
            boolean en = PostApi.english(r);
            List<JsonObject> rows = s.where("credit_transactions", t -> Json.str(t, "user_id").equals(Json.str(u, "user_id")));
            rows.sort(Comparator.comparing((JsonObject t) -> Json.str(t, "created_date")).thenComparing(t -> PostApi.num(t, "id")).reversed());
            int page = Math.max(1, r.num("page", 1));
            JsonArray trans = Json.page(rows, page, ContentApi.PAGE);
            JsonObject o = trans.size() > 0 ? Json.ok(rows.size() + " transactions")
                    : Json.error(page == 1 ? (en ? "You have no credit point transactions yet." : "ခရက်ဒစ်ပွိုင့် အသုံးပြုမှု မရှိသေးပါ။") : "No more transactions.");
            for (com.google.gson.JsonElement t : trans) for (String k : new String[]{"id", "user_id"}) t.getAsJsonObject().remove(k);
            o.add("trans", trans);
            o.addProperty("current_user_credit", String.valueOf(PostApi.credit(u)));
            o.addProperty("has_package", hasPackage(u));
            o.add("package_gift_credit_point_total", balance(en, "Gift credit points this month", "ယခုလ လက်ဆောင် ခရက်ဒစ်ပွိုင့်", gift(u, "total")));
            o.add("package_gift_credit_point_used", balance(en, "Used", "အသုံးပြုပြီး", gift(u, "used")));
            o.add("package_gift_credit_point_balance", balance(en, "Available", "ကျန်ရှိ", gift(u, "left")));
            return o;
        });
        ContentApi.on(b, "pvt_credit_point_plans_2.php", r -> {
            JsonObject u = s.user(r), o = ContentApi.single(s, "credit_settings");
            boolean sub = !Json.str(u, "agency_user_id").isEmpty();
            o.addProperty("show_noti", sub ? 1 : 0);
            o.addProperty("noti_msg", sub ? "Credit points are bought by your company account. Please ask your company's administrator." : "");
            JsonObject plans = new JsonObject();
            for (String group : new String[]{"personal", "business", "packages"}) {
                JsonArray a = new JsonArray();
                for (JsonObject p : s.where("credit_plans", p -> group.equals(Json.str(p, "group")))) {
                    JsonObject plan = ContentApi.local(p, PostApi.english(r));
                    plan.remove("group");
                    a.add(plan);
                }
                plans.add(group, a);
            }
            o.add("plans", plans);
            o.add("payment", s.all("credit_payment_types"));
            for (com.google.gson.JsonElement p : o.getAsJsonArray("payment")) p.getAsJsonObject().remove("id");
            return o;
        });
        ContentApi.on(b, "pvt_credit_point_payment_2.php", r -> {
            JsonObject u = s.user(r);
            if (!Json.str(u, "agency_user_id").isEmpty()) throw new PostApi.Refused("Credit points are bought by your company account.");
            JsonObject plan = s.find("credit_plans", "id", PostApi.need(r, "id", "plan"));
            JsonObject pay = s.find("credit_payment_types", "type", PostApi.need(r, "payment_type", "way of payment"));
            String phone = PostApi.need(r, "contact_number", "phone number");
            if (plan == null) throw new PostApi.Refused("This plan is no longer offered.");
            if (pay == null) throw new PostApi.Refused("Please choose a way of payment.");
            if (phone.replaceAll("\\D", "").length() < 6) throw new PostApi.Refused("Please enter a phone number we can call.");
            JsonObject p = AccountApi.row("user_id", Json.str(u, "user_id"), "plan_id", Json.str(plan, "id"), "plan_name", Json.str(plan, "plan_name"),
                    "plan_price", Json.str(plan, "plan_price"), "credit_points", Json.str(plan, "credit_points"), "payment_type", Json.str(pay, "type"),
                    "contact_number", phone, "status", "unpaid", "requested_at", MessageApi.now());
            s.insert("credit_purchases", p);
            return Json.ok("Your request no. " + Json.str(p, "id") + " for " + Json.str(plan, "plan_name") + " (" + Json.str(plan, "plan_price")
                    + " Kyats) is recorded.<br>Status: <b>unpaid</b> - waiting for your payment by " + Json.str(pay, "text")
                    + ".<br>Our team will call you at " + phone + ". The credit points are added once the payment is confirmed.");
        });
    }

    /** A company account (not a sub-user) has a package: its listings, gift credit and message views. */
    static boolean hasPackage(JsonObject u) {
        return PostApi.num(u, "user_type") != 0 && Json.str(u, "agency_user_id").isEmpty();
    }

    /** The package's monthly gift credit points: "total", "used" or "left". */
    static int gift(JsonObject u, String which) {
        int total = hasPackage(u) ? PostApi.num(u, "gift_credit_total") : 0, used = Math.min(total, PostApi.num(u, "gift_credit_used"));
        return "total".equals(which) ? total : "used".equals(which) ? used : total - used;
    }

    static JsonObject balance(boolean en, String english, String myanmar, Object value) {
        return AccountApi.row("str", en ? english : myanmar, "value", String.valueOf(value));
    }
}
