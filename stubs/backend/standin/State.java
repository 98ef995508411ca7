/*
 * The backend stand-in's memory: users and their tokens, and named tables of JSON records, the
 * latter seeded from the files in stubs/backend/data/ (each top-level array there is a table).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {
    public static class User {
        public int id;
        public String email, password, fullName, mobile = "";
        public String provider = "0", socialId;
        public String dateJoined, lastLogin;
        public final JsonObject profile = new JsonObject();
    }

    public final JsonObject seed;
    private final Map<String, JsonArray> tables = new HashMap<>();
    public final Map<String, User> usersByEmail = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private int nextId = 1000;

    public State(JsonObject seed) {
        this.seed = seed;
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) tables.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
        }
    }

    public int newId() {
        return nextId++;
    }

    /** A named table of records; an empty one is made on first use. */
    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    public JsonObject find(String table, String key, Object value) {
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) return e.getAsJsonObject();
        }
        return null;
    }

    public List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) found.add(e.getAsJsonObject());
        }
        return found;
    }

    public User addUser(String email, String password, String fullName) {
        User u = new User();
        u.id = newId();
        u.email = email.toLowerCase();
        u.password = password;
        u.fullName = fullName;
        u.dateJoined = Backend.now();
        usersByEmail.put(u.email, u);
        return u;
    }

    public User userByEmail(String email) {
        return email == null ? null : usersByEmail.get(email.toLowerCase());
    }

    public User userByToken(String token) {
        return usersByToken.get(token);
    }

    /** A new token for the user; earlier ones stay valid until logout or a password change. */
    public String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, u);
        u.lastLogin = Backend.now();
        return token;
    }

    public void revokeTokens(User u) {
        usersByToken.values().removeIf(x -> x == u);
    }
}
