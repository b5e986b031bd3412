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

    /**
     * A message as MessageBean: the sender (system, or the company with its logo) and the position it
     * is about as the message's card reads it (id, name, salary, place, experience, education, date), or [].
     */
    private static JsonObject message(JsonObject m) {
        JsonObject o = m.deepCopy(), c = STORE.find("companies", "company_id", s(m, "company_id"));
        JsonObject p = STORE.find("positions", "job_id", s(m, "job_id"));
        o.addProperty("sender", c == null ? "系统消息" : s(c, "company_name"));
        o.addProperty("company_logo", s(c, "company_logo"));
        Map<String, Object> card = p == null ? null : Jobs.item(p);
        if (card != null) card.keySet().retainAll(List.of("job_id", "job_name", "salary", "work_place", "exp", "education", "update_time"));
        o.add("job_info", card == null ? new com.google.gson.JsonArray() : BackendServer.GSON.toJsonTree(card));
        return o;
    }

    static void register() {
        on("v1/message/lists", r -> {
            List<JsonObject> l = mine("messages", r.user(), null, null);
            long unread = l.stream().filter(m -> is(m, "is_read", "0")).count();
            List<JsonObject> out = new ArrayList<>();
            l.forEach(m -> out.add(message(m)));
            return ok(Map.of("list", out, "count", l.size(), "need_rec", unread));
        });
        on("v1/message/detail/*", r -> {
            JsonObject m = mine("messages", r.user(), "message_id", r.tail).stream().findFirst().orElse(null);
            if (m == null) throw new Fail(404, "消息不存在");
            m.addProperty("is_read", "1");
            return ok(message(m));
        });
        on("v1/message/system/*", r -> {
            JsonObject u = r.user();
            STORE.all("messages").removeIf(m -> is(m, "user_id", s(u, "user_id")) && is(m, "message_id", r.tail));
            return ok(null);
        });
        on("v1/message/read/*", More::markRead);
        on("user/status", Mine::status);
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
            m.put("job_status", Jobs.stopped(p) ? "0" : "1"); // "1" recruiting, else stopped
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
                    .forEach(c -> l.add(Map.of("id", s(c, "company_id"), "value", s(c, "company_name"))));
            return ok(l);
        });
        on("user/get_subscribe", r -> {
            JsonObject sub = STORE.find("subscriptions", "user_id", s(r.user(), "user_id"));
            // none: an entity without id, which the screen shows as a new subscription
            return ok(sub == null ? new JsonObject() : Resume.named(sub.deepCopy(), "position", "job", "area", "area", "salary", "salary-scope", "company_industry", "company-industry",
                    "work_year", "work-year", "education", "degree", "room_board", "accommodation", "update_time", "search-update-time",
                    "subscribe_frequency", "subscribe-rate-new"));
        });
        on("user/set_subscribe", r -> {
            JsonObject sub = STORE.own("subscriptions", r.user());
            if (!sub.has("id")) sub.addProperty("id", String.valueOf(STORE.nextId()));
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

    /** The "mine" page's counts and the resume's state (MainPageState), from the user's rows. */
    private static Object status(BackendServer.Req r) {
        JsonObject u = r.user(), res = Resume.resume(u), base = Resume.section(res, "get_base");
        List<JsonObject> ds = mine("deliveries", u, null, null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("applied_num", ds.size());
        String[] k = {"deliver_success_num", "enterprise_view_num", "invitation_for_an_interview_num", "not_appropriate_num"};
        for (int i = 0; i < 4; i++) {
            String st = String.valueOf(i + 1);
            m.put(k[i], ds.stream().filter(d -> is(d, "status", st) && (st.equals("1") || !is(d, "viewed_by_user", "1"))).count());
        }
        m.put("favorited_num", mine("favorites", u, null, null).size());
        m.put("followed_num", mine("follows", u, null, null).size());
        m.put("black_list_num", mine("blocks", u, null, null).size());
        m.put("subscribe_nums", mine("subscriptions", u, null, null).size());
        m.put("unread_message_num", mine("messages", u, "is_read", "0").size());
        m.put("hr_focus_num", ds.stream().filter(d -> !is(d, "status", "1") && !is(d, "look_read", "1") && !is(d, "look_deleted", "1")).count());
        m.put("avatar", s(base, "photo"));
        m.put("true_name", More.trueName(u));
        m.put("description", java.util.stream.Stream.of(s(base, "current_location_name"), s(base, s(base, "degree_name").isEmpty() ? "degree" : "degree_name"), Resume.workYear(base).isEmpty() ? "" : Resume.workYear(base) + "年经验")
                .filter(x -> !x.isEmpty()).collect(java.util.stream.Collectors.joining(" | ")));
        Map<String, Integer> info = new LinkedHashMap<>();
        for (String x : new String[]{"get_base", "get_edu_exps", "get_intention", "get_work_exps"}) info.put(x, Resume.filled(res, x));
        m.put("resume_info", info);
        m.put("resume_complete", String.valueOf(Jobs.num(s(Resume.section(Resume.all(res), "get_base"), "completeness")) / 100));
        m.put("resume_status", (int) Jobs.num(s(base, "privacy")));
        m.put("is_need_fill_micro_resume", s(base, "true_name").isEmpty() ? 1 : 0);
        JsonObject sv = STORE.seed.getAsJsonObject("version");
        m.put("service_phone", s(sv, "service_phone"));
        m.put("service_time", s(sv, "service_time"));
        return ok(m);
    }
}
