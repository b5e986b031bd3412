/*
 * Backend stand-in (see BackendServer): system messages, a company's chat contact, blocked
 * companies and position subscriptions.
 */
package backend;

import static backend.BackendServer.STORE;
import static backend.BackendServer.ok;
import static backend.BackendServer.on;
import static backend.Jobs.mine;
import static backend.Jobs.row;
import static backend.Store.is;
import static backend.Store.s;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;

final class Mine {

    static void register() {
        on("v1/message/lists", r -> {
            List<JsonObject> l = mine("messages", r.user(), null, null);
            long unread = l.stream().filter(m -> is(m, "is_read", "0")).count();
            return ok(Map.of("list", l, "count", l.size(), "need_rec", unread));
        });
        on("v1/message/detail/*", r -> {
            JsonObject m = mine("messages", r.user(), "msg_id", r.tail).stream().findFirst().orElse(null);
            if (m == null) throw new Fail(404, "消息不存在");
            m.addProperty("is_read", "1");
            return ok(m);
        });
        on("v1/message/system/*", r -> {
            JsonObject u = r.user();
            STORE.all("messages").removeIf(m -> is(m, "user_id", s(u, "user_id")) && is(m, "msg_id", r.tail));
            return ok(null);
        });
        on("v1/message/read/*", More::markRead);
        // a company's chat: whether the user may contact it (after applying, or when it allows all)
        on("v1/company/contact/*", r -> {
            JsonObject u = r.user();
            boolean applied = !mine("deliveries", u, "company_id", r.tail).isEmpty();
            return ok(Map.of("is_allow_contact", applied || !s(STORE.find("companies", "company_id", r.tail), "accid").isEmpty() ? "1" : "0"));
        });
        on("v1/job/allow/*", r -> {
            JsonObject p = STORE.find("positions", "job_id", r.tail);
            if (p == null) throw new Fail(404, "职位不存在");
            JsonObject u = r.userOrNull();
            Map<String, String> m = new LinkedHashMap<>();
            m.put("job_status", "1");
            m.put("is_applied", u != null && !mine("deliveries", u, "job_id", r.tail).isEmpty() ? "1" : "0");
            m.put("job_name", s(p, "job_name"));
            return ok(m);
        });
        on("user/Black_list", r -> {
            List<Map<String, String>> l = new ArrayList<>();
            for (JsonObject b : mine("blocks", r.user(), null, null)) {
                l.add(Map.of("c_userid", s(b, "company_id"), "company_name", s(STORE.find("companies", "company_id", s(b, "company_id")), "company_name")));
            }
            return ok(Map.of("list", l, "work_list", List.of()));
        });
        on("user/AddToBlacklist", r -> {
            JsonObject u = r.user();
            if (STORE.find("companies", "company_id", r.get("id")) == null) throw new Fail(404, "企业不存在");
            if (mine("blocks", u, "company_id", r.get("id")).isEmpty()) STORE.add("blocks", null, row("user_id", s(u, "user_id"), "company_id", r.get("id")));
            return ok(null);
        });
        on("user/remove_from_blacklist", r -> {
            JsonObject u = r.user();
            STORE.all("blocks").removeIf(b -> is(b, "user_id", s(u, "user_id")) && is(b, "company_id", r.get("id")));
            return ok(null);
        });
        on("v1/company/keyword", r -> {
            String k = Jobs.first(r, "name", "keyword");
            List<Map<String, String>> l = new ArrayList<>();
            STORE.where("companies", c -> !k.isEmpty() && s(c, "company_name").contains(k))
                    .forEach(c -> l.add(Map.of("id", s(c, "company_id"), "company_name", s(c, "company_name"))));
            return ok(l);
        });
        on("user/get_subscribe", r -> {
            JsonObject sub = STORE.find("subscriptions", "user_id", s(r.user(), "user_id"));
            if (sub == null) throw new Fail(404, "暂无订阅");
            return ok(sub);
        });
        on("user/set_subscribe", r -> {
            JsonObject sub = STORE.own("subscriptions", r.user());
            r.p.forEach((k, v) -> {
                if (!k.equals("user_ticket") && !k.equals("appchannel")) sub.addProperty(k, v);
            });
            return ok(null);
        });
        on("user/del_subscribe", r -> {
            STORE.all("subscriptions").removeIf(x -> is(x, "user_id", s(r.user(), "user_id")));
            return ok(null);
        });
    }
}
