/* The backend stand-in's endpoints for my property: properties, the property questionnaire, billing, promo codes, subscriptions, home scan, verification. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class PropertyApi {
    /** Billing plans as the app reads them: 1 not subscribed, 2 organise & store, 3 organise & store with verify & secure. */
    static final int PLAN_NONE = 1, PLAN_OS = 2, PLAN_FULL = 3;

    public static void register(Backend b) {
        State s = b.state;

        // The user's properties: listed (for one builder's app or all), created by the questionnaire, renamed, deleted.
        b.api("GET", "property/", r -> {
            State.User u = r.requireUser();
            String builder = r.query.get("builder_id");
            JsonArray results = new JsonArray();
            for (JsonObject p : s.where("properties", "created_by", u.id)) {
                if (builder == null || builder.equals(str(p, "builder")) || builder.equals(str(p, "created_from_builder"))) results.add(p);
            }
            return PreCheckApi.page(results);
        });
        b.api("GET", "property/questionaire/property/", r -> s.seed.get("property_questionnaire"));
        b.api("POST", "property/", r -> {
            State.User u = r.requireUser();
            JsonObject body = r.json();
            JsonObject project = PreCheckApi.place(s, "lookup_projects", str(body, "project_id"), "project");
            JsonObject state = PreCheckApi.place(s, "states", str(project, "state_id"), "state");
            JsonObject city = PreCheckApi.place(s, "cities", str(project, "city_id"), "city");
            JsonObject p = record(s, u, PreCheckApi.required(r, "building_name"), str(state, "slug"), str(city, "slug"));
            p.add("city", city.get("display_name"));
            p.add("region", project.has("region") ? project.getAsJsonObject("region").get("display_name") : JsonNull.INSTANCE);
            p.add("project", project.get("id"));
            p.add("created_from_builder", body.get("created_from_builder"));
            p.add("property_status", choice(s, "property_status", str(body, "property_status")));
            p.add("property_type", choice(s, "property_type", str(body, "property_type")));
            p.addProperty("ownership_type", Integer.parseInt(PreCheckApi.required(r, "ownership_type")));
            for (String key : new String[]{"unit_no", "street", "pincode", "address_info", "present_onwer_name"}) p.add(key, body.get(key));
            p.add("present_owner_name", body.get("present_onwer_name"));
            p.add("questionare_answer", body.has("questionare_answer") ? body.get("questionare_answer") : new JsonObject());
            s.table("properties").add(p);
            return p;
        });
        b.api("PUT", "property/{id}/", r -> {
            JsonObject p = owned(s, r);
            p.addProperty("building_name", PreCheckApi.required(r, "building_name"));
            p.addProperty("modified_time", Backend.now());
            p.addProperty("modified_by", r.user.id);
            return p;
        });
        b.api("DELETE", "property/{id}/", r -> {
            s.table("properties").remove(owned(s, r));
            return Backend.success("Property deleted.");
        });
        // Verification status of each part of a verified property (4 = waiting for the legal team).
        b.api("GET", "property/{id}/status/", r -> {
            JsonObject p = owned(s, r), o = new JsonObject();
            JsonObject parts = p.has("verification") ? p.getAsJsonObject("verification") : new JsonObject();
            for (String part : new String[]{"ownership", "construction", "repository"}) {
                JsonArray a = new JsonArray();
                a.add(parts.has(part) ? parts.get(part).getAsInt() : 4);
                o.add(part, a);
            }
            JsonArray overall = new JsonArray();
            overall.add(p.has("property_result") ? p.get("property_result").getAsInt() : 4);
            o.add("overall", overall);
            return o;
        });
        b.api("POST", "property/{id}/homescan/", r -> {
            JsonObject p = owned(s, r);
            if (!"bengaluru".equalsIgnoreCase(str(p, "city_slug"))) throw new Backend.Reply(400, Backend.error("Home scan service is available only in Bengaluru."));
            if ("true".equals(str(p, "home_scan_service"))) throw new Backend.Reply(400, Backend.error("Home scan is already requested for " + str(p, "building_name") + "."));
            p.addProperty("home_scan_service", true);
            s.table("homescan_requests").add(request(s, r.user, p));
            return Backend.success("Thank you! Our team will call you to schedule the home scan of " + str(p, "building_name") + ".");
        });
        b.api("POST", "property/{id}/vs_service/", r -> {
            JsonObject p = owned(s, r);
            p.addProperty("expecting_vs_service", true);
            s.table("vs_requests").add(request(s, r.user, p));
            return Backend.success("Thank you! Verify & Secure is not yet available in your state. We will let you know as soon as it is.");
        });

        // Prices, promo codes and billing: a subscription or an upgrade is granted only against a captured payment or a known promo code.
        b.api("GET", "billing_info/charges/", r -> PreCheckApi.page(s.table("billing_charges")));
        b.api("POST", "promo/", r -> {
            State.User u = r.requireUser();
            JsonObject promo = s.find("promo_codes", "code", PreCheckApi.required(r, "promo_code").toUpperCase());
            if (promo == null) throw new Backend.Reply(400, Backend.error("Invalid promo code."));
            for (JsonElement e : promo.getAsJsonArray("redeemed_by")) {
                if (e.getAsInt() == u.id) throw new Backend.Reply(400, Backend.error("You have already used this promo code."));
            }
            String kind = str(promo, "kind");
            JsonObject reply = new JsonObject();
            if ("1".equals(r.field("place"))) {
                if (kind.equals("vs")) {
                    reply.addProperty("message", "VS PROMO is valid only for Verify & Secure");
                    return reply;
                }
                subscribe(u, kind.equals("os") ? PLAN_OS : PLAN_FULL, 0);
                reply.addProperty("message", kind.equals("os") ? "OS PROMO Applied Sussessfully" : "OS & VS PROMO Applied Sussessfully");
            } else {
                if (kind.equals("os")) throw new Backend.Reply(400, Backend.error("This promo code is valid only for Organise & Store."));
                credit(s, u, "PROMO " + str(promo, "code"));
                reply.addProperty("message", "VS PROMO Applied Sussessfully");
            }
            promo.getAsJsonArray("redeemed_by").add(u.id);
            return billingReply(s, u, reply);
        });
        b.api("POST", "billing_info/", r -> {
            State.User u = r.requireUser();
            int type = Integer.parseInt(PreCheckApi.required(r, "payment_type"));
            String transId = r.field("trans_id");
            JsonObject record = new JsonObject();
            if (type == 1) {
                paid(s, transId, price(s, "Subscription"));
                subscribe(u, PLAN_OS, 0);
            } else if (type == 2 && transId == null) {
                JsonObject p = owned(s, u, r.field("property_id"));
                if (!fullSubscription(u)) {
                    JsonObject credit = null;
                    for (JsonObject c : s.where("premium_credits", "user_id", u.id)) {
                        if (!c.get("used").getAsBoolean()) credit = c;
                    }
                    if (credit == null) throw new Backend.Reply(402, Backend.error("No payment or promo code found for this upgrade."));
                    credit.addProperty("used", true);
                    credit.add("property_id", p.get("id"));
                    record.add("trans_id", credit.get("trans_id"));
                }
                p.addProperty("premium", true);
            } else if (type == 2) {
                JsonObject p = owned(s, u, r.field("property_id"));
                paid(s, transId, price(s, "Premium"));
                p.addProperty("premium", true);
            } else {
                throw new Backend.Reply(400, Backend.error("Unknown payment type."));
            }
            record.addProperty("id", s.newId());
            record.addProperty("user_id", u.id);
            record.addProperty("payment_type", type);
            record.addProperty("account_code", u.email);
            if (transId != null) record.addProperty("trans_id", transId);
            for (String key : new String[]{"amount", "trans_description", "property_id", "upgrade"}) {
                if (r.field(key) != null) record.addProperty(key, r.field(key));
            }
            record.addProperty("created_time", Backend.now());
            s.table("billing_records").add(record);
            return billingReply(s, u, record.deepCopy());
        });
        b.api("POST", "billing_info/premiumsubscription/", r -> {
            State.User u = r.requireUser();
            String transId = PreCheckApi.required(r, "trans_id");
            paid(s, transId, price(s, "Premium"));
            credit(s, u, transId);
            return r.json();
        });
        b.api("POST", "billing_info/fullsubscription/", r -> {
            State.User u = r.requireUser();
            int amount = price(s, "Full Subscription");
            paid(s, PreCheckApi.required(r, "trans_id"), amount);
            subscribe(u, PLAN_FULL, amount);
            JsonObject record = r.json();
            record.addProperty("id", s.newId());
            record.addProperty("user_id", u.id);
            s.table("billing_records").add(record);
            return Backend.success("Your full subscription is active.");
        });
    }

    /** A property of the given owner, in the shape of the "properties" table, handed over by the builder (19); for tests. */
    public static JsonObject addProperty(State s, State.User owner, String buildingName, String stateSlug, String citySlug) {
        JsonObject p = record(s, owner, buildingName, stateSlug, citySlug);
        p.addProperty("builder", 19);
        s.table("properties").add(p);
        return p;
    }

    /** A promo code the stand-in knows from now on; kind "os" (organise & store), "vs" (one verified property) or "os_vs" (both); for tests. */
    public static JsonObject addPromoCode(State s, String code, String kind) {
        JsonObject promo = new JsonObject();
        promo.addProperty("code", code.toUpperCase());
        promo.addProperty("kind", kind);
        promo.add("redeemed_by", new JsonArray());
        s.table("promo_codes").add(promo);
        return promo;
    }

    static JsonObject record(State s, State.User owner, String buildingName, String stateSlug, String citySlug) {
        JsonObject p = new JsonObject();
        p.addProperty("id", s.newId());
        p.addProperty("building_name", buildingName);
        p.addProperty("created_by", owner.id);
        p.addProperty("modified_by", owner.id);
        p.addProperty("created_time", Backend.now());
        p.addProperty("modified_time", Backend.now());
        p.add("builder", JsonNull.INSTANCE);
        p.addProperty("created_from_builder", 19);
        p.addProperty("state_slug", stateSlug);
        p.addProperty("city_slug", citySlug);
        p.addProperty("city", citySlug);
        p.addProperty("premium", false);
        p.addProperty("property_result", 4);
        p.addProperty("result_message", 0);
        p.addProperty("home_scan_service", false);
        p.addProperty("expecting_vs_service", false);
        p.add("property_status", new JsonArray());
        p.add("property_type", new JsonArray());
        p.addProperty("ownership_type", 1);
        p.add("customer_stage", new JsonArray());
        p.add("landtype", new JsonArray());
        p.add("questionare_answer", new JsonObject());
        JsonObject questionnaire = s.seed.getAsJsonObject("property_questionnaire");
        p.add("q_version", questionnaire == null ? JsonNull.INSTANCE : questionnaire.get("version"));
        JsonArray admins = new JsonArray();
        admins.add(owner.id);
        p.add("admins", admins);
        return p;
    }

    /** [id, text] of a choice of the questionnaire's question with that name. */
    static JsonArray choice(State s, String name, String id) {
        for (java.util.Map.Entry<String, JsonElement> q : s.seed.getAsJsonObject("property_questionnaire").getAsJsonObject("question_json").entrySet()) {
            JsonObject question = q.getValue().getAsJsonObject();
            if (name.equals(str(question, "name")) && id != null && question.getAsJsonObject("choices").has(id)) {
                JsonArray a = new JsonArray();
                a.add(Integer.parseInt(id));
                a.add(question.getAsJsonObject("choices").get(id));
                return a;
            }
        }
        throw new Backend.Reply(400, Backend.error("Unknown " + name.replace('_', ' ') + "."));
    }

    /** The property named in the path, if the caller owns it. */
    static JsonObject owned(State s, Backend.Req r) {
        return owned(s, r.requireUser(), r.params.get("id"));
    }

    static JsonObject owned(State s, State.User u, String id) {
        JsonObject p = id == null ? null : s.find("properties", "id", id);
        if (p == null || p.get("created_by").getAsInt() != u.id) throw new Backend.Reply(404, Backend.error("No such property."));
        return p;
    }

    static JsonObject request(State s, State.User u, JsonObject p) {
        JsonObject q = new JsonObject();
        q.addProperty("id", s.newId());
        q.addProperty("user_id", u.id);
        q.add("property_id", p.get("id"));
        q.addProperty("created_time", Backend.now());
        return q;
    }

    static int price(State s, String type) {
        for (JsonElement e : s.table("billing_charges")) {
            JsonObject c = e.getAsJsonObject();
            if (c.getAsJsonArray("subscription_type").get(1).getAsString().equals(type)) return c.get("amount").getAsInt();
        }
        throw new Backend.Reply(400, Backend.error("No price for " + type + "."));
    }

    /** Refuses unless the payment was captured for that amount (rupees) and has not paid for anything yet. */
    static void paid(State s, String transId, int rupees) {
        JsonObject payment = transId == null ? null : s.find("payments", "id", transId);
        if (payment == null || !"captured".equals(str(payment, "status"))) throw new Backend.Reply(402, Backend.error("Payment " + transId + " has not been received."));
        if (payment.get("amount").getAsInt() != rupees * 100) throw new Backend.Reply(402, Backend.error("Payment " + transId + " is not for the amount due."));
        if (s.find("billing_records", "trans_id", transId) != null || s.find("premium_credits", "trans_id", transId) != null) {
            throw new Backend.Reply(402, Backend.error("Payment " + transId + " has already been used."));
        }
    }

    /** One verified property the user may claim. */
    static void credit(State s, State.User u, String transId) {
        JsonObject c = new JsonObject();
        c.addProperty("id", s.newId());
        c.addProperty("user_id", u.id);
        c.addProperty("trans_id", transId);
        c.addProperty("used", false);
        s.table("premium_credits").add(c);
    }

    static void subscribe(State.User u, int plan, int amount) {
        u.profile.addProperty("billing_plan", plan);
        u.profile.addProperty("subscription_period", "1 year");
        if (plan == PLAN_FULL) {
            JsonObject full = new JsonObject();
            full.addProperty("amount", amount);
            full.addProperty("active", true);
            u.profile.add("full_scription_details", full);
        }
    }

    static boolean fullSubscription(State.User u) {
        return u.profile.has("full_scription_details") && u.profile.getAsJsonObject("full_scription_details").get("active").getAsBoolean();
    }

    static JsonObject billingReply(State s, State.User u, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", s.newId());
        o.addProperty("account_code", u.email);
        o.addProperty("billing_plan", u.profile.has("billing_plan") ? u.profile.get("billing_plan").getAsInt() : PLAN_NONE);
        o.addProperty("subscription_period", u.profile.has("subscription_period") ? u.profile.get("subscription_period").getAsString() : "");
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
