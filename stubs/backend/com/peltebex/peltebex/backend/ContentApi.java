package com.peltebex.peltebex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Read-only content: news and the other content kinds, companies, rates, price index, places, app
 * version, calculators and the forms that go with them. Content rows (data.json "content") are kept
 * in the app's Post shape; a field F with an English variant F_en is answered in English to the
 * English endpoints and to lang=en. Dates a row gives as a number are days from today.
 */
final class ContentApi {
    private ContentApi() {}

    static final int PAGE = 20;
    static final String HOST = PostApi.HOST;
    /** Per content table: its list, search and detail endpoints (null: none). News and knowledge share the detail, so their ids differ. */
    static final String[][] KINDS = {
            {"news", "pub_for_news.php", "pub_search_news.php", "pub_for_news_view.php"},
            {"knowledge", "pub_for_knowledge.php", "pub_search_knowledge.php", null},
            {"guides", "pub_for_property_guide.php", "pub_search_property_guide.php", "pub_for_property_guide_view.php"},
            {"interviews", "pub_for_interviews.php", "pub_search_interview.php", "pub_for_interview_view.php"},
            {"qa", "pub_for_questions_and_answers.php", "pub_search_property_question_answer.php", "pub_for_question_and_answer_view.php"},
            {"feng_shui", "pub_feng_shui.php", null, "pub_feng_shui_view.php"},
            {"cartoons", "pub_property_cartoons.php", null, "pub_property_cartoon.php"},
            {"books", "pub_property_books.php", null, "pub_property_book.php"},
            {"celebrity_interviews", "pub_celebrity_interviews.php", null, "pub_celebrity_interview_view.php"},
            {"home_decorations", "pub_home_decorations.php", "pub_search_homedecoration.php", "pub_home_decoration.php"},
            {"laws", "pub_property_laws.php", "pub_search_property_law.php", "pub_property_law.php"},
            {"events", "pub_property_events.php", "pub_search_property_event.php", "pub_property_event.php"},
            {"testimonials", "pub_testimonials.php", "pub_search_testimonial.php", "pub_testimonial.php"},
            {"places", "pub_places.php", "pub_places_search.php", "pub_place_view_detail.php"}};
    /** Company types: 1 and 10 agencies, 3 property developers, 4 renovation/decoration, 5 transportation. */
    static final String AGENCIES = "1,10", DEVELOPERS = "3", RENOVATION = "4", TRANSPORTATION = "5";

    /** Routes an endpoint whose refusals ({@link PostApi.Refused}) are answered in the app's error shape. */
    static void on(Backend b, String op, Backend.Handler h) {
        b.on(op, r -> {
            try {
                return h.handle(r);
            } catch (PostApi.Refused e) {
                return Json.error(e.getMessage());
            }
        });
    }

