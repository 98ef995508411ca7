/* The backend stand-in's endpoints for pre-check: questionnaire, places, projects, builders, the user's pre-checks and the /pqt/ sync store. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class PreCheckApi {
    static final String[] RESULTS = {null, "SAFE TO CONSIDER", "WAIT", "CAUTION"};

    public static void register(Backend b) {
        State s = b.state;
        b.api("GET", "property/questionaire/precheck/", r -> {
            if (!s.seed.has("precheck_questionnaire")) throw new Backend.Reply(404, Backend.error("No pre-check questionnaire."));
            return s.seed.get("precheck_questionnaire");
        });

        // Places, projects and builders for the questionnaire's lookups.
        b.api("GET", "state/", r -> page(s.table("states")));
        b.api("GET", "city/", r -> page(filter(s, "cities", "state_id", r.query.get("state_id"))));
        b.api("GET", "region/", r -> page(filter(s, "regions", "city_id", r.query.get("city_id"))));
        b.api("POST", "region/", r -> {
            r.requireUser();
            String name = required(r, "display_name");
            JsonObject city = place(s, "cities", r.field("city_id"), "city");
            for (JsonObject g : s.where("regions", "city_id", city.get("id").getAsInt())) {
                if (g.get("display_name").getAsString().equalsIgnoreCase(name)) return g;
            }
            JsonObject g = new JsonObject();
            g.addProperty("id", s.newId());
            g.add("city_id", city.get("id"));
            g.addProperty("display_name", name);
            s.table("regions").add(g);
            return g;
        });
        b.api("GET", "projects/", r -> page(s.table("lookup_projects")));
        b.api("POST", "projects/", r -> {
            r.requireUser();
            JsonObject p = new JsonObject();
            p.addProperty("id", s.newId());
            p.addProperty("name", required(r, "name"));
            p.add("city_id", place(s, "cities", r.field("city_id"), "city").get("id"));
            p.add("state_id", place(s, "states", r.field("state_id"), "state").get("id"));
            s.table("lookup_projects").add(p);
            return p;
        });
        b.api("GET", "builder/", r -> {
            JsonArray names = new JsonArray();
            for (JsonElement e : s.table("builders")) {
                JsonObject n = new JsonObject();
                n.add("id", e.getAsJsonObject().get("id"));
                n.add("name", e.getAsJsonObject().get("builder_name"));
                names.add(n);
            }
            return page(names);
        });

        // The user's pre-checks: created by the result screen, listed, renamed, deleted; send_mail mails the report.
        b.api("GET", "projects/precheck/", r -> {
            JsonArray mine = new JsonArray();
            for (JsonObject p : s.where("prechecks", "user", r.requireUser().id)) {
                String builder = r.query.get("builder_id");
                if (builder == null || builder.equals(p.get("created_from_builder").getAsString())) mine.add(p);
            }
            return page(mine);
        });
        b.api("POST", "projects/precheck/", r -> {
            State.User u = r.requireUser();
            String clientId = required(r, "client_precheck_id");
            if ("1".equals(r.field("send_mail"))) return mailReport(s, u, own(s, u, "client_precheck_id", clientId));
            int result = Integer.parseInt(required(r, "result"));
            if (result < 1 || result > 3) throw new Backend.Reply(400, Backend.error("Result must be 1, 2 or 3."));
            JsonObject p = new JsonObject();
            p.addProperty("id", s.newId());
            p.addProperty("user", u.id);
            p.addProperty("client_precheck_id", Long.parseLong(clientId));
            p.addProperty("project_name", required(r, "project_name"));
            p.addProperty("builder_name", required(r, "builder_name"));
            p.addProperty("result", result);
            p.add("state", place(s, "states", r.field("state_id"), "state"));
            p.add("city", place(s, "cities", r.field("city_id"), "city"));
            p.addProperty("project_location", p.getAsJsonObject("city").get("display_name").getAsString());
            p.add("questionnaire_answer", r.json().get("questionnaire_answer"));
            p.addProperty("created_from_builder", Integer.parseInt(required(r, "created_from_builder")));
            p.addProperty("active", true);
            p.addProperty("created_time", Backend.now());
            p.addProperty("modified_time", Backend.now());
            s.table("prechecks").add(p);
            return p;
        });
        b.api("PUT", "projects/precheck/{id}/", r -> {
            JsonObject p = own(s, r.requireUser(), "id", r.params.get("id"));
            String name = required(r, "project_name"), builder = required(r, "builder_name");
            int result = Integer.parseInt(required(r, "result"));
            p.addProperty("project_name", name);
            p.addProperty("builder_name", builder);
            p.addProperty("project_location", r.field("project_location"));
            p.addProperty("result", result);
            p.add("questionnaire_answer", r.json().get("questionnaire_answer"));
            p.addProperty("modified_time", Backend.now());
            return p;
        });
        b.api("DELETE", "projects/precheck/{id}/", r -> {
            s.table("prechecks").remove(own(s, r.requireUser(), "id", r.params.get("id")));
            return new Backend.Reply(204, new byte[0], "application/json");
        });

        // The /pqt/ store: one backup of the user's pre-check answers (a JSON array of serialised answers).
        b.api("GET", "pqt/", r -> {
            JsonArray mine = new JsonArray();
            s.where("pqt_backups", "user", r.requireUser().id).forEach(mine::add);
            return mine;
        });
        b.api("POST", "pqt/", r -> {
            State.User u = r.requireUser();
            String json = required(r, "property_info_json");
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                JsonParser.parseString(e.getAsString()).getAsJsonObject();
            }
            JsonObject backup = s.find("pqt_backups", "user", u.id);
            if (backup == null) {
                backup = new JsonObject();
                backup.addProperty("id", s.newId());
                backup.addProperty("user", u.id);
                s.table("pqt_backups").add(backup);
            }
            backup.addProperty("property_info_json", json);
            backup.addProperty("modified_time", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new java.util.Date()));
            return backup;
        });
    }

    static JsonObject page(JsonArray results) {
        JsonObject o = new JsonObject();
        o.addProperty("count", results.size());
        o.add("next", null);
        o.add("previous", null);
        o.add("results", results);
        return o;
    }

    static JsonArray filter(State s, String table, String key, String value) {
        if (value == null) return s.table(table);
        JsonArray found = new JsonArray();
        s.where(table, key, value).forEach(found::add);
        return found;
    }

    static String required(Backend.Req r, String name) {
        String v = r.field(name);
        if (v == null || v.trim().isEmpty()) throw new Backend.Reply(400, Backend.error(name + " is required."));
        return v.trim();
    }

    static JsonObject place(State s, String table, String id, String what) {
        JsonObject p = id == null ? null : s.find(table, "id", id);
        if (p == null) throw new Backend.Reply(400, Backend.error("Unknown " + what + "."));
        return p;
    }

    static JsonObject own(State s, State.User u, String key, String value) {
        for (JsonObject p : s.where("prechecks", key, value)) {
            if (p.get("user").getAsInt() == u.id) return p;
        }
        throw new Backend.Reply(404, Backend.error("No such pre-check."));
    }

    /** Mails the pre-check's report to the user and asks the builder for the project's documents. */
    static JsonObject mailReport(State s, State.User u, JsonObject p) {
        JsonObject mail = new JsonObject();
        mail.addProperty("to", u.email);
        mail.addProperty("subject", "Your pre-check report: " + p.get("project_name").getAsString());
        mail.addProperty("body", p.get("project_name").getAsString() + " by " + p.get("builder_name").getAsString() + ", "
                + p.get("project_location").getAsString() + ", " + p.getAsJsonObject("state").get("display_name").getAsString()
                + ": " + RESULTS[p.get("result").getAsInt()] + ". We will ask the builder to share the project's documents.");
        mail.add("client_precheck_id", p.get("client_precheck_id"));
        s.table("sent_mails").add(mail);
        p.addProperty("send_mail", 1);
        return Backend.success("The report has been mailed to " + u.email + ".");
    }
}
