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
        b.api("POST", "social_login/", r -> {
            String email = r.field("email_id");
            if (blank(email) || blank(r.field("access_token"))) {
                throw new Backend.Reply(400, Backend.error("The social account's email and access token are required."));
            }
            State.User u = s.userByEmail(email.trim());
            if (u == null) {
                u = s.addUser(email.trim(), null, blank(r.field("full_name")) ? email.trim() : r.field("full_name").trim());
                u.provider = r.field("provider");
                u.socialId = r.field("user_id");
            }
            return login(s, u);
        });
        // Both clients: Retrofit 1 form fields (RestService.signup), Retrofit 2 JSON (RegisterRequest).
        b.api("POST", "register/", r -> {
            String email = r.field("email_id");
            boolean social = !blank(r.field("provider")) && !"0".equals(r.field("provider"));
            if (blank(email) || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Backend.Reply(400, Backend.error("Enter a valid email address."));
            }
            if (s.userByEmail(email.trim()) != null) {
                throw new Backend.Reply(400, Backend.error("A user with this email already exists."));
            }
            if (blank(r.field("full_name")) || (social ? blank(r.field("access_token")) : blank(r.field("password")))) {
                throw new Backend.Reply(400, Backend.error(social ? "Name and access token are required." : "Name and password are required."));
            }
            State.User u = s.addUser(email.trim(), social ? null : r.field("password"), r.field("full_name").trim());
            u.mobile = blank(r.field("mobile_no")) ? "" : r.field("mobile_no").trim();
            u.provider = social ? r.field("provider") : "0";
            u.socialId = social ? r.field("user_id") : null;
            return login(s, u);
        });
        // A known email gets a reset mail (kept in "password_resets"); an unknown one a reply without "successful".
        b.api("POST", "password-reset/", r -> {
            State.User u = s.userByEmail(r.field("email"));
            if (u == null) return Backend.error("This email is not registered.");
            JsonObject mail = new JsonObject();
            mail.addProperty("id", s.newId());
            mail.addProperty("user_id", u.id);
            mail.addProperty("email", u.email);
            mail.addProperty("token", java.util.UUID.randomUUID().toString());
            mail.addProperty("created", Backend.now());
            s.table("password_resets").add(mail);
            return successful("A mail to reset your password has been sent.");
        });
        b.api("POST", "user/profile/", r -> {
            State.User u = r.requireUser();
            if (blank(r.field("full_name"))) throw new Backend.Reply(400, Backend.error("Full name is required."));
            u.fullName = r.field("full_name").trim();
            if (r.field("mobile_no") != null) u.mobile = r.field("mobile_no").trim();
            for (String key : new String[]{"gender", "age", "income_range"}) {
                if (!blank(r.field(key))) u.profile.addProperty(key, Integer.parseInt(r.field(key).trim()));
            }
            return successful("Profile updated.");
        });
        b.api("POST", "refer/", r -> {
            State.User u = r.requireUser();
            if (blank(r.field("full_name")) || blank(r.field("email_id"))) {
                throw new Backend.Reply(400, Backend.error("The friend's name and email are required."));
            }
            JsonObject referral = new JsonObject();
            referral.addProperty("id", s.newId());
            referral.addProperty("referred_by", u.id);
            for (String key : new String[]{"full_name", "email_id", "mobile_no"}) referral.addProperty(key, r.field(key));
            s.table("referrals").add(referral);
            return referral;
        });
        // The app logs in again after a change (SettingApp), so the old tokens are revoked.
        b.api("POST", "change_password/", r -> {
            State.User u = r.requireUser();
            if (blank(r.field("password"))) throw new Backend.Reply(400, Backend.error("A new password is required."));
            u.password = r.field("password");
            s.revokeTokens(u);
            return Backend.success("Password changed.");
        });
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** The "successful" reply of models.ForgotPassword and models.UpdateUserInfo. */
    static JsonObject successful(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("successful", message);
        return o;
    }

    static JsonObject login(State s, State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", s.issueToken(u));
        o.addProperty("billing_plan", u.profile.has("billing_plan") ? u.profile.get("billing_plan").getAsInt() : PropertyApi.PLAN_NONE);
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
        d.addProperty("get_current_billing_plan", u.profile.has("billing_plan") ? u.profile.get("billing_plan").getAsInt() : PropertyApi.PLAN_NONE);
        JsonArray payments = new JsonArray();
        s.where("token_payments", "user_id", u.id).forEach(payments::add);
        d.add("project_pymt_details", payments);
        d.add("groups", new JsonArray());
        d.add("full_scription_details", u.profile.get("full_scription_details"));
        JsonObject o = new JsonObject();
        o.add("user_details", d);
        o.addProperty("full_name", u.fullName);
        o.addProperty("mobile_no", u.mobile);
        o.add("income_range_list", s.seed.get("income_range_list"));
        u.profile.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }
}
