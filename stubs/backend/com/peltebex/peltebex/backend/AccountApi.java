package com.peltebex.peltebex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

/** Accounts: register (person or company), log in (e-mail or Facebook), password, profile, company profile, sub-users, push registration, version check, tracking and error reports. */
final class AccountApi {
    private AccountApi() {}

    static void register(Backend b) {
        Store s = b.store;
        b.on("register_v2.php", r -> {
            String email = r.need("user_email").trim();
            if (!r.need("user_pwd").equals(r.get("user_confirm_pwd"))) return Json.error("The passwords do not match.");
            if (s.find("users", "user_email", email) != null) return Json.error("This e-mail is already registered.");
            JsonObject u = newUser(s, r.need("user_name"), email, r.get("user_pwd"), "no", 0);
            return login(u);
        });
        b.on("login.php", r -> {
            JsonObject u = s.find("users", "user_email", r.need("user_email").trim());
            if (u == null || !Json.str(u, "password_hash").equals(hash(r.need("user_pwd")))) {
                return Json.error("Wrong e-mail or password.");
            }
            return login(u);
        });
        b.on("pusshy_id_add.php", r -> {
            s.insert("push_registrations", row("ids", r.need("ids"), "android_id", r.get("android_id", "")));
            return Json.ok("registered");
        });
        b.on("mobile_app_errors.php", r -> {
            s.insert("error_reports", r.json.getAsJsonObject().deepCopy());
            return Json.ok("reported");
        });
        // Facebook: the account linked to the Facebook id, else the one of its e-mail (then linked), else a new one
        ContentApi.on(b, "pub_fblogin.php", r -> {
            String fb = PostApi.need(r, "fb_id", "Facebook account");
            PostApi.need(r, "fb_access_token", "Facebook sign-in");
            String email = r.get("fb_email", "").trim(), name = r.get("fb_name", "").trim().replaceAll("\\s+", " ");
            JsonObject u = s.find("users", "fb_id", fb);
            if (u == null && !email.isEmpty()) u = s.find("users", "user_email", email);
            if (u == null) {
                if (name.isEmpty()) throw new PostApi.Refused("Facebook did not give your name. Please register with your e-mail.");
                u = newUser(s, name, email, UUID.randomUUID().toString(), "no", 0);
            }
            u.addProperty("fb_id", fb);
            JsonObject o = login(u);
            o.addProperty("fb_user_name", name);
            return o;
        });
        ContentApi.on(b, "password_reset.php", r -> {
            String email = ContentApi.email(r, "user_email").trim();
            JsonObject u = s.find("users", "user_email", email);
            if (u == null) throw new PostApi.Refused("No account is registered with " + email + ".");
            s.insert("password_resets", row("user_id", Json.str(u, "user_id"), "token", UUID.randomUUID().toString(), "requested_at", MessageApi.now()));
            return Json.ok("We have sent a link to reset your password to " + email + ". The link is valid for 24 hours.");
        });
        ContentApi.on(b, "register_agent.php", r -> {
            String email = ContentApi.email(r, "user_email").trim(), password = password(r, "user_pwd", "user_confirm_pwd");
            if (s.find("users", "user_email", email) != null) throw new PostApi.Refused("This e-mail is already registered.");
            JsonObject u = newUser(s, PostApi.need(r, "company_name", "company name"), email, password, "yes", companyType(r));
            company(s, u, r);
            return login(u);
        });
        // The signed-in account
        ContentApi.on(b, "pvt_profile.php", r -> {
            JsonObject u = s.user(r), o = Json.ok("profile"), data = new JsonObject();
            for (String k : new String[]{"user_id", "user_name", "user_email", "user_agent", "user_type", "contact_number", "user_url", "profile_pic_link"}) {
                data.addProperty(k, Json.str(u, k));
            }
            o.add("data", data);
            return o;
        });
        ContentApi.on(b, "pvt_profile_update.php", r -> {
            JsonObject u = s.user(r);
            String name = PostApi.need(r, "user_name", "name");
            if (name.length() > 60) throw new PostApi.Refused("Please keep your name under 60 letters.");
            u.addProperty("user_name", name);
            return Json.ok("Your name is now " + name + ".");
        });
        ContentApi.on(b, "pvt_profile_picture_upload.php", r -> {
            JsonObject u = s.user(r);
            byte[] photo = r.files.get("Photo");
            if (photo == null || photo.length == 0) throw new PostApi.Refused("Please choose a picture.");
            int version = PostApi.num(u, "profile_pic_version") + 1;
            u.addProperty("profile_pic_version", version);
            u.addProperty("profile_pic_size", photo.length);
            u.addProperty("profile_pic_link", PostApi.HOST + "uploads/profile/" + Json.str(u, "user_id") + "-" + version + ".jpg");
            JsonObject o = Json.ok("Your profile picture is updated.");
            o.addProperty("thumbnail_url", Json.str(u, "profile_pic_link"));
            return o;
        });
        ContentApi.on(b, "pvt_account_agency_info_update.php", r -> {
            JsonObject u = company(s, r);
            u.addProperty("user_type", companyType(r));
            company(s, u, r);
            return Json.ok("Your company profile is updated.");
        });
        ContentApi.on(b, "pvt_account_agency_link_update.php", r -> {
            JsonObject u = company(s, r);
            String link = PostApi.need(r, "company_link", "company link").toLowerCase();
            if (!link.matches("[a-z0-9][a-z0-9-]{2,49}")) throw new PostApi.Refused("A company link has 3 to 50 letters, digits or dashes, for example golden-land.");
            if (!s.where("users", x -> x != u && link.equals(Json.str(x, "user_url"))).isEmpty() || s.find("companies", "user_url", link) != null) {
                throw new PostApi.Refused("The link " + link + " is already taken by another company.");
            }
            u.addProperty("user_url", link);
            return Json.ok("Your company page is now " + PostApi.HOST + link);
        });
        ContentApi.on(b, "pvt_agency_upgrade.php", r -> {
            JsonObject u = s.user(r);
            if (PostApi.num(u, "user_type") != 0 || !Json.str(u, "agency_user_id").isEmpty()) throw new PostApi.Refused("This account is already a company account.");
            u.addProperty("user_type", companyType(r));
            company(s, u, r);
            u.addProperty("user_agent", "yes");
            return Json.ok("Your account is now the company account of " + Json.str(u, "company_name") + ".");
        });
        ContentApi.on(b, "pvt_password_change.php", r -> {
            JsonObject u = s.user(r);
            String password = password(r, "r_pwd", "r_confirm_pwd");
            if (hash(password).equals(Json.str(u, "password_hash"))) throw new PostApi.Refused("The new password is your current password.");
            u.addProperty("password_hash", hash(password));
            JsonObject o = Json.ok("Your password is changed.");
            if (r.num("logout", 0) == 1) {
                u.addProperty("user_api_key", UUID.randomUUID().toString());
                o.addProperty("user_api_key", Json.str(u, "user_api_key"));
                o.addProperty("success_msg", "Your password is changed and your other devices are signed out.");
            }
            return o;
        });
        ContentApi.on(b, "pvt_account_agency_subusers.php", r -> {
            JsonObject u = company(s, r);
            java.time.YearMonth m = java.time.YearMonth.of(r.num("year", java.time.YearMonth.now().getYear()), Math.min(12, Math.max(1, r.num("month", java.time.YearMonth.now().getMonthValue()))));
            JsonArray subs = new JsonArray();
            for (JsonObject sub : s.where("users", x -> Json.str(x, "agency_user_id").equals(Json.str(u, "user_id")))) {
                JsonObject o = row("uid", Json.str(sub, "user_id"), "email", Json.str(sub, "user_email"), "name", Json.str(sub, "user_name"));
                for (String kind : new String[]{PostApi.SALE, PostApi.RENT}) {
                    List<JsonObject> posts = s.where("posts", p -> kind.equals(Json.str(p, "kind")) && Json.str(p, "user_id").equals(Json.str(sub, "user_id"))
                            && java.time.YearMonth.from(PostApi.time(p, "created_at")).equals(m));
                    o.addProperty("active_num_of_" + kind + "_posts", String.valueOf(posts.stream().filter(PostApi::isLive).count()));
                    o.addProperty("delete_num_of_" + kind + "_posts", String.valueOf(posts.stream().filter(p -> "deleted".equals(Json.str(p, "state"))).count()));
                    o.addProperty("total_num_of_" + kind + "_posts", String.valueOf(posts.size()));
                }
                subs.add(o);
            }
            JsonObject o = subs.size() == 0 ? Json.error("Your company has no sub-users.") : Json.ok(subs.size() + " sub-users");
            o.addProperty("date", m.getMonth().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH) + " " + m.getYear());
            o.add("subusers", subs);
            return o;
        });
        // The app's version check (the app_version header against the latest release) and usage tracking
        ContentApi.on(b, "check_app_version_latest.php", r -> {
            JsonObject v = ContentApi.single(s, "app_versions");
            int mine = (int) PostApi.dbl(r.header("app_version")), latest = PostApi.num(v, "version_code");
            if (mine > 0 && mine < latest) return Json.error(Json.str(v, "update_message") + " (" + Json.str(v, "version_name") + ")");
            return Json.ok("You are using the latest version, " + Json.str(v, "version_name") + ".");
        });
        ContentApi.on(b, "pub_tracking_data.php", r -> {
            JsonObject t = new JsonObject();
            for (String k : new String[]{"feature_id", "place_id", "language", "platform"}) t.addProperty(k, r.num(k, 0));
            if (PostApi.num(t, "feature_id") <= 0) throw new PostApi.Refused("Unknown feature.");
            t.addProperty("user_id", r.header("user_id") == null ? "" : r.header("user_id"));
            t.addProperty("at", MessageApi.now());
            s.insert("tracking", t);
            return Json.ok("tracked");
        });
    }

    /** The new password of a form, given twice and at least six letters long. */
    static String password(Backend.Request r, String field, String again) {
        String p = PostApi.need(r, field, "password");
        if (!p.equals(r.get(again))) throw new PostApi.Refused("The passwords do not match.");
        if (p.length() < 6) throw new PostApi.Refused("Please choose a password of at least six letters.");
        return p;
    }

    /** The company type of a form: 1 agency, 10 one-person agency, 3 developer, 4 renovation, 5 transportation. */
    static int companyType(Backend.Request r) {
        int t = r.num("company_type", 0);
        if (t != 1 && t != 10 && t != 3 && t != 4 && t != 5) throw new PostApi.Refused("Please choose the type of your company.");
        return t;
    }

    /** The signed-in company account (not a sub-user), else a refusal. */
    static JsonObject company(Store s, Backend.Request r) {
        JsonObject u = s.user(r);
        if (PostApi.num(u, "user_type") == 0 || !Json.str(u, "agency_user_id").isEmpty()) throw new PostApi.Refused("Only a company account can do this.");
        return u;
    }

    /** Fills the company fields of an account from a company form; agencies may name their division and townships. */
    static void company(Store s, JsonObject u, Backend.Request r) {
        String[][] fields = {{"company_name", "company name"}, {"company_address", "company address"}, {"contact_number", "phone number"},
                {"company_description", "description of your company"}};
        for (String[] f : fields) u.addProperty(f[0], PostApi.need(r, f[0], f[1]));
        u.addProperty("user_name", Json.str(u, "company_name"));
        String region = PostApi.any(r.get("region"));
        int type = PostApi.num(u, "user_type");
        if (region != null && (type == 1 || type == 10) && !"9999".equals(region) && s.find("regions", "id", region) == null) {
            throw new PostApi.Refused("Please choose a division.");
        }
        u.addProperty("specialized_region", (type == 1 || type == 10) && r.get("region") != null ? ("9999".equals(r.get("region")) ? "9999" : region == null ? "" : region) : "");
        u.addProperty("specialized_township", (type == 1 || type == 10) && region != null && !"9999".equals(region) ? r.get("township", "") : "");
    }

    /** A new account row; its api key is what later requests carry in the user_api_key header. */
    static JsonObject newUser(Store s, String name, String email, String password, String agent, int type) {
        JsonObject u = row("user_name", name, "user_email", email, "password_hash", hash(password),
                "user_agent", agent, "user_api_key", UUID.randomUUID().toString());
        u.addProperty("user_type", type);
        s.insert("users", u);
        u.addProperty("user_id", u.get("id").getAsInt());
        return u;
    }

    /** The answer LogInActivity reads after a log-in or a registration. */
    static JsonObject login(JsonObject u) {
        JsonObject o = Json.ok("Logged in");
        for (String k : new String[]{"user_id", "user_api_key", "user_name", "user_email", "user_agent", "user_type"}) {
            o.add(k, u.get(k));
        }
        o.addProperty("has_profile_pic", u.has("profile_pic_link") ? "yes" : "no");
        o.addProperty("profile_pic_link", Json.str(u, "profile_pic_link"));
        o.addProperty("user_url", Json.str(u, "user_url"));
        if (Json.str(u, "user_agent").contains("yes")) {
            boolean sub = !Json.str(u, "agency_user_id").isEmpty();
            JsonObject p = new JsonObject();
            p.addProperty("is_subuser", sub ? 1 : 0);
            p.addProperty("all", !sub);
            p.addProperty("post", true);
            p.addProperty("usingAgencyAccountProfileDashboard", true);
            p.addProperty("usingCreditFeature", true);
            p.addProperty("usingFeaturedAd", true);
            o.add("account_permission", p);
        }
        return o;
    }

    static JsonObject row(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    static String hash(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
