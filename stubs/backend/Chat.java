/*
 * Backend stand-in (see BackendServer): the chat relay of the NIM stand-in, the VOD upload stand-in's
 * /vod/upload and the OSS upload key. The relay (/nim/...): login checks an account and the token the
 * backend issued; send stores a message (numbered, timed, unread) for its receiver; poll answers the
 * messages and read receipts numbered after "since" for an account; history, messages by uuid, recent
 * contacts, read (marks a peer's messages read and leaves the sender a receipt), delete and user infos.
 */
package backend;

import static backend.BackendServer.STORE;
import static backend.BackendServer.ok;
import static backend.BackendServer.on;
import static backend.Store.s;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import backend.BackendServer.Req;

final class Chat {
    private static int seq;
    private static long lastTime;

    static void register() {
        on("nim/login", r -> Map.of("code", account(r.get("account"), r.get("token")) != null ? 200 : 302));
        on("nim/send", r -> {
            if (account(r.get("from"), r.get("token")) == null) return Map.of("code", 302);
            if (account(r.get("to"), null) == null) return Map.of("code", 404);
            JsonObject m = r.json.deepCopy();
            m.remove("token");
            m.addProperty("id", ++seq);
            m.addProperty("time", lastTime = Math.max(System.currentTimeMillis(), lastTime + 1));
            m.addProperty("read", false);
            STORE.add("im", null, m);
            STORE.all("im_deleted").removeIf(d -> pair(d, s(m, "from"), s(m, "to")) || pair(d, s(m, "to"), s(m, "from")));
            return Map.of("code", 200, "message", m);
        });
        on("nim/poll", r -> {
            String a = r.get("account");
            if (account(a, r.get("token")) == null) return Map.of("code", 302);
            long since = (long) Jobs.num(r.get("since"));
            boolean fresh = since < 0;
            return Map.of("code", 200, "last", Math.max(seq, since),
                    "messages", fresh ? List.of() : STORE.where("im", m -> s(m, "to").equals(a) && m.get("id").getAsLong() > since),
                    "receipts", fresh ? List.of() : STORE.where("im_receipts", x -> s(x, "to").equals(a) && x.get("id").getAsLong() > since));
        });
        on("nim/history", r -> {
            long anchor = (long) Jobs.num(r.get("anchor"));
            boolean old = !"new".equals(r.get("direction"));
            long t = old && anchor <= 0 ? Long.MAX_VALUE : anchor;
            int limit = r.get("limit").isEmpty() ? 20 : Integer.parseInt(r.get("limit"));
            List<JsonObject> l = between(r.get("account"), r.get("peer")).stream()
                    .filter(m -> old ? time(m) < t : time(m) > t)
                    .sorted(Comparator.comparingLong(m -> old ? -time(m) : time(m))).limit(limit)
                    .sorted(Comparator.comparingLong(Chat::time)).collect(Collectors.toList());
            return Map.of("code", 200, "messages", l);
        });
        on("nim/messages", r -> {
            List<String> ids = List.of(r.get("uuids").split(","));
            return Map.of("code", 200, "messages", STORE.where("im", m -> ids.contains(s(m, "uuid"))));
        });
        on("nim/recent", r -> Map.of("code", 200, "contacts", recent(r.get("account"))));
        on("nim/read", r -> {
            String a = r.get("account"), peer = r.get("peer");
            List<String> peers = new ArrayList<>();
            for (JsonObject m : STORE.where("im", m -> s(m, "to").equals(a) && !m.get("read").getAsBoolean()
                    && (peer.isEmpty() || s(m, "from").equals(peer)))) {
                m.addProperty("read", true);
                if (!peers.contains(s(m, "from"))) peers.add(s(m, "from"));
            }
            for (String p : peers) {
                JsonObject x = new JsonObject();
                x.addProperty("id", ++seq);
                x.addProperty("to", p);
                x.addProperty("sessionId", a);
                x.addProperty("time", System.currentTimeMillis());
                STORE.add("im_receipts", null, x);
            }
            return Map.of("code", 200);
        });
        on("nim/delete", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("account", r.get("account"));
            d.addProperty("peer", r.get("peer"));
            STORE.add("im_deleted", null, d);
            return Map.of("code", 200);
        });
        on("nim/users", r -> {
            List<Map<String, String>> l = new ArrayList<>();
            for (String a : r.get("accounts").split(",")) {
                JsonObject u = account(a, null);
                if (u == null) continue;
                String name = u.has("company_name") ? s(u, "hr_name") + "@" + s(u, "company_name") : s(u, "true_name").isEmpty() ? s(u, "user_name") : s(u, "true_name");
                l.add(Map.of("account", a, "name", name, "avatar", u.has("company_logo") ? s(u, "company_logo") : s(u, "avatar")));
            }
            return Map.of("code", 200, "users", l);
        });
        on("vod/upload", Chat::vodUpload);
        // OSS upload key: the OSS SDK then PUTs the object to this server, which keeps it (Store.putFile)
        on("oss", r -> {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("host", "https://" + r.host);
            m.put("dir", r.get("folder").isEmpty() ? "" : r.get("folder") + "/");
            m.put("fileUrl", "https://" + r.host + "/");
            // The key id, secret and token are random strings made here, not credentials issued by
            // Alibaba Cloud STS, so the real OSS service would not accept them.
            m.put("accessKeyId", "STS." + UUID.randomUUID().toString().substring(0, 8));
            m.put("accessKeySecret", UUID.randomUUID().toString());
            m.put("securityToken", UUID.randomUUID().toString());
            m.put("expiration", java.time.Instant.now().plusSeconds(3600).toString().replaceAll("\\.\\d+", ""));
            return ok(m);
        });
    }

    /** The chat account with this accid (user or company), checked against token unless that is null. */
    static JsonObject account(String accid, String token) {
        for (String t : new String[]{"users", "companies"}) {
            JsonObject a = STORE.find(t, "accid", accid);
            if (a != null && !accid.isEmpty()) return token == null || s(a, "token").equals(token) ? a : null;
        }
        return null;
    }

    private static boolean pair(JsonObject d, String a, String b) {
        return s(d, "account").equals(a) && s(d, "peer").equals(b);
    }

    private static long time(JsonObject m) {
        return m.get("time").getAsLong();
    }

    private static List<JsonObject> between(String a, String b) {
        return STORE.where("im", m -> s(m, "from").equals(a) && s(m, "to").equals(b) || s(m, "from").equals(b) && s(m, "to").equals(a));
    }

    private static List<Map<String, Object>> recent(String a) {
        Map<String, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject m : STORE.all("im")) {
            String peer = s(m, "from").equals(a) ? s(m, "to") : s(m, "to").equals(a) ? s(m, "from") : null;
            if (peer == null || STORE.all("im_deleted").stream().anyMatch(d -> pair(d, a, peer))) continue;
            last.put(peer, m);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        last.forEach((peer, m) -> {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("contactId", peer);
            c.put("sessionType", "P2P");
            c.put("recentMessageId", s(m, "uuid"));
            c.put("fromAccount", s(m, "from"));
            c.put("msgType", s(m, "msgType"));
            c.put("content", s(m, "content"));
            c.put("time", time(m));
            c.put("unreadCount", between(a, peer).stream().filter(x -> s(x, "to").equals(a) && !x.get("read").getAsBoolean()).count());
            c.put("read", m.get("read").getAsBoolean());
            out.add(c);
        });
        out.sort(Comparator.comparingLong(c -> -(long) c.get("time")));
        return out;
    }

    /** Keeps the uploaded video or image; the auth must be one the backend gave out (v1/vod...). */
    private static Object vodUpload(Req r) {
        JsonObject auth = STORE.find("vod_auth", "auth", r.get("uploadAuth"));
        if (auth == null || !r.files.containsKey("file")) return Map.of("code", 403, "message", "unknown uploadAuth");
        String path = "vod/" + s(auth, "media_id") + "/" + r.get("file");
        STORE.files.put(path, r.files.get("file"));
        auth.addProperty("url", "https://" + r.host + "/" + path);
        auth.addProperty("uploaded", "1");
        return Map.of("code", 200, "videoId", s(auth, "media_id"), "url", s(auth, "url"));
    }
}
