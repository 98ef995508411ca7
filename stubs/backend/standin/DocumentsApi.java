/* The backend stand-in's endpoints for documents: each property's document list, upload and download URLs, uploads, deletes, shares. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Each property gets its document slots (table "property_documents") from the seeded
 * "document_slots" on first use; document_list/ shows them in the shape of the property's plan:
 * basic {tab: [doc]} or premium {tab: {mandatory|recommended: {name: doc}}}. Files (table
 * "stored_files") are served under STORE + key, key = "/<property id>/<bucket path>/<name>.<ext>":
 * the app reads a key as the part of a storage URL after ".com", as with the real storage host.
 * upload_url/ hands out signed URLs for one method and key; PUT there stores the bytes, GET
 * returns them. Shares are recorded in "document_shares" (no mail leaves this machine).
 */
public class DocumentsApi {
    static final String STORE = "/files/bucket.com";
    static final String[] TABS = {"ownership", "construction", "repository"};

    public static void register(Backend b) {
        State s = b.state;
        Map<String, String> grants = new HashMap<>();

        b.api("GET", "property/{id}/document_list/", r -> documentList(s, property(s, r)));
        b.api("POST", "property/{id}/upload_url/", r -> {
            if (project(s, r)) {
                JsonObject o = new JsonObject();
                o.addProperty("s3_uplaod_url", ProjectsApi.legalDocument(s, r).get("s3path").getAsString());
                return o;
            }
            String id = property(s, r).get("id").getAsString();
            String key = r.field("key_name"), method = r.field("api_method");
            if (key == null || !key.startsWith("/" + id + "/")) throw new Backend.Reply(400, Backend.error("The key must lie under this property's folder /" + id + "/."));
            if (!"PUT".equals(method) && !"GET".equals(method)) throw new Backend.Reply(400, Backend.error("api_method must be GET or PUT."));
            if (method.equals("GET") && file(s, key) == null) throw new Backend.Reply(404, Backend.error("No document is stored under " + key + "."));
            String token = UUID.randomUUID().toString().replace("-", "");
            grants.put(token, method + " " + key);
            JsonObject o = new JsonObject();
            o.addProperty("s3_uplaod_url", Backend.HOST + STORE + key + "?signature=" + token);
            return o;
        });
        b.route("PUT", STORE + "/.+", r -> {
            putFile(s, granted(grants, r), r.body);
            return new Backend.Reply(200, "stored".getBytes(StandardCharsets.UTF_8), "text/plain");
        });
        b.route("GET", STORE + "/.+", r -> {
            JsonObject f = file(s, granted(grants, r));
            if (f == null) throw new Backend.Reply(404, Backend.error("No such file."));
            return new Backend.Reply(200, Base64.getDecoder().decode(f.get("data").getAsString()), type(r.path));
        });
        b.api("POST", "property/{id}/upload/", r -> {
            JsonObject d = document(s, property(s, r), r.field("document_slug"));
            String key = storedKey(s, r, r.field("s3path"));
            if (d.get("multiple_upload").getAsBoolean()) {
                addBill(d, key, new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(new Date()));
            } else {
                record(s, d, key);
            }
            return Backend.success(d.get("display_name").getAsString() + " uploaded.");
        });
        b.api("POST", "property/{id}/uploader/", r -> {
            JsonObject d = document(s, property(s, r), r.field("document_slug"));
            String key = storedKey(s, r, r.field("s3path"));
            String month = r.field("doc_month"), year = r.field("doc_year");
            if (!d.get("multiple_upload").getAsBoolean()) throw new Backend.Reply(400, Backend.error(d.get("display_name").getAsString() + " holds one file, not monthly bills."));
            if (month == null || year == null) throw new Backend.Reply(400, Backend.error("The month and year of the bill are required."));
            addBill(d, key, month + " " + year);
            return Backend.success(d.get("display_name").getAsString() + " of " + month + " " + year + " uploaded.");
        });
        b.api("PUT", "property/{id}/delete_document/", r -> {
            JsonObject d = document(s, property(s, r), r.field("document_slug"));
            if (!d.has("key")) throw new Backend.Reply(400, Backend.error(d.get("display_name").getAsString() + " has no stored file."));
            s.table("stored_files").remove(file(s, d.remove("key").getAsString()));
            d.add("upload_info", new JsonObject());
            return Backend.success(d.get("display_name").getAsString() + " deleted.");
        });
        b.api("POST", "property/{id}/share/", r -> {
            String email = r.field("email"), path = r.field("document_url"), id = r.params.get("id"), key;
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Backend.Reply(400, Backend.error("Enter a valid email address."));
            if (project(s, r)) {
                key = ProjectsApi.legalDocument(s, r).get("s3path").getAsString();
            } else {
                property(s, r);
                key = path == null || path.startsWith("/" + id + "/") ? path : "/" + id + path;
                if (key == null || file(s, key) == null) throw new Backend.Reply(404, Backend.error("No such document of this property."));
            }
            JsonObject share = new JsonObject();
            share.addProperty("id", s.newId());
            share.addProperty("property", Integer.parseInt(id));
            share.addProperty("user_id", r.user.id);
            share.addProperty("email", email);
            share.addProperty("key", key);
            share.addProperty("shared_time", Backend.now());
            s.table("document_shares").add(share);
            return Backend.success("Document shared with " + email + ".");
        });
    }

