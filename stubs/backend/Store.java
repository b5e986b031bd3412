/*
 * The backend stand-in's state (see BackendServer): tables of JSON rows (users, companies,
 * positions, resumes, deliveries, favourites, follows, ...) seeded from seed.json, plus the codes
 * it has sent, the tickets it has issued and the files it was given. All in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Other seeded values that are one object, not a table (version, dictionaries). */
    final JsonObject seed;
    /** Codes sent: "sms:country:phone" or "email:address" or "captcha:key" to the code. */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> tickets = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();
    private int lastId = 100000;

    Store() {
        seed = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
            tables.put(e.getKey(), rows);
        }
    }

    List<JsonObject> all(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return all(table).stream().filter(p).collect(Collectors.toList());
    }

    /** Rows whose field k holds v (compared as text). */
    List<JsonObject> where(String table, String k, Object v) {
        return where(table, r -> is(r, k, v));
    }

    JsonObject find(String table, String k, Object v) {
        List<JsonObject> l = where(table, k, v);
        return l.isEmpty() ? null : l.get(0);
    }

    static boolean is(JsonObject r, String k, Object v) {
        return r != null && r.has(k) && !r.get(k).isJsonNull() && s(r, k).equals(String.valueOf(v));
    }

    static String s(JsonObject r, String k) {
        JsonElement e = r == null ? null : r.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Adds a row, giving it the next id under idKey when it has none. */
    JsonObject add(String table, String idKey, JsonObject row) {
        if (idKey != null && !row.has(idKey)) row.addProperty(idKey, String.valueOf(nextId()));
        all(table).add(row);
        return row;
    }

    int nextId() {
        return ++lastId;
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    JsonObject userByTicket(String ticket) {
        String id = ticket == null ? null : tickets.get(ticket);
        return id == null ? null : find("users", "user_id", id);
    }

    String issueTicket(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tickets.put(t, s(user, "user_id"));
        return t;
    }

    /** The user's row in a per-user table (resumes, settings), made on first use. */
    JsonObject own(String table, JsonObject user) {
        JsonObject r = find(table, "user_id", s(user, "user_id"));
        if (r == null) {
            r = new JsonObject();
            r.addProperty("user_id", s(user, "user_id"));
            all(table).add(r);
        }
        return r;
    }

    JsonArray list(JsonObject r, String k) {
        if (!r.has(k) || !r.get(k).isJsonArray()) r.add(k, new JsonArray());
        return r.getAsJsonArray(k);
    }

    Object putFile(String path, byte[] body) {
        files.put(path, body);
        BackendServer.Reply rep = new BackendServer.Reply(200, "text/plain", new byte[0]);
        rep.headers.put("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)).toUpperCase() + "\"");
        rep.headers.put("x-oss-request-id", UUID.randomUUID().toString());
        return rep;
    }

    Object file(String path) {
        byte[] b = files.get(path);
        return b == null ? null : new BackendServer.Reply(200, "application/octet-stream", b);
    }
}
