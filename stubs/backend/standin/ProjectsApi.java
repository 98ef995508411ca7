/* The backend stand-in's endpoints for the builder's projects: listing, search, filters, details, galleries, interest, token payments, refunds, directions. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ProjectsApi {
    static final int PAGE_SIZE = 3;
    /** Where the project files are served: a folder named like a storage host, as the app takes the key after ".com". */
    static final String STORE = "/files/projects.com/";
    /** Average driving speed the directions assume, in km/h. */
    static final double SPEED_KMH = 30;

    public static void register(Backend b) {
        State s = b.state;
        b.api("GET", "builder/available_projects/", r -> availableProjects(s, r));
        b.api("GET", "projects/{country}/states/", r -> places(s, "project_states", "country", r.params.get("country"), "states"));
        b.api("GET", "projects/{stateId}/cities/", r -> places(s, "project_cities", "state", r.params.get("stateId"), "cities"));
        b.api("GET", "projects/{cityId}/regions/", r -> places(s, "project_regions", "city", r.params.get("cityId"), "regions"));
        b.api("GET", "builder/{id}/gallery_list/", r -> gallery(s, r));
        b.api("POST", "builder/shown_interest/", r -> shownInterest(s, r));
        b.api("POST", "payments/{id}/capture", r -> capture(s, r));
        b.api("POST", "builder/tokenamt/", r -> tokenPayment(s, r));
        b.api("PUT", "builder/tokenamt/{userId}/{projectId}/", r -> refundClaim(s, r));
        b.route("GET", STORE + "{name}", r -> file(s, r.params.get("name")));
        b.route("GET", "/maps/api/directions/json", r -> directions(r));
    }

    /** Test hook: a payment the payer authorised at checkout (amount in paise); the app learns its id from Checkout. */
    public static void authorisePayment(State s, String id, int amount) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("entity", "payment");
        p.addProperty("amount", amount);
        p.addProperty("currency", "INR");
        p.addProperty("status", "authorized");
        p.addProperty("captured", false);
        s.table("payments").add(p);
    }

    static JsonObject project(State s, String id) {
        JsonObject p = id == null ? null : s.find("builder_projects", "id", id);
        if (p == null) throw new Backend.Reply(404, Backend.error("No such project."));
        return p;
    }

    static boolean listed(String list, JsonElement value) {
        if (list == null || list.trim().isEmpty()) return true;
        for (String v : list.split(",")) {
            if (v.trim().equalsIgnoreCase(value.getAsString())) return true;
        }
        return false;
    }

    static JsonObject place(State s, String table, JsonElement id) {
        JsonObject p = s.find(table, "id", id.getAsString()), o = new JsonObject();
        o.addProperty("id", id.getAsInt());
        o.addProperty("display_name", p.get("display_name").getAsString());
        return o;
    }

    static Object availableProjects(State s, Backend.Req r) {
        String builder = r.query.get("builder_id"), q = r.query.get("q"), ranges = r.query.get("completion_date");
        if (builder == null) throw new Backend.Reply(400, Backend.error("builder_id is required."));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table("builder_projects")) {
            JsonObject p = e.getAsJsonObject();
            String text = String.join("\n", p.get("name").getAsString(), p.get("project_owner").getAsString(),
                    p.get("description").getAsString(), p.get("plan_description").getAsString(), p.get("postal_address").getAsString(),
                    place(s, "project_states", p.get("state")).get("display_name").getAsString(),
                    place(s, "project_cities", p.get("city")).get("display_name").getAsString(),
                    place(s, "project_regions", p.get("region")).get("display_name").getAsString()).toLowerCase();
            long months = Math.max(0, ChronoUnit.MONTHS.between(LocalDate.now(), LocalDate.parse(p.get("completion_date").getAsString())));
            boolean inRange = ranges == null;
            for (String range : ranges == null ? new String[0] : ranges.split(",")) {
                String[] ends = range.trim().split("-");
                inRange |= Long.parseLong(ends[0]) <= months && months < Long.parseLong(ends[1]);
            }
            if (listed(builder, p.getAsJsonArray("builder").get(0)) && (q == null || text.contains(q.toLowerCase().trim()))
                    && listed(r.query.get("state"), p.get("state")) && listed(r.query.get("city"), p.get("city"))
                    && listed(r.query.get("region"), p.get("region")) && inRange
                    && listed(r.query.get("verified_project"), p.get("verified_project"))) {
                found.add(p);
            }
        }
        int page = Integer.parseInt(r.query.getOrDefault("page", "1")), from = (page - 1) * PAGE_SIZE;
        if (page < 1 || page > 1 && from >= found.size()) throw new Backend.Reply(404, Backend.error("Invalid page."));
        JsonArray results = new JsonArray();
        for (JsonObject p : found.subList(from, Math.min(found.size(), from + PAGE_SIZE))) {
            JsonObject item = p.deepCopy(), info = new JsonObject();
            for (String key : new String[]{"photos", "brouchers", "legal_docs"}) {
                info.addProperty(key, item.remove(key).getAsJsonArray().size());
            }
            info.add("view_gallery", item.remove("view_gallery"));
            info.addProperty("dummy_img", false);
            item.add("gallery_info", info);
            item.add("state", place(s, "project_states", p.get("state")));
            item.add("city", place(s, "project_cities", p.get("city")));
            item.add("region", place(s, "project_regions", p.get("region")));
            results.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("count", found.size());
        reply.addProperty("next", from + PAGE_SIZE < found.size() ? pageUrl(r, page + 1) : null);
        reply.addProperty("previous", page > 1 ? pageUrl(r, page - 1) : null);
        reply.addProperty("message", !found.isEmpty() ? null : q != null ? "No projects match \"" + q + "\"."
                : r.query.size() > 1 ? "No projects match the selected filters." : "No projects are open yet.");
        reply.add("results", results);
        return reply;
    }

    static String pageUrl(Backend.Req r, int page) {
        Map<String, String> query = new LinkedHashMap<>(r.query);
        query.put("page", String.valueOf(page));
        StringBuilder url = new StringBuilder(Backend.HOST + r.path + "/");
        for (Map.Entry<String, String> e : query.entrySet()) {
            url.append(url.indexOf("?") < 0 ? "?" : "&").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return url.toString();
    }

    static Object places(State s, String table, String parentKey, String parent, String listName) {
        JsonArray list = new JsonArray();
        s.where(table, parentKey, parent).forEach(list::add);
        if (list.size() == 0) throw new Backend.Reply(404, Backend.error("No " + listName + " found."));
        JsonObject reply = new JsonObject();
        reply.add(listName, list);
        return reply;
    }

    /** The user's token payment for the project that gives access to its legal documents, or null. */
    public static JsonObject activePayment(State s, State.User u, int projectId) {
        for (JsonObject t : s.where("token_payments", "user_id", u.id)) {
            if (t.get("pymt_towards").getAsInt() == projectId && t.get("active").getAsBoolean()) return t;
        }
        return null;
    }

    /** The project's photos, brochures and legal documents (the app opens a legal document only once it is paid for). */
    static Object gallery(State s, Backend.Req r) throws Exception {
        JsonObject p = project(s, r.params.get("id")), reply = new JsonObject();
        reply.add("photos", p.get("photos"));
        reply.add("brouchers", p.get("brouchers"));
        JsonArray legal = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("legal_docs")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            String path = d.get("s3path").getAsString();
            d.addProperty("size", (file(s, path.substring(path.lastIndexOf('/') + 1)).body.length + 1023) / 1024 + " KB");
            legal.add(d);
        }
        reply.add("legal_docs", legal);
        return reply;
    }

    /** A project's legal document (key after ".com"): only for a user who paid the project's token amount. */
    static JsonObject legalDocument(State s, Backend.Req r) {
        State.User u = r.requireUser();
        JsonObject p = project(s, r.params.get("id"));
        if (activePayment(s, u, p.get("id").getAsInt()) == null) {
            throw new Backend.Reply(403, Backend.error("Pay the token amount of " + p.get("name").getAsString() + " to open its legal documents."));
        }
        String key = r.field("key_name") != null ? r.field("key_name") : r.field("document_url");
        for (JsonElement e : p.getAsJsonArray("legal_docs")) {
            String path = e.getAsJsonObject().get("s3path").getAsString();
            if (key != null && path.endsWith(".com" + key)) return e.getAsJsonObject();
        }
        throw new Backend.Reply(404, Backend.error("No such legal document of this project."));
    }

    static Object shownInterest(State s, Backend.Req r) {
        State.User u = r.requireUser();
        JsonObject p = project(s, r.field("project_id"));
        if (!listed(r.field("builder_id"), p.getAsJsonArray("builder").get(0))) {
            throw new Backend.Reply(400, Backend.error("This project is not the builder's."));
        }
        String place = String.valueOf(r.query.get("place")), name = p.get("name").getAsString(), message;
        if (place.equals("contact_me")) message = p.get("project_owner").getAsString() + " will contact you about " + name + " at " + u.email + ".";
        else if (place.equals("more_info")) message = "More details of " + name + " will be sent to " + u.email + ".";
        else if (place.equals("legal_info")) message = "Your request for the legal documents of " + name + " is sent to " + p.get("project_owner").getAsString() + ".";
        else throw new Backend.Reply(400, Backend.error("Unknown place: " + place));
        JsonObject interest = new JsonObject();
        interest.addProperty("id", s.newId());
        interest.addProperty("user_id", u.id);
        interest.addProperty("project_id", p.get("id").getAsInt());
        interest.addProperty("place", place);
        interest.addProperty("created_at", Backend.now());
        s.table("shown_interest").add(interest);
        return messages(message);
    }

    /** The builder replies carry their message under both "success" and "Success" (the app reads either). */
    static JsonObject messages(String message) {
        JsonObject reply = Backend.success(message);
        reply.addProperty("Success", message);
        return reply;
    }

    /** The payment gateway's capture: only an authorised payment, for the amount authorised, with the merchant's key. */
    static Object capture(State s, Backend.Req r) {
        JsonObject m = s.seed.getAsJsonObject("payment_merchant");
        String key = m.get("key_id").getAsString() + ":" + m.get("key_secret").getAsString();
        if (!("Basic " + Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8))).equals(r.authorization)) {
            throw new Backend.Reply(401, Backend.error("The api key provided is invalid."));
        }
        JsonObject pay = s.find("payments", "id", r.params.get("id"));
        if (pay == null) throw new Backend.Reply(400, Backend.error("The id provided does not exist."));
        if (!pay.get("status").getAsString().equals("authorized")) {
            throw new Backend.Reply(400, Backend.error("This payment has already been captured."));
        }
        if (!pay.get("amount").getAsString().equals(r.field("amount"))) {
            throw new Backend.Reply(400, Backend.error("Capture amount must be equal to the amount authorized."));
        }
        pay.addProperty("status", "captured");
        pay.addProperty("captured", true);
        return pay;
    }

    static Object tokenPayment(State s, Backend.Req r) {
        State.User u = r.requireUser();
        JsonObject p = project(s, r.field("project_id"));
        int amount = p.get("token_amt").getAsInt();
        if (amount == 0 || !String.valueOf(amount).equals(r.field("token_amt"))) {
            throw new Backend.Reply(400, Backend.error("The token amount of " + p.get("name").getAsString() + " is " + amount + "."));
        }
        String transId = r.field("trans_id");
        JsonObject pay = transId == null ? null : s.find("payments", "id", transId);
        if (pay == null || !pay.get("status").getAsString().equals("captured") || pay.get("amount").getAsInt() != amount * 100) {
            throw new Backend.Reply(400, Backend.error("No payment of the token amount was received for " + transId + "."));
        }
        if (s.find("token_payments", "trans_id", transId) != null) {
            throw new Backend.Reply(400, Backend.error("This payment is already recorded."));
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", s.newId());
        t.addProperty("user_id", u.id);
        t.addProperty("builder_id", p.getAsJsonArray("builder").get(0).getAsInt());
        t.addProperty("project_name", p.get("name").getAsString());
        t.addProperty("pymt_towards", p.get("id").getAsInt());
        t.addProperty("token_amt", amount);
        t.addProperty("account_code", r.field("account_code"));
        t.addProperty("trans_id", transId);
        t.addProperty("trans_description", r.field("trans_description"));
        t.addProperty("active", true);
        t.addProperty("refund_status", 1);
        t.addProperty("created_at", Backend.now());
        s.table("token_payments").add(t);
        return messages("Your payment of Rs. " + amount + " towards " + p.get("name").getAsString() + " is received. Its legal documents are open to you now.");
    }

    /** A refund claim (refund_status 1 claimable, 2 requested, 3 refunded, 4 expired). */
    static Object refundClaim(State s, Backend.Req r) throws Exception {
        State.User u = r.requireUser();
        if (!String.valueOf(u.id).equals(r.params.get("userId"))) {
            throw new Backend.Reply(403, Backend.error("You can claim a refund of your own payments only."));
        }
        JsonObject t = activePayment(s, u, Integer.parseInt(r.params.get("projectId")));
        if (t == null) throw new Backend.Reply(404, Backend.error("You have not paid a token amount for this project."));
        long days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(t.get("created_at").getAsString()).getTime()) / 86400000L;
        if (t.get("refund_status").getAsInt() == 1 && days > project(s, t.get("pymt_towards").getAsString()).get("refund_witin").getAsInt()) {
            t.addProperty("refund_status", 4);
        }
        int status = t.get("refund_status").getAsInt();
        if (status != 1) {
            throw new Backend.Reply(400, Backend.error(status == 2 ? "A refund is already in progress for this project."
                    : status == 3 ? "The token amount is already refunded." : "The refund period of this project is over."));
        }
        t.addProperty("refund_status", 2);
        t.addProperty("refund_reason", r.field("reason"));
        t.addProperty("refund_requested_at", Backend.now());
        return Backend.success("Your refund request is received.");
    }

    /** A file of a project (cover, photos, brochures, legal documents), made from its record: PNG pictures, PDF documents. */
    static Backend.Reply file(State s, String name) throws Exception {
        for (JsonElement e : s.table("builder_projects")) {
            JsonObject p = e.getAsJsonObject();
            List<JsonObject> files = new ArrayList<>();
            JsonObject cover = new JsonObject();
            cover.add("s3path", p.get("bg_img"));
            cover.add("display_name", p.get("name"));
            files.add(cover);
            for (String key : new String[]{"photos", "brouchers", "legal_docs"}) {
                p.getAsJsonArray(key).forEach(f -> files.add(f.getAsJsonObject()));
            }
            for (JsonObject f : files) {
                if (!f.get("s3path").getAsString().endsWith(STORE + name)) continue;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (name.endsWith(".pdf")) {
                    pdf(p.get("name").getAsString() + ": " + f.get("display_name").getAsString(), f.has("pages") ? f.get("pages").getAsInt() : 1, out);
                    return new Backend.Reply(200, out.toByteArray(), "application/pdf");
                }
                BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(new Color(name.hashCode() & 0x7f7f7f));
                g.fillRect(0, 0, 160, 100);
                g.setColor(Color.WHITE);
                g.fillPolygon(new int[]{50, 80, 110}, new int[]{50, 20, 50}, 3);
                g.fillRect(58, 50, 44, 36);
                g.dispose();
                ImageIO.write(img, "png", out);
                return new Backend.Reply(200, out.toByteArray(), "image/png");
            }
        }
        throw new Backend.Reply(404, Backend.error("No such file."));
    }

    static void pdf(String title, int pages, ByteArrayOutputStream out) throws Exception {
        try (PDDocument doc = new PDDocument()) {
            for (int i = 1; i <= pages; i++) {
                PDPage page = new PDPage(PDRectangle.A5);
                doc.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                    text.beginText();
                    text.setFont(PDType1Font.HELVETICA, 12);
                    text.newLineAtOffset(36, 540);
                    text.showText(title + " (page " + i + " of " + pages + ")");
                    text.endText();
                }
            }
            doc.save(out);
        }
    }

    /** Directions in the shape of the maps directions reply: a straight line between the points given, leg by leg. */
    static Object directions(Backend.Req r) {
        // No key parameter is checked here. The Google Maps Directions service answers a request
        // without a valid key with status REQUEST_DENIED.
        JsonObject reply = new JsonObject();
        JsonArray routes = new JsonArray();
        reply.add("routes", routes);
        List<double[]> points = new ArrayList<>();
        try {
            // Here every stop must be a "lat,lng" pair. Anything else ends in INVALID_REQUEST,
            // such as an address, a place ID, or a waypoint with an "optimize:true" or "via:"
            // prefix. The real service geocodes addresses and accepts those prefixes.
            String stops = r.query.get("origin") + "|" + r.query.getOrDefault("waypoints", "") + "|" + r.query.get("destination");
            for (String stop : stops.split("\\|")) {
                if (stop.isEmpty()) continue;
                String[] ll = stop.split(",");
                points.add(new double[]{Double.parseDouble(ll[0]), Double.parseDouble(ll[1])});
            }
        } catch (RuntimeException badPoint) {
            reply.addProperty("status", "INVALID_REQUEST");
            return reply;
        }
        JsonArray legs = new JsonArray();
        for (int i = 0; i + 1 < points.size(); i++) {
            double[] a = points.get(i), z = points.get(i + 1);
            double fa = Math.toRadians(a[0]), fz = Math.toRadians(z[0]), dl = Math.toRadians(z[1] - a[1]);
            double h = Math.pow(Math.sin((fz - fa) / 2), 2) + Math.cos(fa) * Math.cos(fz) * Math.pow(Math.sin(dl / 2), 2);
            long meters = Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
            double bearing = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(fz), Math.cos(fa) * Math.sin(fz) - Math.sin(fa) * Math.cos(fz) * Math.cos(dl)));
            JsonObject leg = span(a, z, meters);
            JsonArray steps = new JsonArray();
            if (meters > 0) {
                JsonObject step = span(a, z, meters);
                String[] compass = {"north", "north-east", "east", "south-east", "south", "south-west", "west", "north-west"};
                step.addProperty("html_instructions", "Head <b>" + compass[(int) Math.round((bearing + 360) % 360 / 45) % 8] + "</b> to the destination");
                step.add("polyline", polyline(a, z));
                // The mode parameter is ignored here, so every step is DRIVING and is timed at
                // SPEED_KMH. The real service routes and times walking, bicycling and transit
                // trips when asked for them.
                step.addProperty("travel_mode", "DRIVING");
                steps.add(step);
            }
            leg.add("steps", steps);
            legs.add(leg);
        }
        JsonObject route = new JsonObject();
        route.addProperty("summary", "Straight line");
        route.add("legs", legs);
        route.add("overview_polyline", polyline(points.toArray(new double[0][])));
        routes.add(route);
        reply.addProperty("status", "OK");
        return reply;
    }

    static JsonObject span(double[] a, double[] z, long meters) {
        JsonObject o = new JsonObject(), distance = new JsonObject(), duration = new JsonObject();
        distance.addProperty("value", meters);
        distance.addProperty("text", meters < 1000 ? meters + " m" : String.format("%.1f km", meters / 1000.0));
        long seconds = Math.round(meters / (SPEED_KMH / 3.6)), minutes = Math.max(1, Math.round(seconds / 60.0));
        duration.addProperty("value", seconds);
        // Durations of an hour or more read like "1 h 5 mins" here. The real service writes the
        // hours out, as in "1 hour 5 mins".
        duration.addProperty("text", minutes < 60 ? minutes + (minutes == 1 ? " min" : " mins") : minutes / 60 + " h " + minutes % 60 + " mins");
        o.add("distance", distance);
        o.add("duration", duration);
        o.add("start_location", location(a));
        o.add("end_location", location(z));
        return o;
    }

    static JsonObject location(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    /** The points in the encoded polyline format (1e-5 degree steps, each a zigzag delta in 5-bit groups). */
    static JsonObject polyline(double[]... points) {
        StringBuilder sb = new StringBuilder();
        long last[] = {0, 0};
        for (double[] p : points) {
            for (int i = 0; i < 2; i++) {
                long v = Math.round(p[i] * 1e5), d = v - last[i];
                last[i] = v;
                d = d < 0 ? ~(d << 1) : d << 1;
                for (; d >= 0x20; d >>= 5) sb.append((char) ((0x20 | (d & 0x1f)) + 63));
                sb.append((char) (d + 63));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("points", sb.toString());
        return o;
    }
}