    /** Whether the path names a builder project (whose legal documents ProjectsApi serves) rather than a property. */
    static boolean project(State s, Backend.Req r) {
        return s.find("properties", "id", r.params.get("id")) == null && s.find("builder_projects", "id", r.params.get("id")) != null;
    }

    /** The property named in the path, if the caller owns it. */
    static JsonObject property(State s, Backend.Req r) {
        State.User u = r.requireUser();
        JsonObject p = s.find("properties", "id", r.params.get("id"));
        if (p == null || p.get("created_by").getAsInt() != u.id) throw new Backend.Reply(404, Backend.error("No such property."));
        return p;
    }

    /** The property's document slots, made from the seeded slots on first use. */
    static List<JsonObject> documents(State s, JsonObject p) {
        List<JsonObject> docs = s.where("property_documents", "property", p.get("id"));
        if (docs.isEmpty()) {
            for (JsonElement e : s.table("document_slots")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                d.add("property", p.get("id"));
                d.add("upload_info", new JsonObject());
                s.table("property_documents").add(d);
            }
            docs = s.where("property_documents", "property", p.get("id"));
        }
        return docs;
    }

    static JsonObject document(State s, JsonObject p, String slug) {
        for (JsonObject d : documents(s, p)) {
            if (d.get("slug").getAsString().equals(slug)) return d;
        }
        throw new Backend.Reply(404, Backend.error("No document " + slug + " for this property."));
    }

    static JsonObject documentList(State s, JsonObject p) {
        boolean premium = p.has("premium") && p.get("premium").getAsBoolean();
        JsonObject list = new JsonObject();
        for (String tab : TABS) {
            JsonObject categories = new JsonObject();
            categories.add("mandatory", new JsonObject());
            categories.add("recommended", new JsonObject());
            list.add(tab, premium ? categories : new JsonArray());
        }
        for (JsonObject d : documents(s, p)) {
            JsonObject doc = new JsonObject();
            for (String k : new String[]{"tab_name", "display_name", "slug", "bucket_path", "priority", "multiple_upload", "upload_info"}) doc.add(k, d.get(k));
            String tab = d.get("tab_name").getAsString();
            if (premium) list.getAsJsonObject(tab).getAsJsonObject(d.get("category").getAsString()).add(d.get("display_name").getAsString(), doc);
            else if (d.get("basic").getAsBoolean()) list.getAsJsonArray(tab).add(doc);
        }
        return list;
    }

