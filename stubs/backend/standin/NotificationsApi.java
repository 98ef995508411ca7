/* The backend stand-in's endpoints for notifications, messages, reminders, verification results, the blog feed and the web pages. */
package standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/*
 * Tables: "messages" (per user: message_type 1 general, 2 about one property; is_read, is_deleted),
 * "property_messages" (the legal team's verification results and updates per property), "reminders"
 * (per property, one per seeded "notification_types" entry, made on first use: active, send_time,
 * frequency, next_remind_date). A reminder shows in the user's notifications once its next date has come.
 */
public class NotificationsApi {
    static final DateTimeFormatter APP_DAY = DateTimeFormatter.ofPattern("ddMMyyyy");
    static final List<String> SEND_TIMES = Arrays.asList("08:00", "13:00", "18:00", "22:00");
    static final List<Integer> FREQUENCIES = Arrays.asList(0, 1, 3, 6, 12);

    public static void register(Backend b) {
        State s = b.state;
        // The user's messages, verification results and due reminders, newest first (builder_id narrows them).
        b.api("GET", "notifications/reminders/{user_id}/", r -> {
            State.User u = r.requireUser();
            if (u.id != r.intParam("user_id")) throw new Backend.Reply(403, Backend.error("These are another user's notifications."));
            String builder = r.query.get("builder_id");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : s.where("messages", "user_id", u.id)) {
                if (!flag(m, "is_deleted") && (builder == null || builder.equals(m.get("builder_id").getAsString()))) items.add(m);
            }
            for (JsonObject p : s.where("properties", "created_by", u.id)) {
                if (builder != null && !builder.equals(text(p, "builder")) && !builder.equals(text(p, "created_from_builder"))) continue;
                for (JsonObject v : s.where("property_messages", "property_id", p.get("id").getAsInt())) {
                    if (!flag(v, "is_deleted")) items.add(verificationItem(p, v));
                }
                for (JsonObject rem : reminders(s, p)) {
                    if (flag(rem, "active") && !flag(rem, "is_reminder_deleted") && rem.get("next_remind_date").isJsonPrimitive()
                            && !LocalDate.parse(rem.get("next_remind_date").getAsString()).isAfter(LocalDate.now())) {
                        items.add(reminderItem(s, p, rem));
                    }
                }
            }
            items.sort(Comparator.comparingInt((JsonObject o) -> o.get("id").getAsInt()).reversed());
            JsonArray list = new JsonArray();
            items.forEach(list::add);
            JsonObject o = new JsonObject();
            o.add("notifications", list);
            return o;
        });
        b.api("PUT", "notifications/message/{id}/", r -> flags(r, message(s, r), "is_deleted"));
        b.api("PUT", "notifications/message/{id}/{is_read}", r -> {
            message(s, r).addProperty("is_read", Boolean.parseBoolean(r.params.get("is_read")));
            return Backend.success("Message updated.");
        });
        b.api("PUT", "notifications/edit_reminder/{id}/", r -> {
            JsonObject rem = s.find("reminders", "id", r.params.get("id"));
            if (rem == null) throw new Backend.Reply(404, Backend.error("No such reminder."));
            owned(s, r, rem.get("property_id").getAsString());
            return flags(r, rem, "is_reminder_deleted");
        });
        b.api("GET", "notifications/edit_propertymessage/{id}/", r -> {
            JsonObject v = propertyMessage(s, r);
            JsonObject p = s.find("properties", "id", v.get("property_id").getAsInt());
            JsonObject m = new JsonObject();
            m.add("title", v.get("title"));
            m.add("description", v.get("description"));
            m.add("icon", v.get("icon"));
            m.add("property_name", p == null ? JsonNull.INSTANCE : p.get("building_name"));
            JsonObject o = new JsonObject();
            o.add("property_message", m);
            return o;
        });
        b.api("PUT", "notifications/edit_propertymessage/{id}/", r -> flags(r, propertyMessage(s, r), "is_deleted"));

