package com.peltebex.peltebex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Posts: listing, search, detail, posting, editing, photos, favourites, bumps and featured posts.
 * Table "posts" holds one row per ad in the app's Post JSON shape (post_title, post_region_integer,
 * ...) plus the server's own fields: id, user_id, kind, state (active, pending, sold), created_at,
 * bumped_at, featured_until, sold_at. Photos are rows of "photos" (post_id, order, rotation),
 * likes are rows of "favourites" (user_id, item_id, t, c). The names, prices and owner fields the
 * app shows are worked out when a post is answered (see out).
 */
final class PostApi {
    private PostApi() {}

    static final int PAGE = 10, MAX_PHOTOS = 20, BUMP_POINTS = 5, LIFE_DAYS = 90, BUMP_DAYS = 7, VIEW_ALLOWANCE = 10;
    static final String HOST = "https://www.listings.example/";
    static final String SALE = "sale", RENT = "rent", HOSTEL = "hostel", BUY = "to_buy", TO_RENT = "to_rent", PROJECT = "project";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Form parts of the sale, rent and hostel forms and the row fields they fill: text, whole numbers, decimals. */
    static final String[][] TEXT = {{"Title", "post_title"}, {"Title_Eng", "post_title_eng"}, {"Description", "post_description"},
            {"Description_Eng", "post_description_eng"}, {"Contact", "post_contact"}, {"Price", "post_price_actual"},
            {"price_per_sqft", "price_per_sqft"}, {"price_per_acre", "price_per_acre"}, {"Hostel_Type", "post_hostel_type"},
            {"Hostel_Design", "post_hostel_design"}, {"Location_Lat", "post_location_lat"}, {"Location_Long", "post_location_long"}};
    static final String[][] INTS = {{"Property_Type", "post_type_integer"}, {"Region", "post_region_integer"},
            {"Township", "post_township_integer"}, {"Furnished", "post_furnished_integer"}, {"Bathroom", "post_bathroom_integer"},
            {"Bedroom", "post_bedroom_integer"}, {"Currency", "post_currency_integer"}, {"Floor", "post_floor_integer"},
            {"New_Launch", "post_new_launch"}, {"Completion_Date_Month", "post_completion_date_month"},
            {"Completion_Date_Year", "post_completion_date_year"}, {"advertiser", "advertiser"}, {"area_unit", "area_unit"},
            {"installment", "installment"}, {"mapOnOff", "map_display"}};
    static final String[][] DECIMALS = {{"width", "width"}, {"length", "length"}, {"area", "area"},
            {"price_per_sqft", "price_per_sqft_integer"}, {"price_per_acre", "price_per_acre_integer"}};
    /** The fields of the wanted-ad body (model/WantedPostObj) that a wanted post keeps. */
    static final String[] WANTED = {"post_title", "post_title_eng", "post_contact", "post_description", "post_description_eng",
            "post_new_launch", "post_bedroom_integer", "post_bathroom_integer", "post_furnished_integer", "post_region_integer",
            "post_township_integer", "post_type_integer", "post_floor_integer", "area_unit", "price_min", "price_max", "area_min",
            "area_max", "co_broke", "post_currency_integer"};

    /** A refusal the app shows: answered as {"success":0,"error":1,"error_msg":...}. */
    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private static void on(Backend b, String op, Backend.Handler h) {
        b.on(op, r -> {
            try {
                return h.handle(r);
            } catch (Refused e) {
                return Json.error(e.getMessage());
            }
        });
    }