    static void register(Backend b) {
        Store s = b.store;
        for (String[] k : KINDS) {
            String table = k[0];
            Predicate<JsonObject> which = "events".equals(table) ? e -> date(e, "post_date").isBefore(LocalDate.now()) : e -> true;
            on(b, k[1], r -> list(s, r, table, which));
            if (k[2] != null) on(b, k[2], r -> list(s, r, table, e -> true));
            if (k[3] != null) on(b, k[3], r -> detail(s, r, "news".equals(table) ? new String[]{"news", "knowledge"} : new String[]{table}));
        }
        on(b, "pub_expos.php", r -> {
            List<JsonObject> rows = s.where("events", e -> !date(e, "post_date").isBefore(LocalDate.now()));
            rows.sort(Comparator.comparing(e -> date(e, "post_date")));
            return page(s, r, "events", rows, "No upcoming property events.");
        });
        on(b, "pub_property_questions_answers_ask.php", r -> {
            String name = PostApi.need(r, "name", "name"), email = email(r, "email"), question = PostApi.need(r, "question", "question");
            JsonObject q = AccountApi.row("name", name, "email", email, "phone", PostApi.need(r, "phone", "phone number"), "question", question,
                    "asked_at", LocalDateTime.now().format(PostApi.TIME));
            s.insert("questions", q);
            s.insert("qa", AccountApi.row("post_questioner", name, "post_question_description", question, "post_title", question,
                    "post_short_answer", "", "post_answer", "", "post_author", "", "post_posted_on", LocalDate.now().toString()));
            return Json.ok("Thank you, " + name + ". Your question is received and will be answered in the Q&A list.");
        });
        // Decoration companies' items
        on(b, "pub_search_agent_decoration.php", r -> {
            String company = PostApi.need(r, "id", "company");
            return page(s, r, "decoration_items", s.where("decoration_items", d -> Json.str(d, "company_id").equals(company)),
                    "This company has no items yet.");
        });
        on(b, "pub_for_decoration_view.php", r -> detail(s, r, "decoration_items"));
        // Companies
        company(b, s, "pub_for_real_estate_agencies_v43.php", AGENCIES, null);
        company(b, s, "pub_for_real_estate_agencies.php", AGENCIES, null);
        company(b, s, "pub_property_developers.php", DEVELOPERS, null);
        company(b, s, "pub_renovation_compaines.php", RENOVATION, null);
        company(b, s, "pub_transportation_compaines.php", TRANSPORTATION, null);
        company(b, s, "pub_search_agency_name_v43.php", AGENCIES, "agency_name");
        company(b, s, "pub_search_property_developers.php", DEVELOPERS, "name");
        company(b, s, "pub_search_renovation_companies.php", RENOVATION, "name");
        company(b, s, "pub_search_transportation_companies.php", TRANSPORTATION, "name");
        on(b, "pub_for_real_estate.php", r -> {
            JsonObject c = companyById(s, PostApi.need(r, "id", "company"));
            if (c == null) throw new PostApi.Refused("This company is no longer listed.");
            JsonObject o = Json.ok("company");
            o.add("post", agency(s, c, PostApi.english(r)));
            return o;
        });
        on(b, "pub_agency_contact_view.php", r -> {
            JsonObject c = companyById(s, PostApi.need(r, "agency_id", "company"));
            if (c == null) throw new PostApi.Refused("This company is no longer listed.");
            c.addProperty("contact_views", PostApi.num(c, "contact_views") + 1);
            return Json.ok("counted");
        });
        // Rates, price index, places
        on(b, "pub_usd_mmk_rate.php", r -> rate(s, r, "usd"));
        on(b, "pub_sgd_mmk_rate.php", r -> rate(s, r, "sgd"));
        on(b, "pub_gold_price.php", r -> rate(s, r, "gold"));
        on(b, "pub_price_index.php", r -> priceIndex(s, r));
        on(b, "pub_price_index_chart.php", r -> priceIndexChart(s, r));
        on(b, "pub_list_of_township_lat_long.php", r -> {
            JsonObject t = s.find("township_locations", "township_id", r.get("township", "0"));
            List<JsonObject> region = s.where("township_locations", l -> {
                JsonObject tsp = s.find("townships", "id", Json.str(l, "township_id"));
                return tsp != null && Json.str(tsp, "region_id").equals(r.get("region", ""));
            });
            if (t == null && region.isEmpty()) region = s.table("township_locations");
            JsonObject o = Json.ok(t != null ? "township" : "region");
            o.addProperty("lat", t != null ? PostApi.dbl(Json.str(t, "lat")) : region.stream().mapToDouble(l -> PostApi.dbl(Json.str(l, "lat"))).average().orElse(16.8409));
            o.addProperty("lng", t != null ? PostApi.dbl(Json.str(t, "lng")) : region.stream().mapToDouble(l -> PostApi.dbl(Json.str(l, "lng"))).average().orElse(96.1735));
            return o;
        });
        on(b, "pub_property_transactions.php", r -> {
            String township = PostApi.any(r.get("township")), category = PostApi.any(r.get("property_type"));
            List<JsonObject> rows = s.where("property_transactions", t -> (township == null || Json.str(t, "township_id").equals(township))
                    && (category == null || Json.str(t, "category_id").equals(category)));
            rows.sort(Comparator.comparing((JsonObject t) -> Json.str(t, "post_transaction_date")).reversed());
            boolean en = PostApi.english(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : rows) {
                JsonObject o = local(t, en);
                o.addProperty("post_id", Json.str(t, "id"));
                o.addProperty("post_type", PostApi.name(s, "categories", Json.str(t, "category_id"), en));
                o.addProperty("post_region_name", PostApi.name(s, "regions", Json.str(t, "region_id"), en));
                o.addProperty("post_township_name", PostApi.name(s, "townships", Json.str(t, "township_id"), en));
                o.addProperty("post_price", Json.str(t, "price") + " " + PostApi.term(s, "lakhs", en));
                o.addProperty("post_area", Json.str(t, "area") + " " + PostApi.term(s, "sqft", en));
                o.remove("area"); // model/Post reads "area" as a number; the record's is text with commas
                out.add(o);
            }
            return answer(r, out, "No property transactions are recorded for this choice.");
        });
        // Links, ads and the two service pages
        on(b, "pub_redirect_link.php", r -> {
            JsonObject l = s.find("short_links", "code", PostApi.need(r, "s", "link"));
            if (l == null) throw new PostApi.Refused("This link is not known.");
            l.addProperty("clicks", PostApi.num(l, "clicks") + 1);
            return Json.ok(Json.str(l, "url"));
        });
        on(b, "pub_mobile_ad_v2.php", r -> {
            JsonObject o = Json.ok("mobile ad");
            JsonArray event = new JsonArray();
            for (JsonObject ad : s.where("mobile_ads", ad -> !date(ad, "start").isAfter(LocalDate.now()) && !date(ad, "end").isBefore(LocalDate.now()))) {
                event.add(AccountApi.row("picture", Json.str(ad, "picture"), "target_url", Json.str(ad, "target_url")));
            }
            o.addProperty("status", event.size() > 0 ? "on" : "off");
            o.add("event", event);
            return o;
        });
        on(b, "pub_peltebex_land_owner_service_picture.php", r -> single(s, "land_owner_service"));
        on(b, "pub_peltebex_magazine_data.php", r -> single(s, "magazine"));
        // Forms: stored, and answered as a server would
        on(b, "pub_land_owner_service.php", r -> {
            JsonObject o = form(r, "name", "phone", "Region", "Township", "address");
            region(s, o, "Region", "Township");
            s.insert("land_owner_enquiries", o);
            return Json.ok("Thank you, " + Json.str(o, "name") + ". Our land-owner service team will call you at " + Json.str(o, "phone") + ".");
        });
        on(b, "pub_peltebex_magazine.php", r -> {
            JsonObject mag = s.find("magazine", "id", 1), o = form(r, "name", "address", "phone");
            int months = r.num("order_time", 0);
            String price = mag == null || !(months == 3 || months == 6 || months == 12) ? "" : Json.str(mag, "mag_price_" + months + "month");
            if (price.isEmpty()) throw new PostApi.Refused("Please choose a subscription of 3, 6 or 12 months.");
            o.addProperty("order_time", months);
            o.addProperty("price", price);
            s.insert("magazine_orders", o);
            return Json.ok("Your magazine order no. " + Json.str(o, "id") + " (" + months + " months, "
                    + price + " Kyats) is received. We will call " + Json.str(o, "phone") + " to arrange delivery and payment.");
        });
        on(b, "pub_home_loan_application.php", r -> {
            JsonObject o = form(r, "name", "phone", "date_of_birth", "monthly_income", "property_price");
            for (String k : new String[]{"business_type", "property_type", "property_id", "bank"}) o.addProperty(k, r.num(k, 0));
            for (String k : new String[]{"first_township", "second_township", "third_township"}) o.addProperty(k, r.get(k, ""));
            if (PostApi.dbl(Json.str(o, "monthly_income")) <= 0 || PostApi.dbl(Json.str(o, "property_price")) <= 0) {
                throw new PostApi.Refused("Please enter your monthly income and the price of the home as numbers.");
            }
            if (s.find("townships", "id", Json.str(o, "first_township")) == null) throw new PostApi.Refused("Please choose the township you prefer most.");
            s.insert("home_loan_applications", o);
            return Json.ok("Your home-loan application no. " + Json.str(o, "id") + " is received. A loan officer will call you at "
                    + Json.str(o, "phone") + " within three working days.");
        });
        on(b, "pub_project_enquiry.php", r -> {
            JsonObject p = s.find("posts", "id", PostApi.need(r, "project_id", "project"));
            if (p == null || !PostApi.PROJECT.equals(Json.str(p, "kind"))) throw new PostApi.Refused("This project is no longer listed.");
            MessageApi.enquiry(s, Json.str(p, "user_id"), r.get("name"), r.get("phone"), email(r, "email"),
                    r.get("description"), "0", 0, "Project enquiry - " + r.get("title", Json.str(p, "post_title")));
            return Json.ok("Your enquiry about " + Json.str(p, "post_title") + " is sent to the developer.");
        });
        // Calculators
        on(b, "pub_home_loan_calculator.php", r -> {
            double years = PostApi.dbl(r.get("loanterm")), rate = PostApi.dbl(r.get("interestrate")) / 1200, amount = PostApi.dbl(r.get("loanamount"));
            if (years <= 0 || amount <= 0 || rate < 0) throw new PostApi.Refused("Please enter the loan amount, the interest rate and the years.");
            int n = (int) Math.round(years * 12);
            double monthly = rate == 0 ? amount / n : amount * rate / (1 - Math.pow(1 + rate, -n));
            JsonObject o = Json.ok("Monthly payment: " + money(monthly) + " Kyats");
            o.addProperty("monthly_payment", Math.round(monthly));
            o.addProperty("total_payment", Math.round(monthly * n));
            o.addProperty("total_interest", Math.round(monthly * n - amount));
            return o;
        });
        on(b, "pub_income_tax_calculator.php", r -> {
            double yearly = PostApi.dbl(r.get("income")) * 12;
            if (yearly <= 0) throw new PostApi.Refused("Please enter your monthly income.");
            double relief = Math.min(yearly * 0.2, 10_000_000) + 1_000_000 * (r.num("father", 0) + r.num("mother", 0) + r.num("married", 0))
                    + 500_000 * Math.max(0, r.num("child", 0));
            double taxable = Math.max(0, yearly - relief), tax = 0, from = 2_000_000;
            double[][] bands = {{10_000_000, 0.05}, {30_000_000, 0.10}, {50_000_000, 0.15}, {70_000_000, 0.20}, {Double.MAX_VALUE, 0.25}};
            for (double[] band : bands) {
                if (taxable > from) tax += (Math.min(taxable, band[0]) - from) * band[1];
                from = band[0];
            }
            return Json.ok("Yearly income " + money(yearly) + " Kyats, reliefs " + money(relief) + " Kyats, taxable " + money(taxable)
                    + " Kyats.<br>Income tax: <b>" + money(tax) + " Kyats a year</b> (" + money(tax / 12) + " Kyats a month).");
        });
        on(b, "pub_property_tax_calculator.php", r -> {
            String type = r.get("type", "");
            double amount = PostApi.dbl(r.get("amount"));
            if (amount <= 0) throw new PostApi.Refused("Please enter the amount in Kyats.");
            if ("sale".equals(type)) {
                return Json.ok("Stamp duty 2%: " + money(amount * 0.02) + " Kyats<br>Capital gains tax 10%: " + money(amount * 0.10)
                        + " Kyats<br><b>Total: " + money(amount * 0.12) + " Kyats</b>");
            }
            if ("rent".equals(type)) return Json.ok("Income tax on rent 10%: <b>" + money(amount * 0.10) + " Kyats</b>");
            throw new PostApi.Refused("Please choose sale or rent.");
        });
        on(b, "pub_sqft_acre_calculator.php", r -> {
            double width = PostApi.dbl(r.get("width")), height = PostApi.dbl(r.get("height")), acre = PostApi.dbl(r.get("acre"));
            if (r.num("type", 0) == 1) {
                if (width <= 0 || height <= 0) throw new PostApi.Refused("Please enter the width and the length in feet.");
                return Json.ok(money(width) + " ft x " + money(height) + " ft = " + money(width * height) + " sq ft = <b>"
                        + String.format("%.4f", width * height / 43560) + " acre</b>");
            }
            if (acre <= 0) {
                JsonObject o = Json.error("Please enter the acres as a number.");
                o.addProperty("error", 2);
                return o;
            }
            return Json.ok(money(acre) + " acre = <b>" + money(acre * 43560) + " sq ft</b>");
        });
    }