        // The bill reminders of one property.
        b.api("GET", "notifications/reminder/{id}/", r -> {
            JsonObject p = owned(s, r, r.params.get("id"));
            JsonArray list = new JsonArray();
            for (JsonObject rem : reminders(s, p)) {
                JsonObject item = rem.deepCopy();
                JsonObject info = new JsonObject();
                info.add("id", p.get("id"));
                info.add("building_name", p.get("building_name"));
                item.add("property_info", info);
                list.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("reminders", list);
            return o;
        });
        // Switches one reminder on or off ({"active": bool}), or sets its time, frequency and next date.
        b.api("PUT", "notifications/reminder/{id}/", r -> {
            JsonObject p = owned(s, r, r.params.get("id"));
            JsonObject rem = null;
            for (JsonObject x : reminders(s, p)) {
                if (x.getAsJsonObject("notification_type").get("id").getAsString().equals(r.query.get("notification_id"))) rem = x;
            }
            if (rem == null) throw new Backend.Reply(404, Backend.error("No such reminder for this property."));
            JsonObject body = r.json();
            if (body.has("active")) {
                rem.addProperty("active", body.get("active").getAsBoolean());
                return rem;
            }
            if (!flag(rem, "active")) throw new Backend.Reply(400, Backend.error("This reminder is switched off."));
            String time = body.has("send_time") ? body.get("send_time").getAsString() : null;
            if (!SEND_TIMES.contains(time)) throw new Backend.Reply(400, Backend.error("Choose one of the offered send times."));
            int frequency = body.has("frequency") ? body.get("frequency").getAsInt() : rem.get("frequency").getAsInt();
            if (!FREQUENCIES.contains(frequency)) throw new Backend.Reply(400, Backend.error("Invalid frequency."));
            JsonElement date = body.has("custom_info") && !body.get("custom_info").isJsonNull() ? body.get("custom_info") : body.get("next_remind_date");
            if (date != null && date.isJsonArray()) {
                LocalDate start = day(date.getAsJsonArray().get(0)), end = day(date.getAsJsonArray().get(1));
                if (!end.isAfter(start)) throw new Backend.Reply(400, Backend.error("The end date must come after the start date."));
                rem.addProperty("next_remind_date", start.toString());
                rem.addProperty("end_date", end.toString());
            } else if (date != null && !date.isJsonNull()) {
                rem.addProperty("next_remind_date", day(date).toString());
            }
            rem.addProperty("send_time", time + ":00");
            rem.addProperty("frequency", frequency);
            rem.addProperty("is_read", false);
            rem.addProperty("is_reminder_deleted", false);
            return rem;
        });

        // The blog and its news feed (post_type=news_article): a POST answered with a JSON array,
        // one member a line, as the blog's feed writes it.
        b.route("POST", "/blog", r -> {
            JsonArray feed = new JsonArray();
            for (JsonObject post : s.where("blog_posts", "post_type", r.query.getOrDefault("post_type", "post"))) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"title", "excerpt", "content", "date"}) o.add(key, post.get(key));
                o.addProperty("permalink", Backend.HOST + "/blog/" + post.get("slug").getAsString() + "/");
                feed.add(o);
            }
            return new Backend.Reply(200, new GsonBuilder().setPrettyPrinting().create().toJson(feed).getBytes(StandardCharsets.UTF_8), "application/json");
        });
        b.route("GET", "/blog/{slug}", r -> {
            JsonObject post = s.find("blog_posts", "slug", r.params.get("slug"));
            if (post == null) throw new Backend.Reply(404, Backend.error("No such post."));
            return html("<!DOCTYPE html><html><head><title>" + post.get("title").getAsString() + "</title></head><body><h1>"
                    + post.get("title").getAsString() + "</h1>" + post.get("content").getAsString() + "</body></html>");
        });
        b.route("GET", "/pages/{name}", r -> {
            JsonElement page = s.seed.getAsJsonObject("web_pages").get(r.params.get("name"));
            if (page == null) throw new Backend.Reply(404, Backend.error("No such page."));
            return html(page.getAsString());
        });
        b.route("GET", "/files/proofs/{name}", r -> {
            JsonElement image = s.seed.getAsJsonObject("proof_images").get(r.params.get("name"));
            if (image == null) throw new Backend.Reply(404, Backend.error("No such file."));
            return new Backend.Reply(200, Base64.getDecoder().decode(image.getAsString()), "image/png");
        });
    }

    /** A message to a user; messageType 1 is general, 2 is about the given property. */
    public static JsonObject addMessage(State s, State.User to, int messageType, String title, String description,
                                        String longDescription, String proofImage, JsonObject property) {
        JsonObject m = new JsonObject();
        m.addProperty("id", s.newId());
        m.addProperty("user_id", to.id);
        m.addProperty("builder_id", 19);
        m.addProperty("message_type", messageType);
        m.addProperty("title", title);
        m.addProperty("description", description);
        m.addProperty("long_description", longDescription);
        m.addProperty("image", proofImage == null ? null : Backend.HOST + "/files/proofs/" + proofImage);
        m.add("property_id", property == null ? JsonNull.INSTANCE : property.get("id"));
        m.add("property_name", property == null ? JsonNull.INSTANCE : property.get("building_name"));
        m.addProperty("is_reminder", false);
        m.addProperty("is_read", false);
        m.addProperty("is_deleted", false);
        m.addProperty("created_time", Backend.now());
        s.table("messages").add(m);
        return m;
    }

    /**
     * The legal team's result (status 2) or update (status 1) for a property; icon 3 safe, 2 wait, 1 caution.
     * Title and description may hold a "<property name>" placeholder. It becomes the property's result_message.
     */
    public static JsonObject addVerificationResult(State s, JsonObject property, int status, int icon, String title, String description) {
        JsonObject v = new JsonObject();
        v.addProperty("id", s.newId());
        v.add("property_id", property.get("id"));
        v.add("user_id", property.get("created_by"));
        v.addProperty("verification_status", status);
        v.addProperty("icon", icon);
        v.addProperty("title", title);
        v.addProperty("description", description);
        v.addProperty("is_read", false);
        v.addProperty("is_deleted", false);
        s.table("property_messages").add(v);
        property.add("result_message", v.get("id"));
        return v;
    }

    /** The reminders of a property, one per notification type, made with the type's defaults on first use. */
    public static List<JsonObject> reminders(State s, JsonObject property) {
        List<JsonObject> list = s.where("reminders", "property_id", property.get("id").getAsInt());
        if (!list.isEmpty()) return list;
        for (JsonElement e : s.table("notification_types")) {
            JsonObject type = e.getAsJsonObject(), nt = new JsonObject(), rem = new JsonObject();
            nt.add("id", type.get("id"));
            nt.add("title", type.get("title"));
            rem.addProperty("id", s.newId());
            rem.add("property_id", property.get("id"));
            rem.add("notification_type", nt);
            rem.addProperty("active", true);
            rem.addProperty("send_time", "13:00:00");
            rem.add("frequency", type.get("frequency"));
            rem.addProperty("start_date", LocalDate.now().toString());
            rem.add("next_remind_date", JsonNull.INSTANCE);
            rem.add("end_date", JsonNull.INSTANCE);
            rem.addProperty("is_read", false);
            rem.addProperty("is_document_uploaded", false);
            rem.addProperty("is_reminder_deleted", false);
            s.table("reminders").add(rem);
            list.add(rem);
        }
        return list;
    }

    static JsonObject verificationItem(JsonObject p, JsonObject v) {
        JsonObject item = new JsonObject();
        item.add("id", v.get("id"));
        item.addProperty("title", v.get("title").getAsString().replace("<property name>", p.get("building_name").getAsString()));
        item.addProperty("description", "");
        item.addProperty("is_reminder", true);
        item.addProperty("is_property_verification", true);
        item.add("verification_status", v.get("verification_status"));
        item.add("property_id", p.get("id"));
        item.add("property_name", p.get("building_name"));
        item.add("premium", p.get("premium"));
        item.add("is_read", v.get("is_read"));
        item.add("is_deleted", v.get("is_deleted"));
        return item;
    }

    static JsonObject reminderItem(State s, JsonObject p, JsonObject rem) {
        JsonObject type = s.find("notification_types", "id", rem.getAsJsonObject("notification_type").get("id").getAsInt());
        JsonObject item = new JsonObject();
        item.add("id", rem.get("id"));
        item.add("title", type.get("title"));
        item.addProperty("description", "Due on");
        item.add("due_date", rem.get("next_remind_date"));
        item.addProperty("is_reminder", true);
        item.addProperty("is_property_verification", false);
        item.add("property_id", p.get("id"));
        item.add("property_name", p.get("building_name"));
        item.add("premium", p.get("premium"));
        item.add("document_name", type.get("document_name"));
        item.add("is_read", rem.get("is_read"));
        item.add("is_document_uploaded", rem.get("is_document_uploaded"));
        return item;
    }

    /** Applies the {"is_read", "is_deleted"} flags of the body to a record. */
    static Object flags(Backend.Req r, JsonObject record, String deletedKey) {
        JsonObject body = r.json();
        if (body.has("is_read")) record.add("is_read", body.get("is_read"));
        if (body.has("is_deleted")) record.add(deletedKey, body.get("is_deleted"));
        return Backend.success("Updated.");
    }

    static JsonObject message(State s, Backend.Req r) {
        JsonObject m = s.find("messages", "id", r.params.get("id"));
        if (m == null || m.get("user_id").getAsInt() != r.requireUser().id) throw new Backend.Reply(404, Backend.error("No such message."));
        return m;
    }

    static JsonObject propertyMessage(State s, Backend.Req r) {
        JsonObject v = s.find("property_messages", "id", r.params.get("id"));
        if (v == null || v.get("user_id").getAsInt() != r.requireUser().id) throw new Backend.Reply(404, Backend.error("No such result."));
        return v;
    }

    static JsonObject owned(State s, Backend.Req r, String propertyId) {
        JsonObject p = s.find("properties", "id", propertyId);
        if (p == null || p.get("created_by").getAsInt() != r.requireUser().id) throw new Backend.Reply(404, Backend.error("No such property."));
        return p;
    }

    /** A day as the app sends it (ddMMyyyy). */
    static LocalDate day(JsonElement e) {
        try {
            return LocalDate.parse(e.getAsString(), APP_DAY);
        } catch (DateTimeParseException | UnsupportedOperationException | IllegalStateException bad) {
            throw new Backend.Reply(400, Backend.error("Invalid date: " + e));
        }
    }

    static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static Backend.Reply html(String page) {
        return new Backend.Reply(200, page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