    static void register(Backend b) {
        Store s = b.store;
        dates(s);
        // Public lists
        on(b, "pub_for_sale_v43.php", r -> page(s, r, posts(s, p -> live(p, SALE), r.get("sortBy")), "No ads for sale."));
        on(b, "pub_for_rent_v43.php", r -> "3".equals(r.get("sortBy"))
                ? page(s, r, posts(s, p -> gone(p, RENT), ""), "No rented-out ads.")
                : page(s, r, posts(s, p -> live(p, RENT), r.get("sortBy")), "No ads for rent."));
        on(b, "pub_for_hostel.php", r -> page(s, r, posts(s, p -> live(p, HOSTEL), ""), "No hostel ads."));
        on(b, "pub_new_properties.php", r -> page(s, r, posts(s, p -> live(p, SALE) && num(p, "post_new_launch") == 1, ""), "No new properties."));
        on(b, "properties_for_you.php", r -> page(s, r, posts(s, p -> live(p, SALE) || live(p, RENT), ""), "No ads yet."));
        on(b, "pub_sold_out_ads.php", r -> page(s, r, posts(s, p -> gone(p, r.num("type", 2) == 1 ? RENT : SALE), ""), "No sold-out ads."));
        on(b, "pub_search_agent_sale.php", r -> agencyAds(s, r, SALE));
        on(b, "pub_search_agent_rent.php", r -> agencyAds(s, r, RENT));
        on(b, "pub_search_property_developers_projects.php", r -> page(s, r,
                posts(s, p -> live(p, PROJECT) && Json.str(p, "user_id").equals(need(r, "id", "developer")), ""), "This developer has no projects."));
        on(b, "pub_projects_directory.php", r -> page(s, r, posts(s, p -> live(p, PROJECT), ""), "No projects."));
        on(b, "pub_projects_directory_search.php", r -> {
            String q = need(r, "q", "search text").toLowerCase();
            JsonObject o = page(s, r, posts(s, p -> live(p, PROJECT) && (text(p, q) || names(s, p).contains(q)), ""), "No project matches \"" + q + "\".");
            // The first page of a search answers success with an empty list and the message.
            return r.num("page", 1) == 1 ? success(o) : o;
        });
        on(b, "pub_to_buy.php", r -> wantedPage(s, r, p -> live(p, BUY)));
        on(b, "pub_to_rent.php", r -> wantedPage(s, r, p -> live(p, TO_RENT)));
        on(b, "pvt_to_buy.php", r -> wantedPage(s, r, mine(s, s.user(r), BUY)));
        on(b, "pvt_to_rent.php", r -> wantedPage(s, r, mine(s, s.user(r), TO_RENT)));
        // Searches
        on(b, "pub_search.php", r -> page(s, r, posts(s, typed(r.get("type", ""), false).and(PostApi::isLive).and(filter(s, r)), r.get("sortBy")), "No ads match your search."));
        on(b, "pvt_search.php", r -> page(s, r, posts(s, typed(r.get("type", ""), false).and(mine(s, s.user(r), null)).and(filter(s, r)), ""), "None of your ads match your search."));
        on(b, "pub_search_agency_post.php", r -> {
            String agency = need(r, "agent_id", "company");
            return page(s, r, posts(s, typed(r.get("type", ""), false).and(PostApi::isLive).and(filter(s, r))
                    .and(p -> agencyId(s, p).equals(agency)), ""), "This company has no ads that match.");
        });
        on(b, "pub_search_wanted_listings.php", r -> wantedPage(s, r, typed(r.get("type", ""), true).and(PostApi::isLive).and(filter(s, r))));
        on(b, "pub_search_ad_number.php", r -> {
            JsonObject p = byNumber(s, need(r, "number", "ad number"));
            if (p == null || !(isLive(p) || "sold".equals(Json.str(p, "state")))) throw new Refused("No ad has the number " + r.get("number") + ".");
            return one(s, r, p);
        });
        on(b, "pvt_agency_advertisements_search.php", r -> {
            JsonObject u = s.user(r);
            if (r.get("search_ad_num") != null) {
                JsonObject p = byNumber(s, need(r, "search_ad_num", "ad number"));
                if (p == null || !owns(s, u, p)) throw new Refused("None of your ads has the number " + r.get("search_ad_num") + ".");
                return one(s, r, p);
            }
            String q = need(r, "search_ad_title", "title").toLowerCase();
            return page(s, r, posts(s, mine(s, u, kindOf(r.get("posttype", "2"), false)).and(p -> text(p, q)), ""), "None of your ads has \"" + q + "\" in its title.");
        });
        // My ads
        on(b, "pvt_my_advertisements_sale.php", r -> myPage(s, r, SALE, p -> !gone(p, SALE) && !expired(p)));
        on(b, "pvt_my_advertisements_rent.php", r -> myPage(s, r, RENT, p -> !gone(p, RENT) && !expired(p)));
        on(b, "pvt_my_advertisements_hostel.php", r -> myPage(s, r, HOSTEL, p -> !gone(p, HOSTEL) && !expired(p)));
        on(b, "pvt_my_advertisements_featured_sale.php", r -> myPage(s, r, SALE, p -> featured(p) && isLive(p)));
        on(b, "pvt_my_advertisements_featured_rent.php", r -> myPage(s, r, RENT, p -> featured(p) && isLive(p)));
        on(b, "pvt_my_advertisements_sold_out.php", r -> myPage(s, r, SALE, p -> gone(p, SALE)));
        on(b, "pvt_my_advertisements_rent_out.php", r -> myPage(s, r, RENT, p -> gone(p, RENT)));
        on(b, "pvt_my_advertisements_hostel_rent_out.php", r -> myPage(s, r, HOSTEL, p -> gone(p, HOSTEL)));
        on(b, "pvt_expired_post_list.php", r -> myPage(s, r, kindOf(r.get("post_type", "2"), false), PostApi::expired));
        on(b, "pvt_latest_property_sale.php", r -> latestPage(s, r, SALE));
        on(b, "pvt_latest_property_rent.php", r -> latestPage(s, r, RENT));
        on(b, "pvt_account_agency_subuser_posts_sale_view.php", r -> subUserPage(s, r, SALE));
        on(b, "pvt_account_agency_subuser_posts_rent_view.php", r -> subUserPage(s, r, RENT));
        // Details
        on(b, "pub_for_sale_view_v43.php", r -> detail(s, r, SALE));
        on(b, "pub_for_rent_view_v43.php", r -> detail(s, r, RENT));
        on(b, "pub_for_hostel_view.php", r -> detail(s, r, HOSTEL));
        on(b, "pvt_view_to_buy.php", r -> detail(s, r, BUY));
        on(b, "pvt_view_to_rent.php", r -> detail(s, r, TO_RENT));
        on(b, "pub_project_view_detail.php", r -> detail(s, r, PROJECT));
        on(b, "car_listings_new.json", r -> {
            JsonObject o = Json.ok("cars");
            o.add("cars", s.all("cars"));
            return o;
        });
        // Counters
        on(b, "pub_contact_view.php", r -> "27".equals(r.get("post_type")) ? ContentApi.contactView(s, need(r, "post_id", "item"))
                : count(s, need(r, "post_id", "ad"), "post_views_contact"));
        on(b, "pub_project_contact_view.php", r -> count(s, need(r, "id", "project"), "post_views_contact"));
        on(b, "pvt_wanted_listings_view_phone.php", r -> wantedPhone(s, r));
        // Posting, copying and editing
        on(b, "pvt_post_ad_sale.php", r -> save(s, s.user(r), r, new JsonObject(), SALE));
        on(b, "pvt_post_ad_rent.php", r -> save(s, s.user(r), r, new JsonObject(), RENT));
        on(b, "pvt_post_ad_hostel.php", r -> save(s, s.user(r), r, new JsonObject(), HOSTEL));
        on(b, "pvt_post_ad_duplicate.php", r -> {
            JsonObject u = s.user(r), from = own(s, u, need(r, "post_id", "ad"));
            JsonObject copy = from.deepCopy();
            for (String k : new String[]{"id", "state", "created_at", "bumped_at", "featured_until", "sold_at", "post_views", "post_views_contact", "user_id"}) copy.remove(k);
            JsonObject o = save(s, u, r, copy, Json.str(from, "kind"));
            for (JsonObject ph : s.where("photos", ph -> Json.str(ph, "post_id").equals(Json.str(from, "id")))) {
                JsonObject c = ph.deepCopy();
                c.remove("id");
                c.addProperty("post_id", Integer.parseInt(Json.str(o, "post_id")));
                s.insert("photos", c);
            }
            return o;
        });
        on(b, "pvt_my_advertisements_edit_sale.php", r -> save(s, s.user(r), r, own(s, s.user(r), need(r, "post_id", "ad"), SALE), SALE));
        on(b, "pvt_my_advertisements_edit_rent.php", r -> save(s, s.user(r), r, own(s, s.user(r), need(r, "post_id", "ad"), RENT), RENT));
        on(b, "pvt_my_advertisements_edit_hostel.php", r -> save(s, s.user(r), r, own(s, s.user(r), need(r, "post_id", "ad"), HOSTEL), HOSTEL));
        on(b, "pvt_post_ad_buy.php", r -> saveWanted(s, s.user(r), r, BUY, false));
        on(b, "pvt_post_ad_to_rent.php", r -> saveWanted(s, s.user(r), r, TO_RENT, false));
        on(b, "pvt_edit_to_buy.php", r -> saveWanted(s, s.user(r), r, BUY, true));
        on(b, "pvt_edit_to_rent.php", r -> saveWanted(s, s.user(r), r, TO_RENT, true));
        // Removing, selling and the featured mark
        on(b, "pvt_my_advertisements_delete.php", r -> remove(s, own(s, s.user(r), need(r, "i", "ad"))));
        on(b, "pvt_wanted_listings_delete.php", r -> remove(s, own(s, s.user(r), need(r, "postId", "ad"), kindOf(r.get("postType", "1"), true))));
        on(b, "pvt_my_advertisements_mark_sold_rented.php", r -> {
            JsonObject p = own(s, s.user(r), need(r, "i", "ad"));
            if (!isLive(p) || code(Json.str(p, "kind")) == 0 || wanted(p)) throw new Refused("Only a listed sale, rent or hostel ad can be marked.");
            p.addProperty("state", "sold");
            p.addProperty("sold_at", LocalDateTime.now().format(TIME));
            p.remove("featured_until");
            return Json.ok(SALE.equals(Json.str(p, "kind")) ? "The ad is marked as sold out." : "The ad is marked as rented out.");
        });
        on(b, "pvt_my_advertisements_featured_post_delete.php", r -> {
            JsonObject p = own(s, s.user(r), need(r, "i", "ad"));
            if (!featured(p)) throw new Refused("This ad is not featured.");
            p.remove("featured_until");
            return Json.ok("The ad is no longer featured.");
        });
        on(b, "pvt_quota_check.php", r -> quota(s, s.user(r)));
        // Photos and video
        on(b, "pvt_post_ad_photo_upload.php", r -> addPhoto(s, r, own(s, s.user(r), need(r, "ad", "ad"))));
        on(b, "pvt_my_advertisements_photo_update.php", r -> {
            JsonObject p = own(s, s.user(r), need(r, "post_id", "ad"));
            if (r.num("photo_id", 0) == 0) return addPhoto(s, r, p);
            JsonObject ph = photo(s, p, r.get("photo_id"));
            if (!r.files.containsKey("Photo")) throw new Refused("Please choose a photo.");
            ph.addProperty("version", num(ph, "version") + 1);
            ph.addProperty("rotation", 0);
            return Json.ok("The photo has been replaced.");
        });
        on(b, "pvt_my_advertisements_photos_delete.php", r -> {
            JsonObject p = own(s, s.user(r), need(r, "id", "ad"));
            JsonArray a = new JsonArray();
            for (JsonObject ph : photos(s, p)) {
                JsonObject o = new JsonObject();
                o.addProperty("photo_id", Json.str(ph, "id"));
                o.addProperty("photo_path", path(ph));
                o.addProperty("order", num(ph, "order"));
                a.add(o);
            }
            JsonObject o = a.size() == 0 ? Json.error("This ad has no photos.") : Json.ok(a.size() + " photos");
            o.add("photos", a);
            return o;
        });
        on(b, "pvt_my_advertisements_photo_delete.php", r -> {
            JsonObject p = own(s, s.user(r), need(r, "id", "ad"));
            s.table("photos").remove(photo(s, p, need(r, "pid", "photo")));
            return Json.ok("The photo has been deleted.");
        });
        on(b, "pvt_reorder_image.php", r -> {
            JsonObject p = own(s, s.user(r), need(r, "post_id", "ad"));
            JsonArray order = JsonParser.parseString(need(r, "obj_str", "photo order")).getAsJsonArray();
            for (JsonElement e : order) photo(s, p, Json.str(e.getAsJsonObject(), "photo_id")).addProperty("order", e.getAsJsonObject().get("order").getAsInt());
            return Json.ok("The photos have been rearranged.");
        });
        on(b, "pvt_rotate_image.php", r -> {
            JsonObject u = s.user(r), ph = s.find("photos", "id", need(r, "photo_id", "photo"));
            if (ph == null) throw new Refused("This photo no longer exists.");
            own(s, u, Json.str(ph, "post_id"));
            ph.addProperty("rotation", Math.floorMod(num(ph, "rotation") + r.num("degree", 90), 360));
            return Json.ok("The photo has been rotated.");
        });
        on(b, "pvt_my_advertisements_video_delete.php", r -> {
            JsonObject p = own(s, s.user(r), need(r, "i", "ad"));
            if (Json.str(p, "post_video").isEmpty()) throw new Refused("This ad has no video.");
            p.addProperty("post_video", "");
            return Json.ok("The video has been deleted.");
        });
        // Favourites
        on(b, "pvt_favorites_add.php", r -> {
            JsonObject u = s.user(r);
            String i = need(r, "i", "item"), t = need(r, "t", "type"), c = r.get("c", "0");
            if (isPostType(t) && (s.find("posts", "id", i) == null)) throw new Refused("This ad is no longer listed.");
            if (favourites(s, u, i, t).isEmpty()) {
                JsonObject f = AccountApi.row("user_id", Json.str(u, "user_id"), "item_id", i, "t", t, "c", c);
                f.addProperty("created_at", LocalDateTime.now().format(TIME));
                s.insert("favourites", f);
            }
            return Json.ok("Added to your favourites.");
        });
        on(b, "pvt_favorites_remove.php", r -> {
            JsonObject u = s.user(r);
            List<JsonObject> f = favourites(s, u, need(r, "i", "item"), need(r, "t", "type"));
            if (f.isEmpty()) throw new Refused("This item is not in your favourites.");
            s.table("favourites").removeAll(f);
            return Json.ok("Removed from your favourites.");
        });
        on(b, "pvt_my_favorites_view.php", r -> {
            JsonObject u = s.user(r);
            String t = need(r, "t", "type"), c = r.get("c", "");
            List<JsonObject> liked = s.where("favourites", f -> Json.str(f, "user_id").equals(Json.str(u, "user_id"))
                    && Json.str(f, "t").equals(t) && (c.isEmpty() || Json.str(f, "c").equals(c)));
            liked.sort(Comparator.comparing((JsonObject f) -> Json.str(f, "created_at")).reversed());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject f : liked) {
                JsonObject item = isPostType(t) ? s.find("posts", "id", Json.str(f, "item_id")) : content(s, t, c, Json.str(f, "item_id"));
                if (item != null) items.add(isPostType(t) ? item : ContentApi.out(s, contentTable(t, c), item, u, english(r)));
            }
            if (isPostType(t)) return page(s, r, items, "You have no favourite ads yet.");
            int page = Math.max(1, r.num("page", 1));
            JsonArray a = Json.page(items, page, PAGE);
            for (JsonElement e : a) e.getAsJsonObject().addProperty("is_favourite", true);
            JsonObject o = a.size() == 0 ? Json.error(page == 1 ? "You have no favourites here yet." : "No more favourites.") : Json.ok(items.size() + " favourites");
            o.add("posts", a);
            return o;
        });
        // Credit points: bump and featured
        on(b, "pvt_bump_GET.php", r -> {
            JsonObject u = s.user(r), p = bumpable(s, u, r);
            return Json.ok("Bumping " + number(p) + " uses " + BUMP_POINTS + " of your " + credit(u) + " credit points.");
        });
        on(b, "pvt_bump.php", r -> {
            JsonObject u = s.user(r), p = bumpable(s, u, r);
            spend(s, u, BUMP_POINTS, "Bumped ad " + number(p));
            p.addProperty("bumped_at", LocalDateTime.now().format(TIME));
            return Json.ok("Ad " + number(p) + " has been bumped to the top of the list. " + credit(u) + " credit points are left.");
        });
        on(b, "pvt_get_my_request_to_make_featured_ads_with_credit_point.php", r -> {
            JsonObject u = s.user(r), p;
            try {
                p = featurable(s, u, r);
            } catch (Refused e) {
                return redirect(Json.error(e.getMessage()), 0);
            }
            int cheapest = Integer.MAX_VALUE;
            for (JsonObject period : s.table("featured_periods")) cheapest = Math.min(cheapest, num(period, "point"));
            if (credit(u) < cheapest) {
                return redirect(Json.error("You need at least " + cheapest + " credit points to make an ad featured. Your balance is " + credit(u) + "."), 1);
            }
            JsonObject o = redirect(Json.ok("featured periods"), 0);
            o.addProperty("has_package", false);
            o.addProperty("package_gift_credit_point", "0");
            o.addProperty("current_user_credit", String.valueOf(credit(u)));
            JsonArray periods = new JsonArray();
            for (JsonObject period : s.table("featured_periods")) {
                periods.add(AccountApi.row("id", Json.str(period, "id"), "period", Json.str(period, english(r) ? "period_en" : "period_mm"),
                        "point", Json.str(period, "point")));
            }
            o.add("list_of_credit_point_and_ad_period", periods);
            o.add("ad_info", AccountApi.row("id_str", number(p), "title", Json.str(p, "post_title")));
            return o;
        });
        on(b, "pvt_post_my_request_to_make_featured_ads_with_credit_point.php", r -> {
            JsonObject u = s.user(r), p = featurable(s, u, r);
            JsonObject period = s.find("featured_periods", "id", r.get("ad_period", "0"));
            if (period == null) throw new Refused("Please choose how long the ad stays featured.");
            spend(s, u, num(period, "point"), "Featured ad " + number(p) + " for " + Json.str(period, "period_en"));
            String until = LocalDateTime.now().plusDays(num(period, "days")).format(TIME);
            p.addProperty("featured_until", until);
            return Json.ok("Ad " + number(p) + " is featured until " + until.substring(0, 10) + ".");
        });
        on(b, "listings_report.php", r -> {
            JsonObject p = s.find("posts", "id", need(r, "post_id", "ad"));
            if (p == null) throw new Refused("This ad is no longer listed.");
            JsonObject u = viewer(s, r), report = AccountApi.row("post_id", Json.str(p, "id"), "post_type", r.get("post_type", ""),
                    "description", need(r, "description", "reason"), "user_id", u == null ? "" : Json.str(u, "user_id"));
            report.addProperty("created_at", LocalDateTime.now().format(TIME));
            s.insert("reports", report);
            return Json.ok("Thank you. We will review ad " + number(p) + ".");
        });
    }

    // ---------------------------------------------------------------- reading requests and rows

    /** A field that must be there and not blank, else a refusal naming it. */
    static String need(Backend.Request r, String name, String label) {
        String v = r.get(name);
        if (v == null || v.trim().isEmpty() || v.equals("null")) throw new Refused("Please give the " + label + ".");
        return v.trim();
    }

    static boolean english(Backend.Request r) {
        return r.english || r.get("lang", "").startsWith("en");
    }

    /** The account named by the request's headers, or null: public endpoints answer guests too. */
    static JsonObject viewer(Store s, Backend.Request r) {
        JsonObject u = s.find("users", "user_id", r.header("user_id"));
        return u != null && Json.str(u, "user_api_key").equals(r.header("user_api_key")) ? u : null;
    }

    static int num(JsonObject o, String key) {
        return (int) dbl(Json.str(o, key));
    }

    static double dbl(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static LocalDateTime time(JsonObject p, String key) {
        String v = Json.str(p, key);
        return v.isEmpty() ? null : LocalDateTime.parse(v, TIME);
    }

    /** Seed rows give their dates as days from now (e.g. "created_at": -3): make them dates; and their prices as text only. */
    static void dates(Store s) {
        for (JsonObject p : s.table("posts")) {
            if (!p.has("post_price_integer")) p.addProperty("post_price_integer", Math.round(dbl(Json.str(p, "post_price_actual"))));
            for (String k : new String[]{"created_at", "bumped_at", "featured_until", "sold_at"}) {
                if (p.has(k) && p.get(k).isJsonPrimitive() && p.get(k).getAsJsonPrimitive().isNumber()) {
                    p.addProperty(k, LocalDateTime.now().plusHours(Math.round(p.get(k).getAsDouble() * 24)).format(TIME));
                }
            }
        }
    }

    /** The kind a type code names: 2 sale, 1 rent, 28 hostel; for wanted ads 1 to buy, 2 to rent. */
    static String kindOf(String code, boolean wanted) {
        if (wanted) return "2".equals(code) ? TO_RENT : BUY;
        return "1".equals(code) ? RENT : "28".equals(code) ? HOSTEL : SALE;
    }

    static int code(String kind) {
        switch (kind) {
            case SALE: case TO_RENT: return 2;
            case RENT: case BUY: return 1;
            case HOSTEL: return 28;
            default: return 0;
        }
    }

    static boolean wanted(JsonObject p) {
        return BUY.equals(Json.str(p, "kind")) || TO_RENT.equals(Json.str(p, "kind"));
    }

    static boolean isPostType(String t) {
        return "1".equals(t) || "2".equals(t);
    }

    static boolean featured(JsonObject p) {
        LocalDateTime t = time(p, "featured_until");
        return t != null && t.isAfter(LocalDateTime.now());
    }

    static boolean expired(JsonObject p) {
        LocalDateTime t = time(p, "created_at");
        return "active".equals(Json.str(p, "state")) && t != null && t.plusDays(LIFE_DAYS).isBefore(LocalDateTime.now());
    }

    static boolean isLive(JsonObject p) {
        return "active".equals(Json.str(p, "state")) && !expired(p);
    }

    static boolean live(JsonObject p, String kind) {
        return kind.equals(Json.str(p, "kind")) && isLive(p);
    }

    /** Sold (or rented out). */
    static boolean gone(JsonObject p, String kind) {
        return kind.equals(Json.str(p, "kind")) && "sold".equals(Json.str(p, "state"));
    }

    /** The ad number the app shows and searches: the post id, with S-, R-, H- in front when marked. */
    static JsonObject byNumber(Store s, String number) {
        String digits = number.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? null : s.find("posts", "id", Integer.parseInt(digits));
    }

    static String number(JsonObject p) {
        String kind = Json.str(p, "kind");
        return (RENT.equals(kind) ? "R-" : HOSTEL.equals(kind) ? "H-" : SALE.equals(kind) ? "S-" : "") + Json.str(p, "id");
    }

    static boolean text(JsonObject p, String q) {
        for (String k : new String[]{"post_title", "post_title_eng", "post_description", "post_description_eng"}) {
            if (Json.str(p, k).toLowerCase().contains(q)) return true;
        }
        return false;
    }

    /** The region and township names of a post, both languages, lower case. */
    static String names(Store s, JsonObject p) {
        String region = Json.str(p, "post_region_integer"), township = Json.str(p, "post_township_integer");
        return (name(s, "regions", region, true) + " " + name(s, "regions", region, false) + " " + name(s, "townships", township, true)
                + " " + name(s, "townships", township, false)).toLowerCase();
    }

    /** A filter value that means "any": absent, empty, 0 or the division spinner's 9999. */
    static String any(String v) {
        return v == null || v.trim().isEmpty() || v.equals("0") || v.equals("9999") || v.equals("null") ? null : v.trim();
    }

    static Set<String> csv(String v) {
        Set<String> set = new HashSet<>();
        if (v != null) for (String x : v.split(",")) if (!x.trim().isEmpty() && !x.trim().equals("0")) set.add(x.trim());
        return set;
    }

    // ---------------------------------------------------------------- who owns what

    /** The company account behind a user: itself for a company, its agency for a sub-user, else null. */
    static JsonObject agencyOf(Store s, JsonObject user) {
        if (user == null) return null;
        if (!Json.str(user, "agency_user_id").isEmpty()) return s.find("users", "user_id", Json.str(user, "agency_user_id"));
        return Arrays.asList(1, 3, 4, 5, 10).contains(num(user, "user_type")) ? user : null;
    }

    static String agencyId(Store s, JsonObject p) {
        JsonObject a = agencyOf(s, s.find("users", "user_id", Json.str(p, "user_id")));
        return a == null ? "" : Json.str(a, "user_id");
    }

    /** A company sees its sub-users' ads among its own. */
    static boolean owns(Store s, JsonObject u, JsonObject p) {
        String owner = Json.str(p, "user_id"), me = Json.str(u, "user_id");
        if (owner.equals(me)) return true;
        JsonObject o = s.find("users", "user_id", owner);
        return o != null && Json.str(o, "agency_user_id").equals(me);
    }

    static Predicate<JsonObject> mine(Store s, JsonObject u, String kind) {
        return p -> (kind == null ? !PROJECT.equals(Json.str(p, "kind")) : kind.equals(Json.str(p, "kind"))) && owns(s, u, p);
    }

    static JsonObject own(Store s, JsonObject u, String id) {
        JsonObject p = s.find("posts", "id", id);
        if (p == null) throw new Refused("This ad no longer exists.");
        if (!owns(s, u, p)) throw new Refused("This ad is not yours.");
        return p;
    }

    static JsonObject own(Store s, JsonObject u, String id, String kind) {
        JsonObject p = own(s, u, id);
        if (!kind.equals(Json.str(p, "kind"))) throw new Refused("Ad " + id + " is not a " + kind.replace('_', ' ') + " ad.");
        return p;
    }

    static int credit(JsonObject u) {
        return num(u, "credit_points");
    }

    /** Takes credit points from the user's balance and records the transaction CreditApi lists. */
    static void spend(Store s, JsonObject u, int points, String what) {
        if (credit(u) < points) throw new Refused("You need " + points + " credit points for this. Your balance is " + credit(u) + ".");
        u.addProperty("credit_points", credit(u) - points);
        JsonObject t = AccountApi.row("user_id", Json.str(u, "user_id"), "created_date", LocalDateTime.now().format(TIME),
                "credit_point", "-" + points, "description", what);
        s.insert("credit_transactions", t);
    }

    static int quotaTotal(Store s, JsonObject u) {
        JsonObject account = agencyOf(s, u) == null ? u : agencyOf(s, u);
        return account.has("quota_total") ? num(account, "quota_total") : num(account, "user_type") == 1 ? 50 : 5;
    }

    static int quotaUsed(Store s, JsonObject u) {
        JsonObject account = agencyOf(s, u) == null ? u : agencyOf(s, u);
        return s.where("posts", p -> owns(s, account, p) && code(Json.str(p, "kind")) > 0 && !wanted(p)
                && ("pending".equals(Json.str(p, "state")) || isLive(p))).size();
    }

    // ---------------------------------------------------------------- answers

    static List<JsonObject> posts(Store s, Predicate<JsonObject> which, String sortBy) {
        List<JsonObject> rows = s.where("posts", which);
        Comparator<JsonObject> price = Comparator.comparingDouble(p -> dbl(Json.str(p, "post_price_integer")));
        rows.sort("1".equals(sortBy) || "price-low-to-high".equals(sortBy) ? price : "2".equals(sortBy) ? price.reversed()
                : "old-to-new".equals(sortBy) ? Comparator.comparing(PostApi::latest) : Comparator.comparing((JsonObject p) -> featured(p) ? 0 : 1).thenComparing(PostApi::latest, Comparator.reverseOrder()));
        return rows;
    }

    /** The latest of the post's dates: a bump or a sale moves it up. */
    static String latest(JsonObject p) {
        String t = Json.str(p, "created_at");
        for (String k : new String[]{"bumped_at", "sold_at"}) if (Json.str(p, k).compareTo(t) > 0) t = Json.str(p, k);
        return t;
    }

    /** One page of posts; a page with none is the error the app's paging stops at. */
    static JsonObject page(Store s, Backend.Request r, List<JsonObject> rows, String empty) {
        int page = Math.max(1, r.num("page", 1));
        JsonObject viewer = viewer(s, r);
        JsonArray a = new JsonArray();
        for (JsonObject p : rows.subList(Math.min(rows.size(), (page - 1) * PAGE), Math.min(rows.size(), page * PAGE))) {
            a.add(out(s, p, viewer, english(r), true));
        }
        JsonObject o = a.size() == 0 ? Json.error(page == 1 ? empty : "No more ads.") : Json.ok(rows.size() + " ads");
        o.add("posts", a);
        return o;
    }

    static JsonObject success(JsonObject o) {
        o.addProperty("success", 1);
        o.addProperty("error", 0);
        return o;
    }

    static JsonObject redirect(JsonObject o, int to) {
        o.addProperty("redirect", to);
        o.addProperty("redirect_to", to);
        o.addProperty("redirect_to_msg", to == 1 ? "Please buy credit points first." : "");
        return o;
    }

    static JsonObject one(Store s, Backend.Request r, JsonObject p) {
        JsonObject o = Json.ok("found");
        o.add("post", out(s, p, viewer(s, r), english(r), false));
        return o;
    }

    static JsonObject agencyAds(Store s, Backend.Request r, String kind) {
        String agency = need(r, "id", "company");
        boolean affordable = "true".equals(r.get("affordable"));
        return page(s, r, posts(s, p -> live(p, kind) && agencyId(s, p).equals(agency) && (!affordable || num(p, "installment") == 1), ""),
                "This company has no " + kind + " ads.");
    }

    /** Wanted lists carry the viewer's phone-view balance with their first page. */
    static JsonObject wantedPage(Store s, Backend.Request r, Predicate<JsonObject> which) {
        JsonObject o = page(s, r, posts(s, which, ""), "No wanted ads.");
        JsonObject u = viewer(s, r);
        if (u != null) o.add("info", viewInfo(u));
        return o;
    }

    static JsonObject viewInfo(JsonObject u) {
        int total = u.has("msg_view_total") ? num(u, "msg_view_total") : VIEW_ALLOWANCE, used = num(u, "msg_view_used");
        JsonObject info = new JsonObject();
        info.addProperty("has_package", true);
        info.add("msg_view_total", AccountApi.row("str", "Phone views", "value", String.valueOf(total)));
        info.add("msg_view_used", AccountApi.row("str", "Used", "value", String.valueOf(used)));
        info.add("msg_view_balance", AccountApi.row("str", "Balance", "value", String.valueOf(total - used)));
        return info;
    }

    /** My ads: one kind's page plus the quota and the account's permissions. */
    static JsonObject myPage(Store s, Backend.Request r, String kind, Predicate<JsonObject> which) {
        JsonObject u = s.user(r);
        JsonObject o = page(s, r, posts(s, mine(s, u, kind).and(which), ""), "You have no ads here.");
        int total = quotaTotal(s, u), used = quotaUsed(s, u);
        o.addProperty("quota_total", String.valueOf(total));
        o.addProperty("quota_used", String.valueOf(used));
        o.addProperty("quota_left", String.valueOf(Math.max(0, total - used)));
        o.addProperty("quota_total_text", "You may list " + total + " ads at a time.");
        JsonObject perm = new JsonObject();
        boolean sub = !Json.str(u, "agency_user_id").isEmpty();
        perm.addProperty("all", !sub);
        perm.addProperty("is_subuser", sub ? 1 : 0);
        perm.addProperty("post", true);
        perm.addProperty("usingAgencyAccountProfileDashboard", agencyOf(s, u) != null);
        perm.addProperty("usingCreditFeature", true);
        perm.addProperty("usingFeaturedAd", true);
        o.add("account_permission", perm);
        return o;
    }

    static JsonObject latestPage(Store s, Backend.Request r, String kind) {
        s.user(r);
        boolean owners = r.num("owner_direct", 0) == 1;
        List<JsonObject> rows = s.where("posts", p -> live(p, kind) && (!owners || num(p, "advertiser") == 2));
        rows.sort(Comparator.comparing(PostApi::latest).reversed());
        JsonObject o = page(s, r, rows, "No new ads.");
        o.add("package_info", AccountApi.row("status", "The newest " + kind + " ads" + (owners ? " from owners" : "") + ": " + rows.size(),
                "site_contact", ""));
        return o;
    }

    static JsonObject subUserPage(Store s, Backend.Request r, String kind) {
        JsonObject u = s.user(r), sub = s.find("users", "user_id", need(r, "i", "sub-user"));
        if (sub == null || !(Json.str(sub, "agency_user_id").equals(Json.str(u, "user_id")) || sub == u)) throw new Refused("This is not one of your sub-users.");
        int month = r.num("month", 0), year = r.num("year", 0);
        return page(s, r, posts(s, p -> kind.equals(Json.str(p, "kind")) && Json.str(p, "user_id").equals(Json.str(sub, "user_id"))
                && (month == 0 || time(p, "created_at").getMonthValue() == month) && (year == 0 || time(p, "created_at").getYear() == year), ""),
                "No " + kind + " ads by this sub-user in that month.");
    }

    static JsonObject detail(Store s, Backend.Request r, String kind) {
        JsonObject p = s.find("posts", "id", need(r, "id", "ad")), u = viewer(s, r);
        boolean mine = p != null && u != null && owns(s, u, p);
        if (p == null || !kind.equals(Json.str(p, "kind")) || !(mine || isLive(p) || "sold".equals(Json.str(p, "state")))) {
            throw new Refused("This ad is no longer listed.");
        }
        if (!mine) p.addProperty("post_views", num(p, "post_views") + 1);
        JsonObject o = one(s, r, p);
        JsonArray nearby = new JsonArray(), agent = new JsonArray();
        for (JsonObject q : posts(s, q -> q != p && live(q, kind) && Json.str(q, "post_township_integer").equals(Json.str(p, "post_township_integer")), "")) {
            if (nearby.size() < 6 && code(kind) > 0 && !wanted(p)) nearby.add(out(s, q, u, english(r), true));
        }
        String agency = agencyId(s, p);
        for (JsonObject q : posts(s, q -> q != p && live(q, SALE) && agencyId(s, q).equals(agency), "")) {
            if (agent.size() < 6 && !agency.isEmpty() && !wanted(p)) agent.add(out(s, q, u, english(r), true));
        }
        o.add("township_properties", nearby);
        o.add("agent_sales", agent);
        return o;
    }

    static JsonObject count(Store s, String id, String field) {
        JsonObject p = s.find("posts", "id", id);
        if (p == null) throw new Refused("This ad is no longer listed.");
        p.addProperty(field, num(p, field) + 1);
        return Json.ok("counted");
    }

    /** A wanted ad's phone number costs one phone view, once per ad; the poster sees their own free. */
    static JsonObject wantedPhone(Store s, Backend.Request r) {
        JsonObject u = s.user(r), p = s.find("posts", "id", need(r, "postId", "ad"));
        if (p == null || !wanted(p) || !(isLive(p) || owns(s, u, p))) throw new Refused("This wanted ad is no longer listed.");
        if (!owns(s, u, p) && !revealed(s, u, p)) {
            JsonObject info = viewInfo(u);
            if (info.getAsJsonObject("msg_view_balance").get("value").getAsInt() <= 0) {
                throw new Refused("You have no phone views left. Please buy a package to see more phone numbers.");
            }
            u.addProperty("msg_view_used", num(u, "msg_view_used") + 1);
            s.insert("phone_views", AccountApi.row("user_id", Json.str(u, "user_id"), "post_id", Json.str(p, "id")));
        }
        JsonObject o = Json.ok("Phone number of ad " + Json.str(p, "id"));
        o.addProperty("post_contact", Json.str(p, "post_contact"));
        o.addProperty("msg_view_balance", viewInfo(u).getAsJsonObject("msg_view_balance").get("value").getAsInt());
        return o;
    }

    static boolean revealed(Store s, JsonObject u, JsonObject p) {
        return !s.where("phone_views", v -> Json.str(v, "user_id").equals(Json.str(u, "user_id")) && Json.str(v, "post_id").equals(Json.str(p, "id"))).isEmpty();
    }

    static JsonObject quota(Store s, JsonObject u) {
        int total = quotaTotal(s, u), used = quotaUsed(s, u);
        JsonObject o = Json.ok("quota");
        o.addProperty("quota_limit_reach", used >= total);
        o.addProperty("quota_msg", "You have listed " + used + " of your " + total + " ads. To list more, please contact us:");
        o.addProperty("quota_total", total);
        o.addProperty("quota_used", used);
        o.addProperty("quota_left", Math.max(0, total - used));
        o.addProperty("contact", contact(s, u));
        o.addProperty("wanted_listing_range_str", "\u101d\u101a\u103a\u101c\u102d\u102f\u101e\u100a\u103a \u104a \u1004\u103e\u102c\u1038\u101c\u102d\u102f\u101e\u100a\u103a \u1000\u103c\u1031\u102c\u103a\u1004\u103c\u102c\u1000\u102d\u102f \u101b\u1000\u103a " + LIFE_DAYS + " \u1016\u1031\u102c\u103a\u1015\u103c\u1015\u1031\u1038\u1015\u102b\u1019\u100a\u103a\u104b");
        o.addProperty("wanted_listing_range_str_en", "Wanted ads stay listed for " + LIFE_DAYS + " days.");
        return o;
    }

    /** The phone number an account posts with: its own, else its company's. */
    static String contact(Store s, JsonObject u) {
        JsonObject a = agencyOf(s, u);
        String c = Json.str(u, "contact_number");
        return c.isEmpty() && a != null ? Json.str(a, "contact_number") : c;
    }

    static JsonObject bumpable(Store s, JsonObject u, Backend.Request r) {
        JsonObject p = own(s, u, need(r, "i", "ad"));
        if (!(live(p, SALE) || live(p, RENT))) throw new Refused("Only a listed sale or rent ad can be bumped.");
        if (credit(u) < BUMP_POINTS) throw new Refused("Bumping an ad uses " + BUMP_POINTS + " credit points. Your balance is " + credit(u) + ".");
        return p;
    }

    static JsonObject featurable(Store s, JsonObject u, Backend.Request r) {
        JsonObject p = own(s, u, need(r, "i", "ad"));
        if (!(live(p, SALE) || live(p, RENT))) throw new Refused("Only a listed sale or rent ad can be featured.");
        if (featured(p)) throw new Refused("Ad " + number(p) + " is already featured until " + Json.str(p, "featured_until").substring(0, 10) + ".");
        return p;
    }

    static List<JsonObject> favourites(Store s, JsonObject u, String item, String t) {
        return s.where("favourites", f -> Json.str(f, "user_id").equals(Json.str(u, "user_id")) && Json.str(f, "item_id").equals(item) && Json.str(f, "t").equals(t));
    }

    /** A favourite content item (t 5 news/knowledge by c, 6 interviews, 8 introductions, 9 Q&A) from ContentApi's tables. */
    static String contentTable(String t, String c) {
        return "5".equals(t) ? ("3".equals(c) ? "knowledge" : "news") : "6".equals(t) ? "interviews" : "8".equals(t) ? "guides" : "qa";
    }

    static JsonObject content(Store s, String t, String c, String id) {
        String table = contentTable(t, c);
        JsonObject row = s.find(table, "post_id", id);
        return row != null ? row : s.find(table, "id", id);
    }

    // ---------------------------------------------------------------- search filters

    /** The kinds a search's type names: sale/2, rent/1, hostel/28, new-launch; wanted 2 to buy, 1 to rent (SearchLocationFragment's filter). */
    static Predicate<JsonObject> typed(String type, boolean wanted) {
        String t = type.trim().toLowerCase();
        if (wanted) return t.equals("1") || t.equals("2") ? p -> (t.equals("2") ? BUY : TO_RENT).equals(Json.str(p, "kind")) : PostApi::wanted;
        if (t.startsWith("new")) return p -> SALE.equals(Json.str(p, "kind")) && num(p, "post_new_launch") == 1;
        String kind = t.equals("sale") || t.equals("2") ? SALE : t.equals("rent") || t.equals("1") ? RENT : t.equals("hostel") || t.equals("28") ? HOSTEL : null;
        return p -> kind == null ? Arrays.asList(SALE, RENT, HOSTEL).contains(Json.str(p, "kind")) : kind.equals(Json.str(p, "kind"));
    }

    /** Region, township, category, price range, text, bank installment, floor, size, bedrooms, hostel type and design. */
    static Predicate<JsonObject> filter(Store s, Backend.Request r) {
        String region = any(r.get("region")), township = any(r.get("township")), category = any(r.get("property_type")), floor = any(r.get("floor"));
        String q = r.get(r.get("search_text") != null ? "search_text" : "text", "").trim().toLowerCase();
        double from = dbl(r.get("price_from")), to = dbl(r.get("price_to"));
        int bank = r.num("bank_installment", 0), bed = r.num("bedroom", 0), size = r.num("sqft_val", 0);
        Set<String> types = csv(r.get("hostel_type")), designs = csv(r.get("hostel_format"));
        double[][] sizes = {{0, 1e12}, {0, 600}, {600, 1000}, {1000, 1500}, {1500, 2400}, {2400, 1e12}};
        return p -> {
            // The app's price filters are in kyats; prices are kept in lakhs (100,000 kyats), hostel rents in kyats.
            double lakh = HOSTEL.equals(Json.str(p, "kind")) ? 1 : 100000;
            double low = lakh * (wanted(p) ? dbl(Json.str(p, "price_min")) : dbl(Json.str(p, "post_price_integer")));
            double high = wanted(p) ? (dbl(Json.str(p, "price_max")) > 0 ? lakh * dbl(Json.str(p, "price_max")) : 1e15) : low;
            double sqft = num(p, "area_unit") == 2 ? dbl(Json.str(p, "area")) * 43560 : dbl(Json.str(p, "area"));
            if (sqft == 0) sqft = dbl(Json.str(p, "width")) * dbl(Json.str(p, "length"));
            Set<String> pt = csv(Json.str(p, "post_hostel_type")), pd = csv(Json.str(p, "post_hostel_design"));
            pt.retainAll(types);
            pd.retainAll(designs);
            return (region == null || region.equals(Json.str(p, "post_region_integer")))
                    && (township == null || township.equals(Json.str(p, "post_township_integer")))
                    && (category == null || category.equals(Json.str(p, "post_type_integer")))
                    && (floor == null || floor.equals(Json.str(p, "post_floor_integer")))
                    && (from <= 0 || high >= from) && (to <= 0 || low <= to)
                    && (q.isEmpty() || text(p, q)) && (bank != 1 || num(p, "installment") == 1)
                    && (bed <= 0 || num(p, "post_bedroom_integer") >= bed)
                    && (size <= 0 || size >= sizes.length || (sqft >= sizes[size][0] && sqft < sizes[size][1]))
                    && (types.isEmpty() || !pt.isEmpty()) && (designs.isEmpty() || !pd.isEmpty());
        };
    }

    // ---------------------------------------------------------------- posting

    /** A new post (p without id), a copy (p copied from the original) or an edit (the stored row). */
    static JsonObject save(Store s, JsonObject u, Backend.Request r, JsonObject p, String kind) {
        boolean fresh = !p.has("id");
        JsonObject n = p.deepCopy();
        for (String[] f : TEXT) if (r.get(f[0]) != null) n.addProperty(f[1], r.get(f[0]).trim());
        for (String[] f : INTS) if (r.get(f[0]) != null) n.addProperty(f[1], r.num(f[0], 0));
        for (String[] f : DECIMALS) if (r.get(f[0]) != null) n.addProperty(f[1], dbl(r.get(f[0])));
        if (Json.str(n, "post_contact").isEmpty()) n.addProperty("post_contact", contact(s, u));
        check(s, n, kind);
        n.addProperty("post_price_integer", Math.round(dbl(Json.str(n, "post_price_actual"))));
        if (r.files.containsKey("video")) {
            String video = "uploads/videos/" + (fresh ? "new" : Json.str(p, "id")) + "-" + r.fileNames.get("video");
            s.files.put("/" + video, r.files.get("video"));
            n.addProperty("post_video", HOST + video);
        }
        if (fresh) {
            if (quotaUsed(s, u) >= quotaTotal(s, u)) throw new Refused("You have listed all " + quotaTotal(s, u) + " ads of your package.");
            n.addProperty("user_id", Json.str(u, "user_id"));
            n.addProperty("kind", kind);
            n.addProperty("state", "active");
            n.addProperty("created_at", LocalDateTime.now().format(TIME));
            n.addProperty("post_views", 0);
            s.insert("posts", n);
        } else {
            for (Map.Entry<String, JsonElement> e : n.entrySet()) p.add(e.getKey(), e.getValue());
        }
        JsonObject o = Json.ok(fresh ? "Your ad " + number(n) + " is posted. Please add its photos." : "Your ad " + number(n) + " is updated.");
        o.addProperty("post_id", Json.str(n, "id"));
        return o;
    }

    static void check(Store s, JsonObject n, String kind) {
        if (Json.str(n, "post_title").isEmpty()) throw new Refused("Please enter a title.");
        JsonObject tsp = s.find("townships", "id", Json.str(n, "post_township_integer"));
        if (s.find("regions", "id", Json.str(n, "post_region_integer")) == null) throw new Refused("Please choose a division.");
        if (tsp == null || !Json.str(tsp, "region_id").equals(Json.str(n, "post_region_integer"))) throw new Refused("Please choose a township of the division.");
        if ((SALE.equals(kind) || RENT.equals(kind) || wanted(n)) && s.find("categories", "id", Json.str(n, "post_type_integer")) == null) {
            throw new Refused("Please choose a category.");
        }
        if (!wanted(n) && dbl(Json.str(n, "post_price_actual")) <= 0) throw new Refused("Please enter the price as a number.");
        if (wanted(n) && dbl(Json.str(n, "price_max")) > 0 && dbl(Json.str(n, "price_min")) > dbl(Json.str(n, "price_max"))) {
            throw new Refused("The lowest price is above the highest price.");
        }
        if (Json.str(n, "post_contact").isEmpty()) throw new Refused("Please enter a phone number.");
    }

    /** Wanted ads come as the JSON body {"wanted_post_obj": {...}}; an edit names its post_id inside. */
    static JsonObject saveWanted(Store s, JsonObject u, Backend.Request r, String kind, boolean edit) {
        JsonObject body = r.json == null || !r.json.isJsonObject() ? null : r.json.getAsJsonObject().getAsJsonObject("wanted_post_obj");
        if (body == null) throw new Refused("Please fill in the wanted ad.");
        JsonObject p = edit ? own(s, u, Json.str(body, "post_id"), kind) : new JsonObject();
        JsonObject n = p.deepCopy();
        n.addProperty("kind", kind);
        for (String k : WANTED) if (body.has(k)) n.add(k, body.get(k));
        if (Json.str(n, "post_contact").isEmpty()) n.addProperty("post_contact", contact(s, u));
        check(s, n, kind);
        if (edit) {
            for (Map.Entry<String, JsonElement> e : n.entrySet()) p.add(e.getKey(), e.getValue());
        } else {
            n.addProperty("user_id", Json.str(u, "user_id"));
            n.addProperty("state", "active");
            n.addProperty("created_at", LocalDateTime.now().format(TIME));
            n.addProperty("post_views", 0);
            s.insert("posts", n);
        }
        JsonObject o = Json.ok(edit ? "Your wanted ad is updated." : "Your wanted ad " + Json.str(n, "id") + " is posted.");
        o.addProperty("post_id", Json.str(n, "id"));
        return o;
    }

    static JsonObject remove(Store s, JsonObject p) {
        s.table("posts").remove(p);
        String id = Json.str(p, "id");
        s.table("photos").removeIf(ph -> Json.str(ph, "post_id").equals(id));
        s.table("favourites").removeIf(f -> Json.str(f, "item_id").equals(id) && isPostType(Json.str(f, "t")));
        return Json.ok("Ad " + number(p) + " has been deleted.");
    }

    // ---------------------------------------------------------------- photos

    static List<JsonObject> photos(Store s, JsonObject p) {
        List<JsonObject> list = s.where("photos", ph -> Json.str(ph, "post_id").equals(Json.str(p, "id")));
        list.sort(Comparator.comparingInt(ph -> num(ph, "order")));
        return list;
    }

    static JsonObject photo(Store s, JsonObject p, String id) {
        JsonObject ph = s.find("photos", "id", id);
        if (ph == null || !Json.str(ph, "post_id").equals(Json.str(p, "id"))) throw new Refused("This photo is not one of the ad's photos.");
        return ph;
    }

    static String path(JsonObject ph) {
        int v = num(ph, "version"), rot = num(ph, "rotation");
        return HOST + "uploads/" + Json.str(ph, "post_id") + "/" + Json.str(ph, "id") + (v > 0 ? "-" + v : "") + ".jpg" + (rot > 0 ? "?rotate=" + rot : "");
    }

    static JsonObject addPhoto(Store s, Backend.Request r, JsonObject p) {
        if (!r.files.containsKey("Photo") || r.files.get("Photo").length == 0) throw new Refused("Please choose a photo.");
        List<JsonObject> have = photos(s, p);
        if (have.size() >= MAX_PHOTOS) throw new Refused("An ad can have at most " + MAX_PHOTOS + " photos.");
        JsonObject ph = new JsonObject();
        ph.addProperty("post_id", num(p, "id"));
        ph.addProperty("order", have.isEmpty() ? 1 : num(have.get(have.size() - 1), "order") + 1);
        ph.addProperty("name", r.fileNames.get("Photo"));
        ph.addProperty("size", r.files.get("Photo").length);
        s.insert("photos", ph);
        s.files.put("/uploads/" + Json.str(ph, "post_id") + "/" + Json.str(ph, "id") + ".jpg", r.files.get("Photo"));
        JsonObject o = Json.ok("Photo " + (have.size() + 1) + " of ad " + number(p) + " is uploaded.");
        o.addProperty("photo_id", Json.str(ph, "id"));
        return o;
    }

    // ---------------------------------------------------------------- a post as the app reads it

    static String name(Store s, String table, String id, boolean en) {
        JsonObject row = s.find(table, "id", id);
        return row == null ? "" : Json.str(row, en ? "name_en" : "name_mm");
    }

    static String term(Store s, String term, boolean en) {
        JsonObject row = s.find("post_terms", "term", term);
        return row == null ? term : Json.str(row, en ? "name_en" : "name_mm");
    }

    static String decimal(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /**
     * The post in model/Post's shape: its stored fields plus the names, price text, photos, owner
     * and viewer fields. Lists (localize) put the English title and description in front for the
     * English endpoints; a detail keeps both, for the app to choose and to fill its edit form.
     */
    static JsonObject out(Store s, JsonObject p, JsonObject viewer, boolean en, boolean localize) {
        JsonObject o = p.deepCopy();
        for (String k : new String[]{"id", "user_id", "kind", "state", "created_at", "bumped_at", "featured_until", "sold_at"}) o.remove(k);
        String id = Json.str(p, "id"), kind = Json.str(p, "kind");
        int code = code(kind);
        boolean isWanted = wanted(p), mine = viewer != null && owns(s, viewer, p);
        if (localize && en && !Json.str(p, "post_title_eng").isEmpty()) o.addProperty("post_title", Json.str(p, "post_title_eng"));
        if (localize && en && !Json.str(p, "post_description_eng").isEmpty()) o.addProperty("post_description", Json.str(p, "post_description_eng"));
        for (String k : new String[]{"area", "width", "length", "price_per_sqft_integer", "price_per_acre_integer"}) if (!o.has(k)) o.addProperty(k, 0);
        String description = Json.str(o, "post_description");
        o.addProperty("post_short_description", description.length() > 150 ? description.substring(0, 150) + "..." : description);
        o.addProperty("post_id", id);
        o.addProperty("post_ad_number", id);
        o.addProperty("post_type", code);
        o.addProperty("type_sale_rent", code);
        o.addProperty("post_sale_rent_type", code);
        o.addProperty("post_url", HOST + (en ? "en/" : "") + (isWanted ? kind.replace('_', '-') : kind) + "/" + id);
        o.addProperty("post_status", Json.str(p, "state"));
        o.addProperty("pending", "pending".equals(Json.str(p, "state")));
        o.addProperty("post_posted_on", Json.str(p, "created_at").isEmpty() ? "" : Json.str(p, "created_at").substring(0, 10));
        o.addProperty("sold_out_date_str", "sold".equals(Json.str(p, "state")) && !Json.str(p, "sold_at").isEmpty() ? Json.str(p, "sold_at").substring(0, 10) : "");
        o.addProperty("post_featured_ad", featured(p) ? 1 : 0);
        o.addProperty("post_featured_ad_status", featured(p) ? 1 : 0);
        LocalDateTime bumped = time(p, "bumped_at");
        o.addProperty("bump_status", bumped != null && bumped.plusDays(BUMP_DAYS).isAfter(LocalDateTime.now()));
        o.addProperty("post_views", num(p, "post_views"));
        o.addProperty("post_views_contact", String.valueOf(num(p, "post_views_contact")));
        o.addProperty("post_view_email_enquiry", String.valueOf(num(p, "post_view_email_enquiry")));
        if (isWanted && !mine && (viewer == null || !revealed(s, viewer, p))) o.addProperty("post_contact", "");
        // Names of the ids, in the request's language
        String region = Json.str(p, "post_region_integer"), township = Json.str(p, "post_township_integer");
        o.addProperty("post_region_name", name(s, "regions", region, en));
        o.addProperty("post_region_name_eng", name(s, "regions", region, true));
        o.addProperty("post_township_name", name(s, "townships", township, en));
        o.addProperty("post_township_name_eng", name(s, "townships", township, true));
        if (!PROJECT.equals(kind)) {
            o.addProperty("post_type_name", name(s, "categories", Json.str(p, "post_type_integer"), en));
            o.addProperty("Property_Type", name(s, "categories", Json.str(p, "post_type_integer"), en));
        }
        o.addProperty("post_floor", name(s, "floors", Json.str(p, "post_floor_integer"), en));
        o.addProperty("post_furnished", name(s, "conditions", Json.str(p, "post_furnished_integer"), en));
        o.addProperty("post_bedroom", num(p, "post_bedroom_integer") > 0 ? Json.str(p, "post_bedroom_integer") : "");
        o.addProperty("post_bathroom", num(p, "post_bathroom_integer") > 0 ? Json.str(p, "post_bathroom_integer") : "");
        // Price, building, size and advertiser texts
        String amount = Json.str(p, "post_price_actual");
        String price = isWanted ? (Json.str(p, "price_min") + " - " + Json.str(p, "price_max") + " " + (num(p, "post_currency_integer") == 1 ? "USD" : term(s, "lakhs", en)))
                : HOSTEL.equals(kind) ? amount + " " + term(s, "kyats_month", en)
                : code > 0 ? (num(p, "post_currency_integer") == 1 ? "$ " + amount : amount + " " + term(s, "lakhs", en)) : amount;
        o.addProperty("post_price", price);
        o.addProperty("post_price_str", price);
        if (SALE.equals(kind)) {
            boolean building = num(p, "post_new_launch") == 1;
            o.addProperty("post_new_launch_str", term(s, building ? "unfinished" : "completed", en));
            o.addProperty("post_new_launch_date_str", building && num(p, "post_completion_date_year") > 0
                    ? num(p, "post_completion_date_month") + "/" + num(p, "post_completion_date_year") : "");
        }
        double area = dbl(Json.str(p, "area")), width = dbl(Json.str(p, "width")), length = dbl(Json.str(p, "length"));
        o.addProperty("area_str", area > 0 ? decimal(area) + " " + term(s, num(p, "area_unit") == 2 ? "acre" : "sqft", en) : "");
        o.addProperty("width_lenth_str", width > 0 && length > 0 ? decimal(width) + " x " + decimal(length) + " " + term(s, "ft", en) : "");
        int advertiser = num(p, "advertiser");
        o.addProperty("advertiser_str", advertiser == 1 ? term(s, "agent", en) : advertiser == 2 ? term(s, "owner", en) : "");
        o.addProperty("bank_installment_text", num(p, "installment") == 1 ? term(s, "bank", en) : "");
        o.addProperty("co_broke_str", num(p, "co_broke") == 1 ? term(s, "co_broke", en) : "");
        // Photos
        JsonArray paths = new JsonArray();
        for (JsonObject ph : photos(s, p)) paths.add(path(ph));
        o.add("post_photos", paths);
        o.addProperty("post_has_photo", paths.size() > 0 ? 1 : 0);
        o.addProperty("post_photo_thumbnail_path", paths.size() > 0 ? paths.get(0).getAsString() : "");
        // The poster and the company behind the post
        JsonObject owner = s.find("users", "user_id", Json.str(p, "user_id")), agency = agencyOf(s, owner);
        o.addProperty("post_user_id", Json.str(p, "user_id"));
        o.addProperty("post_user_email", owner == null ? "" : Json.str(owner, "user_email"));
        o.addProperty("subuser_email", owner != null && agency != null && agency != owner ? Json.str(owner, "user_email") : "");
        o.addProperty("posted_by_agent", agency != null ? 1 : 0);
        o.addProperty("posted_agency", agency != null ? 1 : 0);
        o.addProperty("post_agency_id", agency == null ? "0" : Json.str(agency, "user_id"));
        JsonObject shown = agency != null ? agency : owner == null ? new JsonObject() : owner;
        o.addProperty("agency_name", Json.str(shown, "company_name").isEmpty() ? Json.str(shown, "user_name") : Json.str(shown, "company_name"));
        o.addProperty("agency_address", Json.str(shown, "company_address"));
        o.addProperty("agency_contact", Json.str(shown, "contact_number"));
        boolean pic = !Json.str(shown, "profile_pic_link").isEmpty();
        o.addProperty("agency_has_profile_pic", pic ? 1 : 0);
        o.addProperty("post_agency_has_photo", pic ? 1 : 0);
        o.addProperty("agency_profile_pic_path", Json.str(shown, "profile_pic_link"));
        // Who likes it
        JsonArray likers = new JsonArray();
        boolean liked = false;
        for (JsonObject f : s.where("favourites", f -> Json.str(f, "item_id").equals(id) && isPostType(Json.str(f, "t")))) {
            JsonObject fan = s.find("users", "user_id", Json.str(f, "user_id"));
            if (fan != null) likers.add(Json.str(fan, "user_name"));
            liked |= viewer != null && Json.str(f, "user_id").equals(Json.str(viewer, "user_id"));
        }
        o.add("people_who_like", likers);
        o.addProperty("is_favourite", liked);
        return o;
    }
}
