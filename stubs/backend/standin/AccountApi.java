/* The backend stand-in's endpoints for account: login, social login, sign-up, password, profile, settings. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class AccountApi {
    public static void register(Backend b) {
        State s = b.state;
        b.api("POST", "login/", r -> {
            State.User u = s.userByEmail(r.field("email_id"));
            if (u == null || u.password == null || !u.password.equals(r.field("password"))) {
                throw new Backend.Reply(400, Backend.error("Unable to log in with provided credentials."));
            }
            JsonArray reply = new JsonArray();
            reply.add(login(s, u));
            return reply;
        });
        b.api("GET", "user/profile/", r -> profile(s, r.requireUser()));
        b.api("POST", "native_apps/fcmreguser/", r -> {
            State.User u = r.requireUser();
            JsonObject device = r.json();
            device.addProperty("user", u.id);
            s.table("fcm_devices").add(device);
            return Backend.success("Device registered.");
        });
    }

    static JsonObject login(State s, State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", s.issueToken(u));
        o.addProperty("billing_plan", u.profile.has("billing_plan") ? u.profile.get("billing_plan").getAsInt() : 0);
        o.addProperty("subscription_period", u.profile.has("subscription_period") ? u.profile.get("subscription_period").getAsString() : "");
        return o;
    }

    /** The user/profile/ reply, read by both API clients' models. */
    static JsonObject profile(State s, State.User u) {
        JsonObject d = new JsonObject();
        d.addProperty("id", u.id);
        d.addProperty("email", u.email);
        d.addProperty("username", u.email);
        String[] names = u.fullName.split(" ", 2);
        d.addProperty("first_name", names[0]);
        d.addProperty("last_name", names.length > 1 ? names[1] : "");
        d.addProperty("last_login", u.lastLogin);
        d.addProperty("date_joined", u.dateJoined);
        d.addProperty("is_active", true);
        d.addProperty("get_current_billing_plan", u.profile.has("billing_plan") ? u.profile.get("billing_plan").getAsInt() : 0);
        JsonArray payments = new JsonArray();
        s.where("token_payments", "user_id", u.id).forEach(payments::add);
        d.add("project_pymt_details", payments);
        d.add("groups", new JsonArray());
        JsonObject o = new JsonObject();
        o.add("user_details", d);
        o.addProperty("full_name", u.fullName);
        o.addProperty("mobile_no", u.mobile);
        u.profile.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }
}