    /** A monthly bill: an entry of upload_info.old; the blank s3_url marks the document as a camera roll. */
    static void addBill(JsonObject d, String key, String label) {
        JsonObject info = d.getAsJsonObject("upload_info");
        JsonArray old = info.has("old") ? info.getAsJsonArray("old") : new JsonArray();
        for (JsonElement e : old) {
            if (e.getAsJsonObject().get("display_name").getAsString().equals(label)) throw new Backend.Reply(400, Backend.error("A bill for " + label + " is already stored."));
        }
        JsonObject bill = new JsonObject();
        bill.addProperty("s3path", Backend.HOST + STORE + key);
        bill.addProperty("display_name", label);
        old.add(bill);
        info.addProperty("s3_url", "");
        info.add("old", old);
        d.addProperty("key", key);
    }

    /** Stores a file as the document's upload, as the app's upload does; for tests. Returns the file's key. */
    public static String storeDocument(State s, JsonObject p, String slug, String extension, byte[] data) {
        JsonObject d = document(s, p, slug);
        String key = "/" + p.get("id").getAsString() + "/" + d.get("bucket_path").getAsString() + "/" + slug + extension;
        putFile(s, key, data);
        record(s, d, key);
        return key;
    }

    /** Stores a file as a monthly bill of the document ("Jan", "2024"), as the camera roll does; for tests. */
    public static String storeBill(State s, JsonObject p, String slug, String month, String year, String extension, byte[] data) {
        JsonObject d = document(s, p, slug);
        String key = "/" + p.get("id").getAsString() + "/" + d.get("bucket_path").getAsString() + "/" + slug + "_" + month + "_" + year + extension;
        putFile(s, key, data);
        addBill(d, key, month + " " + year);
        return key;
    }

    /** A stored file: {key, data (Base64)}. */
    static JsonObject file(State s, String key) {
        return s.find("stored_files", "key", key);
    }

    static void putFile(State s, String key, byte[] data) {
        if (file(s, key) != null) s.table("stored_files").remove(file(s, key));
        JsonObject f = new JsonObject();
        f.addProperty("key", key);
        f.addProperty("data", Base64.getEncoder().encodeToString(data));
        s.table("stored_files").add(f);
    }

    /** The document's one file is now the one under key; a replaced file under another key is dropped. */
    static void record(State s, JsonObject d, String key) {
        if (d.has("key") && !d.get("key").getAsString().equals(key)) s.table("stored_files").remove(file(s, d.get("key").getAsString()));
        d.addProperty("key", key);
        JsonObject info = new JsonObject();
        info.addProperty("s3_url", Backend.HOST + STORE + key);
        info.addProperty("size", (Base64.getDecoder().decode(file(s, key).get("data").getAsString()).length + 1023) / 1024 + " KB");
        info.addProperty("uploaded_time", Backend.now());
        d.add("upload_info", info);
    }

    /** The key of an upload URL (the part after STORE, before "?"), which must hold a stored file of this property. */
    static String storedKey(State s, Backend.Req r, String s3path) {
        int at = s3path == null ? -1 : s3path.indexOf(STORE);
        String key = at < 0 ? null : s3path.substring(at + STORE.length()).split("\\?")[0];
        if (key == null || !key.startsWith("/" + r.params.get("id") + "/") || file(s, key) == null) {
            throw new Backend.Reply(400, Backend.error("No file was uploaded to " + s3path + "."));
        }
        return key;
    }

    /** The key of a storage request, if its signature grants this method on it. */
    static String granted(Map<String, String> grants, Backend.Req r) {
        String key = URLDecoder.decode(r.path.substring(STORE.length()), StandardCharsets.UTF_8);
        if (!(r.method + " " + key).equals(grants.get(r.query.get("signature")))) {
            throw new Backend.Reply(403, Backend.error("The signature does not allow " + r.method + " of " + key + "."));
        }
        return key;
    }

    static String type(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "pdf": return "application/pdf";
            case "png": return "image/png";
            case "bmp": return "image/bmp";
            case "jpg": case "jpeg": return "image/jpeg";
            default: return "application/octet-stream";
        }
    }
}