    // ---------------------------------------------------------------- content rows

    /** A list or a search (search / q given) of one table, newest first, one page. */
    static JsonObject list(Store s, Backend.Request r, String table, Predicate<JsonObject> which) {
        String q = r.get("search", r.get("q", "")).trim().toLowerCase();
        List<JsonObject> rows = s.where(table, which.and(c -> q.isEmpty() || c.entrySet().stream()
                .anyMatch(e -> e.getKey().matches("post_(title|description|question_description|answer|short_description|author|place)(_en)?")
                        && Json.str(c, e.getKey()).toLowerCase().contains(q))));
        rows.sort(Comparator.comparing((JsonObject c) -> date(c, "events".equals(table) ? "post_date" : "post_posted_on").toString())
                .thenComparing(c -> PostApi.num(c, "id")).reversed());
        return page(s, r, table, rows, q.isEmpty() ? "Nothing here yet." : "No results for \"" + r.get("search", r.get("q", "")) + "\".");
    }

    static JsonObject page(Store s, Backend.Request r, String table, List<JsonObject> rows, String empty) {
        JsonObject viewer = PostApi.viewer(s, r);
        return answer(r, rows.stream().map(c -> out(s, table, c, viewer, PostApi.english(r))).collect(Collectors.toList()), empty);
    }

