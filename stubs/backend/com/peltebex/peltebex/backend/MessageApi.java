package com.peltebex.peltebex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Messages: contact us, suggestions, the newsletter, enquiries about a user's posts (table
 * "enquiries"), the messages the site relays to companies ("direct_messages", uncovered with the
 * account's message views) and the chat service's REST calls (TalkJS style: "chat_users",
 * "chat_conversations", "chat_messages").
 */
final class MessageApi {
    private MessageApi() {}

    static void register(Backend b) {
        Store s = b.store;
        ContentApi.on(b, "pub_contact.php", r -> {
            JsonObject o = ContentApi.form(r, "uname", "contact", "enquiry");
            o.addProperty("uemail", ContentApi.email(r, "uemail"));
            s.insert("contact_messages", o);
            return Json.ok("Thank you, " + Json.str(o, "uname") + ". We have received your message and will reply to " + Json.str(o, "uemail") + ".");
        });
        ContentApi.on(b, "pub_suggestion.php", r -> {
            JsonObject o = ContentApi.form(r, "uname", "contact", "suggestion");
            s.insert("suggestions", o);
            return Json.ok("Thank you for your suggestion, " + Json.str(o, "uname") + ".");
        });
        ContentApi.on(b, "pub_newsletter_subscribe.php", r -> {
            JsonObject o = ContentApi.form(r, "l_name");
            String email = ContentApi.email(r, "l_email").toLowerCase();
            if (s.find("newsletter_subscribers", "l_email", email) != null) throw new PostApi.Refused(email + " is already subscribed to our newsletter.");
            o.addProperty("l_email", email);
            s.insert("newsletter_subscribers", o);
            return Json.ok("Thank you, " + Json.str(o, "l_name") + ". Our newsletter will come to " + email + ".");
        });
        // Enquiries about a post (or a decoration item) go to its owner's inbox
        ContentApi.on(b, "pub_message_contact.php", r -> {
            String postId = PostApi.need(r, "post_id", "item"), receiver;
            int type = r.num("post_type", 0);
            JsonObject post = s.find(type == 27 ? "decoration_items" : "posts", "id", postId);
            if (post == null) throw new PostApi.Refused("This item is no longer listed.");
            if (type == 27) {
                receiver = Json.str(post, "company_id");
            } else {
                receiver = Json.str(post, "user_id");
                post.addProperty("post_view_email_enquiry", PostApi.num(post, "post_view_email_enquiry") + 1);
            }
            String email = ContentApi.email(r, "contactbox_email");
            enquiry(s, receiver, r.get("contactbox_name"), r.get("contactbox_phone"), email, r.get("contactbox_description"), postId, type, r.get("title", ""));
            if (r.num("contactbox_subscribe_newsletter", 0) == 1 && s.find("newsletter_subscribers", "l_email", email.toLowerCase()) == null) {
                JsonObject sub = AccountApi.row("l_name", r.get("contactbox_name"), "l_email", email.toLowerCase(), "received_at", now());
                s.insert("newsletter_subscribers", sub);
            }
            return Json.ok("Your enquiry is sent. The advertiser will contact you soon.");
        });
        ContentApi.on(b, "pvt_message_inbox.php", r -> {
            JsonObject u = s.user(r);
            List<JsonObject> mine = inbox(s, u);
            mine.sort(Comparator.comparing((JsonObject m) -> Json.str(m, "message_sent_date")).thenComparing(m -> PostApi.num(m, "id")).reversed());
            int page = Math.max(1, r.num("page", 1));
            JsonArray a = Json.page(mine.stream().map(m -> message(s, m)).collect(Collectors.toList()), page, ContentApi.PAGE);
            JsonObject o = a.size() == 0 && page > 1 ? Json.error("No more messages.") : Json.ok(mine.size() + " messages");
            o.add("messages", a);
            return o;
        });
        ContentApi.on(b, "pvt_message_read.php", r -> {
            JsonObject m = mine(s, s.user(r), r);
            m.addProperty("message_status", 3);
            JsonObject o = Json.ok("message");
            o.add("message", message(s, m));
            return o;
        });
        ContentApi.on(b, "pvt_message_delete.php", r -> {
            s.table("enquiries").remove(mine(s, s.user(r), r));
            return Json.ok("The message has been deleted.");
        });
        // Messages relayed by the site: the list, the viewed list, a detail and uncovering the contact
        ContentApi.on(b, "pvt_msg_to_peltebex.php", r -> {
            JsonObject u = s.user(r);
            String function = r.get("function", "");
            if ("CONTACTS_LIST_VIEW".equals(function)) return direct(s, r, u, false);
            JsonObject m = s.find("direct_messages", "id", PostApi.need(r, "id", "message"));
            if (m == null || !Json.str(m, "receiver").equals(Json.str(u, "user_id"))) throw new PostApi.Refused("This message is not yours.");
            if ("UNCOVER_CONTACT".equals(function)) {
                if (PostApi.num(m, "viewed") != 1) {
                    if (PostApi.viewInfo(u).getAsJsonObject("msg_view_balance").get("value").getAsInt() <= 0) {
                        throw new PostApi.Refused("You have no message views left. Please buy a package to see more contacts.");
                    }
                    u.addProperty("msg_view_used", PostApi.num(u, "msg_view_used") + 1);
                    m.addProperty("viewed", 1);
                    m.addProperty("view_date", now());
                }
                JsonObject o = Json.ok("contact");
                o.addProperty("email", Json.str(m, "email"));
                o.addProperty("phone", Json.str(m, "phone"));
                o.addProperty("msg_view_balance", PostApi.viewInfo(u).getAsJsonObject("msg_view_balance").get("value").getAsInt());
                return o;
            }
            if (!"VIEW_DETAIL".equals(function)) throw new PostApi.Refused("Unknown function " + function + ".");
            JsonObject o = Json.ok("message");
            o.add("post", relayed(m));
            return o;
        });
        ContentApi.on(b, "pvt_msg_to_peltebex_viewed.php", r -> direct(s, r, s.user(r), true));
        chat(b, s);
    }

    static String now() {
        return LocalDateTime.now().format(PostApi.TIME);
    }

    /** Stores an enquiry for the receiver's inbox; the sender's name, phone and text are required. */
    static JsonObject enquiry(Store s, String receiver, String name, String phone, String email, String text, String postId, int postType, String title) {
        for (String[] f : new String[][]{{name, "name"}, {phone, "phone number"}, {text, "enquiry"}}) {
            if (f[0] == null || f[0].trim().isEmpty()) throw new PostApi.Refused("Please give your " + f[1] + ".");
        }
        if (s.find("users", "user_id", receiver) == null && s.find("companies", "id", receiver) == null) throw new PostApi.Refused("The advertiser can no longer be reached.");
        JsonObject m = AccountApi.row("receiver", receiver, "message_sender_name", name.trim(), "message_sender_phone", phone.trim(),
                "message_sender_email", email, "message_description", text.trim(), "message_post_id", postId, "message_title", title,
                "message_sent_date", now());
        m.addProperty("message_post_type", postType);
        m.addProperty("message_status", 1);
        return s.insert("enquiries", m);
    }

    /** My inbox: enquiries to me, and to my sub-users when I am their company. */
    static List<JsonObject> inbox(Store s, JsonObject u) {
        String me = Json.str(u, "user_id");
        return s.where("enquiries", m -> {
            JsonObject to = s.find("users", "user_id", Json.str(m, "receiver"));
            return Json.str(m, "receiver").equals(me) || to != null && Json.str(to, "agency_user_id").equals(me);
        });
    }

    static JsonObject mine(Store s, JsonObject u, Backend.Request r) {
        String id = PostApi.need(r, "id", "message");
        return inbox(s, u).stream().filter(m -> Json.str(m, "id").equals(id)).findFirst()
                .orElseThrow(() -> new PostApi.Refused("This message no longer exists."));
    }

    /** An enquiry as model/Message reads it; post_status 1 when the post it is about is gone. */
    static JsonObject message(Store s, JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("receiver");
        o.addProperty("message_id", Json.str(m, "id"));
        String post = Json.str(m, "message_post_id");
        boolean gone = !"0".equals(post) && s.find(PostApi.num(m, "message_post_type") == 27 ? "decoration_items" : "posts", "id", post) == null;
        o.addProperty("post_status", gone ? 1 : 0);
        return o;
    }

    /** A relayed message as the list and the detail read it: the contact masked until it is uncovered. */
    static JsonObject relayed(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("receiver");
        o.addProperty("viewed", PostApi.num(m, "viewed"));
        o.addProperty("view_date", Json.str(m, "view_date"));
        if (PostApi.num(m, "viewed") != 1) {
            o.addProperty("email", Json.str(m, "email").replaceAll("^(.).*@", "$1******@"));
            o.addProperty("phone", Json.str(m, "phone").replaceAll("\\d(?=(\\D*\\d){3})", "*"));
        }
        return o;
    }

    static JsonObject direct(Store s, Backend.Request r, JsonObject u, boolean viewed) {
        List<JsonObject> rows = s.where("direct_messages", m -> Json.str(m, "receiver").equals(Json.str(u, "user_id")) && (!viewed || PostApi.num(m, "viewed") == 1));
        rows.sort(Comparator.comparing((JsonObject m) -> Json.str(m, viewed ? "view_date" : "contact_date")).reversed());
        JsonObject o = ContentApi.answer(r, rows.stream().map(MessageApi::relayed).collect(Collectors.toList()),
                viewed ? "You have not uncovered any contact yet." : "No messages have come to you through the site yet.");
        o.add("info", PostApi.viewInfo(u));
        o.addProperty("msg_view_balance", PostApi.viewInfo(u).getAsJsonObject("msg_view_balance").get("value").getAsInt());
        return o;
    }

    // ---------------------------------------------------------------- the chat service (TalkJS REST style)

    static void chat(Backend b, Store s) {
        b.onPath("/([^/]+)/users/([^/]+)$", r -> {
            String id = talk(r, 2);
            if ("PUT".equals(r.method)) {
                JsonObject body = body(r), u = s.find("chat_users", "talk_id", id);
                if (u == null) u = s.insert("chat_users", created(AccountApi.row("talk_id", id)));
                for (String k : new String[]{"name", "email", "photoUrl", "welcomeMessage", "role", "custom", "pushTokens"}) if (body.has(k)) u.add(k, body.get(k));
                return new JsonObject();
            }
            return user(s, id);
        });
        b.onPath("/([^/]+)/users/([^/]+)/conversations$", r -> {
            String me = talk(r, 2);
            user(s, me);
            boolean unreadsOnly = "true".equals(r.get("unreadsOnly"));
            JsonArray data = new JsonArray();
            for (JsonObject c : s.where("chat_conversations", c -> c.getAsJsonObject("participants").has(me))) {
                JsonObject o = conversation(s, c, me);
                if (!unreadsOnly || o.get("unreadMessageCount").getAsInt() > 0) data.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        b.onPath("/([^/]+)/conversations/([^/]+)$", r -> {
            String id = talk(r, 2);
            JsonObject c = s.find("chat_conversations", "conversation_id", id);
            if (!"PUT".equals(r.method)) {
                if (c == null) throw new Backend.Failure(404, "No conversation " + id);
                return conversation(s, c, null);
            }
            JsonObject body = body(r);
            if (c == null) c = s.insert("chat_conversations", created(AccountApi.row("conversation_id", id)));
            if (!c.has("participants")) c.add("participants", new JsonObject());
            if (body.has("participants")) {
                for (JsonElement p : body.getAsJsonArray("participants")) {
                    user(s, p.getAsString());
                    c.getAsJsonObject("participants").add(p.getAsString(), AccountApi.row("access", "ReadWrite"));
                }
            }
            for (String k : new String[]{"subject", "photoUrl", "welcomeMessages", "custom"}) if (body.has(k)) c.add(k, body.get(k));
            return new JsonObject();
        });
        b.onPath("/([^/]+)/conversations/([^/]+)/messages$", r -> {
            JsonObject c = s.find("chat_conversations", "conversation_id", talk(r, 2));
            if (c == null) throw new Backend.Failure(404, "No conversation " + talk(r, 2));
            String id = Json.str(c, "conversation_id");
            if ("POST".equals(r.method)) {
                if (r.json == null || !r.json.isJsonArray()) throw new Backend.Failure(400, "A list of messages is expected");
                for (JsonElement e : r.json.getAsJsonArray()) {
                    JsonObject in = e.getAsJsonObject();
                    String sender = Json.str(in, "sender"), text = Json.str(in, "text");
                    if (!c.getAsJsonObject("participants").has(sender)) throw new Backend.Failure(403, sender + " is not in conversation " + id);
                    if (text.trim().isEmpty()) throw new Backend.Failure(400, "A message needs text");
                    JsonObject m = created(AccountApi.row("conversationId", id, "senderId", sender, "text", text, "type", "UserMessage", "origin", "rest"));
                    m.add("readBy", new JsonArray());
                    s.insert("chat_messages", m);
                }
                return new JsonObject();
            }
            List<JsonObject> list = messages(s, id);
            list.sort(Comparator.comparingLong((JsonObject m) -> m.get("createdAt").getAsLong()).thenComparing(m -> PostApi.num(m, "id")).reversed());
            JsonObject o = new JsonObject();
            JsonArray data = new JsonArray();
            list.forEach(m -> data.add(talkMessage(m)));
            o.add("data", data);
            return o;
        });
        b.onPath("/([^/]+)/conversations/([^/]+)/readBy/([^/]+)$", r -> {
            JsonObject c = s.find("chat_conversations", "conversation_id", talk(r, 2));
            String reader = talk(r, 3);
            if (c == null) throw new Backend.Failure(404, "No conversation " + talk(r, 2));
            if (!c.getAsJsonObject("participants").has(reader)) throw new Backend.Failure(403, reader + " is not in conversation " + talk(r, 2));
            for (JsonObject m : messages(s, Json.str(c, "conversation_id"))) {
                if (!Json.str(m, "senderId").equals(reader) && !m.getAsJsonArray("readBy").contains(new com.google.gson.JsonPrimitive(reader))) {
                    m.getAsJsonArray("readBy").add(reader);
                }
            }
            return new JsonObject();
        });
    }

    /** A path part of a chat call (URL-decoded); the call needs the service's bearer token. */
    static String talk(Backend.Request r, int group) {
        // Any non-empty token after "Bearer " is accepted here, unlike the TalkJS REST API, which
        // answers 401 unless the bearer token is the app's secret key.
        if (!String.valueOf(r.header("Authorization")).startsWith("Bearer ") || r.header("Authorization").trim().length() <= 7) {
            throw new Backend.Failure(401, "A bearer token is required");
        }
        return java.net.URLDecoder.decode(r.match.group(group), java.nio.charset.StandardCharsets.UTF_8);
    }

    static JsonObject created(JsonObject row) {
        row.addProperty("createdAt", System.currentTimeMillis());
        return row;
    }

    static JsonObject body(Backend.Request r) {
        return r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
    }

    /** A chat user: as the chat page registered it, else the site's account of that id. */
    static JsonObject user(Store s, String id) {
        JsonObject u = s.find("chat_users", "talk_id", id), site = s.find("users", "user_id", id);
        if (u == null && site == null) throw new Backend.Failure(404, "No user " + id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", u != null && u.has("name") ? Json.str(u, "name") : Json.str(site, "company_name").isEmpty() ? Json.str(site, "user_name") : Json.str(site, "company_name"));
        JsonArray email = new JsonArray();
        if (u != null && u.has("email")) {
            if (u.get("email").isJsonArray()) email = u.getAsJsonArray("email").deepCopy();
            else email.add(Json.str(u, "email"));
        } else if (site != null) {
            email.add(Json.str(site, "user_email"));
        }
        o.add("email", email);
        o.addProperty("photoUrl", u != null && u.has("photoUrl") ? Json.str(u, "photoUrl") : site == null ? "" : Json.str(site, "profile_pic_link"));
        o.addProperty("role", u != null ? Json.str(u, "role") : "");
        o.addProperty("welcomeMessage", u != null ? Json.str(u, "welcomeMessage") : "");
        o.add("custom", u != null && u.has("custom") ? u.get("custom") : new JsonObject());
        o.addProperty("createdAt", u != null ? u.get("createdAt").getAsLong() : 0);
        return o;
    }

    static List<JsonObject> messages(Store s, String conversation) {
        return s.where("chat_messages", m -> Json.str(m, "conversationId").equals(conversation));
    }

    static JsonObject talkMessage(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.addProperty("id", "msg_" + Json.str(m, "id"));
        return o;
    }

    /** A conversation; for a participant also its last message and how many of the others' messages are unread. */
    static JsonObject conversation(Store s, JsonObject c, String me) {
        JsonObject o = c.deepCopy();
        o.remove("id");
        o.remove("conversation_id");
        o.addProperty("id", Json.str(c, "conversation_id"));
        List<JsonObject> list = messages(s, Json.str(c, "conversation_id"));
        JsonObject last = list.stream().max(Comparator.comparingLong((JsonObject m) -> m.get("createdAt").getAsLong()).thenComparing(m -> PostApi.num(m, "id"))).orElse(null);
        o.add("lastMessage", last == null ? null : talkMessage(last));
        if (me != null) {
            o.addProperty("unreadMessageCount", list.stream().filter(m -> !Json.str(m, "senderId").equals(me)
                    && !m.getAsJsonArray("readBy").contains(new com.google.gson.JsonPrimitive(me))).count());
        }
        return o;
    }
}
