/* The backend stand-in's endpoints for the app's start: version check, builder details, help texts, feedback. */
package standin;

import com.google.gson.JsonObject;

public class StartApi {
    public static void register(Backend b) {
        State s = b.state;
        b.api("GET", "mobile/", r -> {
            for (JsonObject v : s.where("app_versions", "builder_id", r.query.get("builder_id"))) {
                if (v.get("app_platform").getAsString().equals(r.query.get("app_platform"))
                        && v.get("app_segment").getAsString().equals(r.query.get("app_segment"))) return v;
            }
            throw new Backend.Reply(404, Backend.error("No app version for this builder."));
        });
        b.api("GET", "builder/{id}/detail/", r -> {
            JsonObject builder = s.find("builders", "id", r.params.get("id"));
            if (builder == null) throw new Backend.Reply(404, Backend.error("No such builder."));
            return builder;
        });
        b.api("GET", "app_screen/{screenId}/3/", r -> {
            JsonObject screen = s.find("app_screens", "screen", r.params.get("screenId"));
            if (screen == null) throw new Backend.Reply(404, Backend.error("No such screen."));
            if (r.query.containsKey("screen")) return screen;
            JsonObject reply = new JsonObject();
            reply.add("screen", screen);
            return reply;
        });
        b.api("POST", "feedback/", r -> {
            String text = r.field("text");
            if (text == null || text.trim().isEmpty()) throw new Backend.Reply(400, Backend.error("Feedback text is required."));
            JsonObject f = new JsonObject();
            f.addProperty("id", s.newId());
            f.addProperty("text", text);
            f.addProperty("source", r.field("source"));
            f.addProperty("user_id", r.user == null ? null : r.user.id);
            s.table("feedback").add(f);
            return Backend.success("Thank you for your feedback.");
        });
    }
}