    /** One page of answered rows as "posts"; an empty page is an error the app's paging stops at. */
    static JsonObject answer(Backend.Request r, List<JsonObject> rows, String empty) {
        int page = Math.max(1, r.num("page", 1));
        JsonArray a = Json.page(rows, page, PAGE);
        JsonObject o = a.size() == 0 ? Json.error(page == 1 ? empty : "No more items.") : Json.ok(rows.size() + " items");
        o.add("posts", a);
        return o;
    }

    /** A detail: the row of the first table that has the id, its views counted. */
    static JsonObject detail(Store s, Backend.Request r, String... tables) {
        String id = PostApi.need(r, "id", "item");
        for (String table : tables) {
            JsonObject c = s.find(table, "id", id);
            if (c == null) continue;
            c.addProperty("post_views", PostApi.num(c, "post_views") + 1);
            JsonObject o = Json.ok("found");
            o.add("post", out(s, table, c, PostApi.viewer(s, r), PostApi.english(r)));
            return o;
        }
        throw new PostApi.Refused("This item is no longer available.");
    }

    /** The row in the request's language: F_en replaces F when it has text; the F_en fields go. */
    static JsonObject local(JsonObject row, boolean en) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getKey().endsWith("_en")) continue;
            String english = Json.str(row, e.getKey() + "_en");
            o.add(e.getKey(), en && !english.isEmpty() ? row.get(e.getKey() + "_en") : e.getValue());
        }
        return o;
    }

    /** A content row as model/Post reads it: ids, url, photos, short text, dates, views and likes. */
    static JsonObject out(Store s, String table, JsonObject c, JsonObject viewer, boolean en) {
        JsonObject o = local(c, en);
        String id = Json.str(c, "id");
        o.addProperty("post_id", id);
        if (!c.has("post_url")) o.addProperty("post_url", HOST + (en ? "en/" : "") + ("news".equals(table) ? "news/read" : table.replace('_', '-')) + "/" + id);
        JsonArray photos = c.has("post_photos") ? c.getAsJsonArray("post_photos") : new JsonArray();
        String first = photos.size() > 0 ? photos.get(0).getAsString() : "";
        o.addProperty("post_has_photo", photos.size() > 0 ? 1 : 0);
        o.addProperty("post_first_photo", first);
        if (!o.has("post_photo_thumbnail_path")) o.addProperty("post_photo_thumbnail_path", first);
        if (!o.has("post_short_description") || Json.str(o, "post_short_description").isEmpty()) {
            String text = Json.str(o, "post_description").replaceAll("<[^>]*>", "");
            o.addProperty("post_short_description", text.length() > 150 ? text.substring(0, 150) + "..." : text);
        }
        if (c.has("post_date")) o.addProperty("post_date", date(c, "post_date").toString());
        o.addProperty("post_views", PostApi.num(c, "post_views"));
        if ("decoration_items".equals(table)) {
            JsonObject company = companyById(s, Json.str(c, "company_id"));
            JsonObject a = company == null ? new JsonObject() : agency(s, company, en);
            for (String k : new String[]{"agency_name", "agency_address", "agency_contact", "agency_has_profile_pic", "agency_profile_pic_path"}) {
                o.add(k, a.has(k) ? a.get(k) : null);
            }
            o.addProperty("post_user_id", Json.str(c, "company_id"));
            o.addProperty("posted_by_agent", 1);
            o.addProperty("post_sale_rent_type", 27);
            o.addProperty("post_price", Json.str(c, "post_price_str"));
        }
        // Likes: the favourites of the kinds the app can like (t 5 news c 1 / knowledge c 3, 6 interviews, 8 guides, 9 Q&A)
        String t = "news".equals(table) || "knowledge".equals(table) ? "5" : "interviews".equals(table) ? "6" : "guides".equals(table) ? "8" : "qa".equals(table) ? "9" : null;
        if (t != null) {
            JsonArray likers = new JsonArray();
            boolean liked = false;
            for (JsonObject f : s.where("favourites", f -> Json.str(f, "item_id").equals(id) && Json.str(f, "t").equals(t)
                    && (!"5".equals(t) || Json.str(f, "c").equals("knowledge".equals(table) ? "3" : "1")))) {
                JsonObject fan = s.find("users", "user_id", Json.str(f, "user_id"));
                boolean mine = viewer != null && Json.str(f, "user_id").equals(Json.str(viewer, "user_id"));
                if (fan != null) likers.add(mine ? "You" : Json.str(fan, "user_name"));
                liked |= mine;
            }
            o.add("people_who_like", likers);
            o.addProperty("is_favourite", liked);
        }
        return o;
    }

    /** A date field given as a date or as days from today; an absent one is today. */
    static LocalDate date(JsonObject row, String key) {
        JsonElement e = row.get(key);
        if (e == null || e.isJsonNull() || Json.str(row, key).isEmpty()) return LocalDate.now();
        if (e.getAsJsonPrimitive().isNumber()) return LocalDate.now().plusDays(e.getAsLong());
        return LocalDate.parse(Json.str(row, key).substring(0, 10));
    }

    /** The one row of a table of settings, in the app's success shape. */
    static JsonObject single(Store s, String table) {
        List<JsonObject> rows = s.table(table);
        if (rows.isEmpty()) throw new PostApi.Refused("This service is not available at the moment.");
        JsonObject o = Json.ok(table);
        for (Map.Entry<String, JsonElement> e : rows.get(0).entrySet()) if (!"id".equals(e.getKey())) o.add(e.getKey(), e.getValue());
        return o;
    }

    /** A public form's fields, each required, with the time it came. */
    static JsonObject form(Backend.Request r, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) o.addProperty(f, PostApi.need(r, f, f.replace('_', ' ').toLowerCase()));
        o.addProperty("received_at", LocalDateTime.now().format(PostApi.TIME));
        return o;
    }

    static String email(Backend.Request r, String field) {
        String e = PostApi.need(r, field, "e-mail address");
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new PostApi.Refused("\"" + e + "\" is not an e-mail address.");
        return e;
    }

    /** Checks that the form's region and township ids name a township of the region. */
    static void region(Store s, JsonObject o, String region, String township) {
        JsonObject t = s.find("townships", "id", Json.str(o, township));
        if (s.find("regions", "id", Json.str(o, region)) == null) throw new PostApi.Refused("Please choose a division.");
        if (t == null || !Json.str(t, "region_id").equals(Json.str(o, region))) throw new PostApi.Refused("Please choose a township of the division.");
    }

    static String money(double d) {
        return String.format("%,.0f", d);
    }

    /** A decoration item's contact view (its enquiry card's call), counted on the item. */
    static JsonObject contactView(Store s, String id) {
        JsonObject d = s.find("decoration_items", "id", id);
        if (d == null) throw new PostApi.Refused("This item is no longer available.");
        d.addProperty("post_views_contact", PostApi.num(d, "post_views_contact") + 1);
        return Json.ok("counted");
    }

    // ---------------------------------------------------------------- companies

    /** The directory: company accounts (users of a company type) and the content's company rows. */
    static List<JsonObject> companies(Store s, String types) {
        List<JsonObject> rows = s.where("users", u -> Json.str(u, "agency_user_id").isEmpty() && ("," + types + ",").contains("," + Json.str(u, "user_type") + ","));
        rows.addAll(s.where("companies", c -> ("," + types + ",").contains("," + Json.str(c, "user_type") + ",")));
        return rows;
    }

    static String companyId(JsonObject c) {
        return Json.str(c, c.has("user_id") ? "user_id" : "id");
    }

    static JsonObject companyById(Store s, String id) {
        JsonObject u = s.find("users", "user_id", id);
        if (u != null && PostApi.num(u, "user_type") != 0 && Json.str(u, "agency_user_id").isEmpty()) return u;
        return s.find("companies", "id", id);
    }

    /** The company a post belongs to: its poster's company, or the poster when it is one. */
    static String companyOf(Store s, JsonObject post) {
        JsonObject u = s.find("users", "user_id", Json.str(post, "user_id"));
        if (u == null) return "";
        if (!Json.str(u, "agency_user_id").isEmpty()) return Json.str(u, "agency_user_id");
        return PostApi.num(u, "user_type") != 0 ? Json.str(u, "user_id") : "";
    }

    static void company(Backend b, Store s, String op, String types, String searchField) {
        on(b, op, r -> {
            String q = searchField == null ? "" : r.get(searchField, "").trim().toLowerCase();
            boolean en = PostApi.english(r);
            List<JsonObject> rows = companies(s, types).stream().map(c -> agency(s, c, en))
                    .filter(a -> q.isEmpty() || Json.str(a, "agency_name").toLowerCase().contains(q)).collect(Collectors.toList());
            String sort = r.get("sortBy", "regular");
            Comparator<JsonObject> name = Comparator.comparing(a -> Json.str(a, "agency_name").toLowerCase());
            rows.sort("A-Z".equals(sort) ? name : "Z-A".equals(sort) ? name.reversed()
                    : Comparator.comparing((JsonObject a) -> -PostApi.num(a, "agency_featured"))
                    .thenComparing(a -> -PostApi.num(a, "total_sale_rent_count")).thenComparing(name));
            return answer(r, rows, q.isEmpty() ? "No companies are listed yet." : "No company's name has \"" + r.get(searchField) + "\".");
        });
    }

    /** A company as model/Agency reads it, with its counts worked out from the posts and items. */
    static JsonObject agency(Store s, JsonObject c, boolean en) {
        JsonObject l = local(c, en), o = new JsonObject();
        String id = companyId(c);
        List<JsonObject> posts = s.where("posts", p -> PostApi.isLive(p) && companyOf(s, p).equals(id));
        long sale = posts.stream().filter(p -> PostApi.SALE.equals(Json.str(p, "kind"))).count();
        long rent = posts.stream().filter(p -> PostApi.RENT.equals(Json.str(p, "kind"))).count();
        String pic = Json.str(c, "profile_pic_link"), cover = Json.str(c, "cover_pic_link");
        o.addProperty("agency_id", Integer.parseInt(id));
        o.addProperty("agency_name", Json.str(l, "company_name").isEmpty() ? Json.str(l, "user_name") : Json.str(l, "company_name"));
        o.addProperty("agency_address", Json.str(l, "company_address"));
        o.addProperty("agency_contact", Json.str(l, "contact_number"));
        o.addProperty("agency_description", Json.str(l, "company_description"));
        o.addProperty("agency_email", Json.str(c, "user_email"));
        o.addProperty("agency_has_profile_pic", pic.isEmpty() ? 0 : 1);
        o.addProperty("agency_profile_pic_path", pic);
        o.addProperty("agency_has_cover_pic", cover.isEmpty() ? 0 : 1);
        o.addProperty("agency_cover_pic_path", cover);
        JsonArray photos = c.has("photos") ? c.getAsJsonArray("photos").deepCopy() : new JsonArray();
        o.addProperty("agency_has_photo", photos.size() > 0 ? 1 : 0);
        o.add("agency_photo", photos);
        o.addProperty("agency_featured", PostApi.num(c, "featured"));
        o.addProperty("agency_url", Json.str(c, "user_url"));
        o.addProperty("agency_website", Json.str(c, "website"));
        o.addProperty("total_sale_count", String.valueOf(sale));
        o.addProperty("total_rent_count", String.valueOf(rent));
        o.addProperty("total_sale_rent_count", String.valueOf(sale + rent));
        o.addProperty("total_condo_count", String.valueOf(posts.stream().filter(p -> PostApi.PROJECT.equals(Json.str(p, "kind"))).count()));
        o.addProperty("total_decoration_service_count", String.valueOf(s.where("decoration_items", d -> Json.str(d, "company_id").equals(id)).size()));
        o.addProperty("package", c.has("package") ? PostApi.num(c, "package") : 1);
        String region = Json.str(c, "specialized_region");
        o.addProperty("specialized_region", region);
        o.addProperty("specialized_region_string", "9999".equals(region) ? (en ? "All divisions" : "တိုင်းဒေသကြီးအားလုံး") : PostApi.name(s, "regions", region, en));
        o.addProperty("specialized_township", Json.str(c, "specialized_township"));
        o.addProperty("specialized_township_string", PostApi.csv(Json.str(c, "specialized_township")).stream()
                .map(t -> PostApi.name(s, "townships", t, en)).filter(n -> !n.isEmpty()).collect(Collectors.joining(", ")));
        boolean blue = c.has("blue_mark") && c.get("blue_mark").getAsBoolean();
        o.addProperty("has_blue_mark", blue);
        o.addProperty("agency_rank_status", blue ? 1 : 0);
        o.addProperty("agency_rank_string", blue ? (en ? "Trusted company" : "ယုံကြည်ရသော ကုမ္ပဏီ") : "");
        o.addProperty("user_type", PostApi.num(c, "user_type"));
        return o;
    }

    // ---------------------------------------------------------------- rates and price index

    /** A rate's chart over the period ("oneday" ... "twoyear", "" all) and its last two values. */
    static JsonObject rate(Store s, Backend.Request r, String kind) {
        JsonObject row = s.find("rates", "kind", kind);
        if (row == null) throw new PostApi.Refused("No " + kind + " rates are recorded.");
        String period = r.get("date", "");
        int days = period.equals("oneday") ? 1 : period.equals("oneweek") ? 7 : period.equals("onemonth") ? 31 : period.equals("threemonth") ? 92
                : period.equals("sixmonth") ? 183 : period.equals("oneyear") ? 366 : period.equals("twoyear") ? 731 : Integer.MAX_VALUE;
        List<JsonArray> points = new ArrayList<>();
        for (JsonElement e : row.getAsJsonArray("points")) points.add(e.getAsJsonArray());
        points.sort(Comparator.comparingInt(p -> p.get(0).getAsInt()));
        JsonArray posts = new JsonArray();
        for (JsonArray p : points) {
            if (-p.get(0).getAsInt() > days) continue;
            JsonObject o = new JsonObject();
            o.addProperty("db_amount", p.get(1).getAsDouble());
            o.addProperty("date_time", LocalDate.now().plusDays(p.get(0).getAsInt()).toString());
            posts.add(o);
        }
        JsonArray last = points.get(points.size() - 1), before = points.size() > 1 ? points.get(points.size() - 2) : last;
        JsonObject labels = AccountApi.row("today_date", LocalDate.now().plusDays(last.get(0).getAsInt()).toString(), "today_amount", last.get(1).getAsString(),
                "last_date", LocalDate.now().plusDays(before.get(0).getAsInt()).toString(), "oneday_amount", before.get(1).getAsString());
        JsonArray date = new JsonArray();
        date.add(labels);
        JsonObject o = Json.ok(Json.str(row, "title"));
        o.add("posts", posts);
        o.add("date", date);
        return o;
    }

    /** The price of a price-index series (type, region, township, category) months before this month. */
    static double price(JsonObject series, int monthsAgo) {
        return monthsAgo < 0 || monthsAgo >= PostApi.num(series, "months") ? 0
                : PostApi.dbl(Json.str(series, "price")) / Math.pow(1 + PostApi.dbl(Json.str(series, "growth")) / 100, monthsAgo);
    }

    static String priceText(Store s, double price, int type, boolean en) {
        return String.format(price < 10 ? "%.2f" : "%,.0f", price) + " " + PostApi.term(s, "lakhs", en) + (type == 1 ? (en ? " / month" : " / လ") : "");
    }

    /** The month's index: the whole country, each region, each township, per category. */
    static JsonObject priceIndex(Store s, Backend.Request r) {
        int type = r.num("type", 1);
        boolean en = PostApi.english(r);
        YearMonth m;
        try {
            m = YearMonth.parse(PostApi.need(r, "m", "month"));
        } catch (java.time.format.DateTimeParseException e) {
            throw new PostApi.Refused("Please choose a month.");
        }
        int ago = (int) java.time.temporal.ChronoUnit.MONTHS.between(m, YearMonth.now());
        List<JsonObject> series = s.where("price_index", p -> PostApi.num(p, "type") == type && price(p, ago) > 0);
        if (series.isEmpty()) throw new PostApi.Refused("The price index of " + m + " is not published.");
        JsonArray groups = new JsonArray();
        String[][] levels = {{"country", en ? "Myanmar" : "မြန်မာနိုင်ငံ"}, {"regions", en ? "By division" : "တိုင်းဒေသကြီးအလိုက်"}, {"townships", en ? "By township" : "မြို့နယ်အလိုက်"}};
        for (int level = 0; level < 3; level++) {
            JsonArray places = new JsonArray();
            int lv = level;
            List<String> ids = level == 0 ? List.of("0") : series.stream().filter(p -> (PostApi.num(p, "township") == 0) == (lv == 1))
                    .map(p -> Json.str(p, lv == 1 ? "region" : "township")).distinct().collect(Collectors.toList());
            for (String place : ids) {
                List<JsonObject> mine = series.stream().filter(p -> lv == 0 ? PostApi.num(p, "township") == 0
                        : Json.str(p, lv == 1 ? "region" : "township").equals(place) && (lv == 2 || PostApi.num(p, "township") == 0)).collect(Collectors.toList());
                JsonArray items = new JsonArray();
                mine.stream().map(p -> Json.str(p, "category")).distinct().forEach(cat -> items.add(AccountApi.row("type", PostApi.name(s, "categories", cat, en),
                        "price", priceText(s, mine.stream().filter(p -> Json.str(p, "category").equals(cat)).mapToDouble(p -> price(p, ago)).average().orElse(0), type, en))));
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(place));
                o.addProperty("title", level == 0 ? levels[0][1] : PostApi.name(s, level == 1 ? "regions" : "townships", place, en));
                o.addProperty("nested_visible", false);
                o.add("price_index_item_list", items);
                places.add(o);
            }
            JsonObject g = new JsonObject();
            g.addProperty("id", level + 1);
            g.addProperty("title", levels[level][1] + " (" + m + ")");
            g.add("price_index_region_tsp", places);
            groups.add(g);
        }
        JsonObject o = Json.ok("price index " + m);
        o.add("price_index_list", groups);
        return o;
    }

    /** One series by month over date_time years (0: all), with the regions and townships that have an index. */
    static JsonObject priceIndexChart(Store s, Backend.Request r) {
        boolean en = PostApi.english(r);
        int years = r.num("date_time", 0);
        String type = r.get("type", "1"), region = r.get("region", "1"), township = r.get("township", "0"), category = r.get("property_type", "0");
        JsonArray regions = new JsonArray();
        for (JsonObject reg : s.table("regions")) {
            String rid = Json.str(reg, "id");
            if (s.where("price_index", p -> Json.str(p, "region").equals(rid)).isEmpty()) continue;
            JsonObject o = AccountApi.row("name", Json.str(reg, en ? "name_en" : "name_mm"), "name_mm", Json.str(reg, "name_mm"), "name_en", Json.str(reg, "name_en"));
            o.addProperty("id", Integer.parseInt(rid));
            JsonArray tsps = new JsonArray();
            for (JsonObject t : s.where("townships", t -> Json.str(t, "region_id").equals(rid)
                    && !s.where("price_index", p -> Json.str(p, "township").equals(Json.str(t, "id"))).isEmpty())) {
                JsonObject tsp = AccountApi.row("name", Json.str(t, en ? "name_en" : "name_mm"), "name_mm", Json.str(t, "name_mm"), "name_en", Json.str(t, "name_en"));
                tsp.addProperty("id", PostApi.num(t, "id"));
                tsps.add(tsp);
            }
            o.add("townships", tsps);
            regions.add(o);
        }
        JsonObject series = null;
        for (JsonObject p : s.table("price_index")) {
            if (Json.str(p, "type").equals(type) && Json.str(p, "region").equals(region) && Json.str(p, "township").equals(township)
                    && (Json.str(p, "category").equals(category) || "0".equals(category) && series == null)) series = p;
        }
        JsonObject o;
        if (series == null) {
            o = Json.error("No price index is published for this choice.");
        } else {
            o = Json.ok("price index chart");
            JsonArray data = new JsonArray();
            // date_time is the id of the app's period list (assets/price_index_year_chart.json): 6 months, 1, 2, 3, 5 years, all
            int[] span = {6, 12, 24, 36, 60};
            int months = years < 0 || years >= span.length ? PostApi.num(series, "months") : Math.min(PostApi.num(series, "months"), span[years]);
            for (int ago = months - 1; ago >= 0; ago--) {
                JsonObject point = new JsonObject();
                point.addProperty("db_amount", Math.round(price(series, ago) * 100) / 100.0);
                point.addProperty("date_time", YearMonth.now().minusMonths(ago).toString());
                data.add(point);
            }
            o.add("data", data);
        }
        o.add("regions", regions);
        return o;
    }
}
