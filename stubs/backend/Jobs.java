/*
 * Backend stand-in (see BackendServer): the start (data versions, device report, location,
 * notices, dictionaries), positions, companies, search and applying.
 */
package backend;

import static backend.BackendServer.STORE;
import static backend.BackendServer.ok;
import static backend.BackendServer.on;
import static backend.Store.is;
import static backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

final class Jobs {

    static void register() {
        on("data/version", r -> {
            JsonObject v = STORE.seed.getAsJsonObject("version");
            Map<String, String> m = new LinkedHashMap<>();
            v.entrySet().forEach(e -> m.put(e.getKey(), e.getValue().getAsString()));
            m.put("upgrade_app", String.valueOf(newer(s(v, "version_name"), r.get("version"))));
            return ok(m);
        });
        on("personal/launch", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("device", r.get("device"));
            d.addProperty("type", r.get("type"));
            JsonObject u = r.userOrNull();
            d.addProperty("user_id", u == null ? "" : s(u, "user_id"));
            STORE.all("devices").removeIf(x -> Store.is(x, "device", r.get("device")));
            STORE.add("devices", null, d);
            return ok(null);
        });
        on("v1/location", Jobs::location);
        on("v1/location/trans", Jobs::trans);
        on("user/notice_status", r -> ok(Map.of("notice_status", s(STORE.own("settings", r.user()), "notice_confirmed").isEmpty() ? "0" : "1")));
        on("user/notice_confirm", r -> {
            STORE.own("settings", r.user()).addProperty("notice_confirmed", "1");
            return ok(null);
        });
        on("v1/home_recommend", Jobs::recommend);
        on("v1/job/recommends", Jobs::recommend);
        // is_subscribe 1: the positions of the user's subscription (is_subscribe 0 in the answer when there is none)
        on("v1/search/job", r -> {
            JsonObject sub = r.get("is_subscribe").equals("1") ? STORE.find("subscriptions", "user_id", s(r.user(), "user_id")) : null;
            if (sub != null) for (String k : new String[]{"keyword", "area", "position", "company_industry"}) r.p.put(k, s(sub, k));
            if (sub != null) r.p.put("salary_min", option("salary-scope", s(sub, "salary")).replaceAll("\\D.*", ""));
            List<JsonObject> l = r.get("is_subscribe").equals("1") && sub == null ? List.of() : search(r);
            return ok(page(r, l, Map.of("need_rec", l.isEmpty() ? 1 : 0, "is_subscribe", sub == null ? 0 : 1)));
        });
        // positions like the given ones (same category or area) that the search did not give
        on("v1/search/recommend", r -> {
            List<String> ids = List.of(r.get("ids").split(","));
            List<JsonObject> given = STORE.where("positions", p -> ids.contains(s(p, "job_id")));
            return ok(page(r, recruiting(p -> !ids.contains(s(p, "job_id")) && (given.isEmpty()
                    || given.stream().anyMatch(g -> s(g, "category").equals(s(p, "category")) || s(g, "area").equals(s(p, "area"))))), Map.of()));
        });
        on("v1/search/hot", r -> {
            Map<String, Integer> n = new LinkedHashMap<>();
            STORE.all("searches").forEach(x -> n.merge(s(x, "word"), 1, Integer::sum));
            recruiting(p -> true).forEach(p -> n.putIfAbsent(s(p, "job_name"), 0));
            List<Map<String, String>> l = new ArrayList<>();
            n.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10)
                    .forEach(e -> l.add(Map.of("word", e.getKey(), "order", String.valueOf(l.size() + 1))));
            return ok(l);
        });
        on("v1/search/lenovo", r -> {
            String k = r.get("keyword");
            Set<String> jobs = new LinkedHashSet<>(), companies = new LinkedHashSet<>();
            recruiting(p -> true).forEach(p -> {
                if (s(p, "job_name").contains(k)) jobs.add(s(p, "job_name"));
            });
            STORE.all("companies").forEach(c -> {
                if (s(c, "company_name").contains(k)) companies.add(s(c, "company_name"));
            });
            return ok(Map.of("job", jobs, "company", companies, "company_num", companies.size(), "totals", Map.of("company_num", companies.size())));
        });
        on("v1/company/search", r -> {
            String k = first(r, "keyword", "name", "key"), area = first(r, "area", "current_city", "location");
            List<Map<String, Object>> l = new ArrayList<>();
            for (JsonObject c : STORE.where("companies", c -> s(c, "company_name").contains(k) && inArea(s(c, "area"), area))) {
                l.add(Map.of("c_userid", Integer.parseInt(s(c, "company_id")), "company_name", s(c, "company_name"), "company_logo", s(c, "company_logo"),
                        "company_industry", s(c, "industry"), "employees_number", s(c, "company_size"), "current_location", Resume.area(s(c, "area"))));
            }
            int from = Math.min(l.size(), (r.page() - 1) * 20);
            return ok(Map.of("count", l.size(), "list", l.subList(from, Math.min(l.size(), from + 20))));
        });
        on("v1/job/*", r -> {
            JsonObject p = STORE.find("positions", "job_id", r.tail);
            if (p == null) throw new Fail(404, "职位不存在");
            return ok(detail(p, r.userOrNull()));
        });
        on("v1/job/read", r -> {
            JsonObject u = r.user();
            if (STORE.where("reads", x -> is(x, "user_id", s(u, "user_id")) && is(x, "job_id", r.get("job_id"))).isEmpty()) {
                STORE.add("reads", null, row("user_id", s(u, "user_id"), "job_id", r.get("job_id")));
            }
            return ok(null);
        });
        on("v1/job/select", r -> ok(page(r, recruiting(p -> is(p, "company_id", r.get("company_id"))
                && inArea(s(p, "area"), r.get("city")) && (r.get("category").isEmpty() || inCategory(s(p, "category"), r.get("category")))), Map.of())));
        on("v1/job/running", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            List<JsonObject> l = recruiting(p -> is(p, "company_id", r.get("company_id")));
            m.put("cityList", keyValues(l, "area", "job_area"));
            m.put("categoryList", keyValues(l, "category", "job_name"));
            return ok(m);
        });
        on("v1/company/*", r -> {
            JsonObject c = STORE.find("companies", "company_id", r.tail);
            if (c == null) throw new Fail(404, "企业不存在");
            return ok(company(c, r.userOrNull()));
        });
        on("v1/job/health", r -> {
            List<Map<String, String>> l = new ArrayList<>();
            STORE.where("companies", "health_care", "1").forEach(c -> l.add(Map.of("c_userid", s(c, "company_id"), "company_banner", s(c, "company_logo"))));
            return ok(Map.of("list", l, "count", l.size()));
        });
        on("user/add_favorite_job", r -> {
            JsonObject u = r.user();
            for (String id : first(r, "job_id", "job_ids", "ids").split(",")) {
                if (STORE.find("positions", "job_id", id) == null) throw new Fail(404, "职位不存在");
                if (mine("favorites", u, "job_id", id).isEmpty()) {
                    STORE.add("favorites", null, row("user_id", s(u, "user_id"), "job_id", id, "favorite_date", today()));
                }
            }
            return ok(null);
        });
        on("user/delete_favorite_job", r -> {
            JsonObject u = r.user();
            List<String> ids = List.of(first(r, "job_id", "job_ids", "ids").split(","));
            STORE.all("favorites").removeIf(x -> is(x, "user_id", s(u, "user_id")) && ids.contains(s(x, "job_id")));
            return ok(null);
        });
        on("user/favorited_jobs", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (JsonObject f : mine("favorites", r.user(), null, null)) {
                Map<String, Object> d = detail(STORE.find("positions", "job_id", s(f, "job_id")), r.user());
                d.put("favorite_date", s(f, "favorite_date"));
                l.add(d);
            }
            return ok(Map.of("list", l, "count", l.size()));
        });
        on("user/follow_company", r -> {
            JsonObject u = r.user();
            if (STORE.find("companies", "company_id", r.get("company_id")) == null) throw new Fail(404, "企业不存在");
            if (mine("follows", u, "company_id", r.get("company_id")).isEmpty()) {
                STORE.add("follows", null, row("user_id", s(u, "user_id"), "company_id", r.get("company_id"), "followed_date", today()));
            }
            return ok(null);
        });
        BackendServer.Handler unfollow = r -> {
            JsonObject u = r.user();
            STORE.all("follows").removeIf(x -> is(x, "user_id", s(u, "user_id")) && is(x, "company_id", r.get("company_id")));
            return ok(null);
        };
        on("user/unfollow_company", unfollow);
        on("user/delete_myfollowed", unfollow);
        on("user/followed_companies", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (JsonObject f : mine("follows", r.user(), null, null)) {
                JsonObject c = STORE.find("companies", "company_id", s(f, "company_id"));
                List<JsonObject> jobs = recruiting(p -> is(p, "company_id", s(c, "company_id")));
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"company_id", "company_name", "company_logo"}) m.put(k, s(c, k));
                m.put("employees_number", s(c, "company_size"));
                m.put("industry_star", s(c, "industry"));
                m.put("current_location", Resume.area(s(c, "area")));
                m.put("followed_date", s(f, "followed_date"));
                m.put("jobs_num", String.valueOf(jobs.size()));
                m.put("new_job_name", jobs.isEmpty() ? "" : s(jobs.get(jobs.size() - 1), "job_name"));
                l.add(m);
            }
            return ok(Map.of("list", l, "count", l.size()));
        });
        on("user/followed_com_jobs", r -> {
            List<String> ids = mine("follows", r.user(), null, null).stream().map(f -> s(f, "company_id")).collect(Collectors.toList());
            return ok(page(r, recruiting(p -> ids.contains(s(p, "company_id"))), Map.of()));
        });
        on("v1/user/apply", Jobs::apply);
        on("user/Delivery", r -> {
            JsonObject u = r.user();
            String type = r.get("type");
            List<Map<String, Object>> l = new ArrayList<>();
            for (JsonObject d : mine("deliveries", u, null, null)) {
                if (!type.equals("0") && !type.isEmpty() && !is(d, "status", type)) continue;
                JsonObject p = STORE.find("positions", "job_id", s(d, "job_id"));
                Map<String, Object> m = new LinkedHashMap<>(item(p));
                m.put("company_id", s(p, "company_id"));
                m.put("apply_time", s(d, "apply_time"));
                m.put("time", s(d, "apply_time"));
                m.put("time_sort", s(d, "apply_time"));
                m.put("type", s(d, "status"));
                m.put("clickable", s(d, "reminded").isEmpty() ? "1" : "0");
                m.put("is_stop", stopped(p) ? "1" : "0");
                m.put("is_view_user", s(d, "status").equals("1") ? "0" : "1");
                m.put("is_click_user", s(d, "viewed_by_user").isEmpty() ? "0" : "1");
                m.put("is_allow_contact", contact(p) ? "1" : "0");
                l.add(m);
            }
            return ok(l);
        });
        on("user/ReadResume", r -> {
            mine("deliveries", r.user(), "status", r.get("type")).forEach(d -> d.addProperty("viewed_by_user", "1"));
            return ok(null);
        });
        on("user/DeliveryDel", r -> {
            JsonObject u = r.user();
            STORE.all("deliveries").removeIf(d -> is(d, "user_id", s(u, "user_id")) && is(d, "job_id", r.get("job_id")));
            return ok(null);
        });
        on("resume/remindhr", r -> {
            List<JsonObject> l = mine("deliveries", r.user(), "company_id", r.get("company_id"));
            if (l.isEmpty()) throw new Fail(404, "没有投递记录");
            for (JsonObject d : l) {
                if (!s(d, "reminded").isEmpty()) throw new Fail(409, "今天已提醒过");
                d.addProperty("reminded", today());
                track(d, "已提醒HR查看");
            }
            return ok(null);
        });
        on("user/get_resume_tracks", r -> {
            JsonObject d = mine("deliveries", r.user(), "job_id", r.get("job_id")).stream().findFirst().orElse(null);
            if (d == null) throw new Fail(404, "没有投递记录");
            Map<String, Object> m = new LinkedHashMap<>();
            JsonArray t = STORE.list(d, "tracks");
            // the state's name, and for an invitation the interview's time and place
            JsonObject inv = d.has("invite_info") ? d.getAsJsonObject("invite_info") : null;
            m.put("track_status", Map.of("trackStatus", s(t.get(t.size() - 1).getAsJsonObject(), "trackAbbr"),
                    "trackText", inv == null ? "" : "面试时间：" + s(inv, "start_time") + "\n面试地点：" + s(inv, "address")));
            m.put("track_text", t);
            Map<String, Object> job = item(STORE.find("positions", "job_id", s(d, "job_id")));
            job.put("contact", s(STORE.find("companies", "company_id", s(d, "company_id")), "hr_phone"));
            m.put("job_info", job);
            if (d.has("invite_info")) m.put("invite_info", d.get("invite_info"));
            return ok(m);
        });
        on("jobsite/index/qrcode", Jobs::qrCode);
        on("share/index/qrcode", Jobs::qrCode);
        for (String lang : new String[]{"cn", "en"}) {
            on("dict/ve/" + lang + "/common/*", Jobs::dictionary);
            on("dict/ve/" + lang + "/app/*", Jobs::dictionary);
        }
    }

    static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static String today() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String first(Req r, String... keys) {
        for (String k : keys) if (!r.get(k).isEmpty()) return r.get(k);
        return "";
    }

    /** The user's rows of a table, those whose field k holds v when k is given. */
    static List<JsonObject> mine(String table, JsonObject u, String k, String v) {
        return STORE.where(table, x -> is(x, "user_id", s(u, "user_id")) && (k == null || is(x, k, v)));
    }

    /** Whether an area code lies in the wanted ones (comma separated; a province holds its cities). */
    static boolean inArea(String code, String wanted) {
        for (String w : wanted.split(",")) {
            w = w.trim();
            if (w.isEmpty() || w.equals("0") || w.equals("-1") || code.equals(w) || w.endsWith("0000") && code.startsWith(w.substring(0, 2))) return true;
        }
        return false;
    }

    /** Whether the position has stopped recruiting (its stored is_stop). */
    static boolean stopped(JsonObject p) {
        return is(p, "is_stop", "1");
    }

    /** Whether the user may chat about the position: it still recruits and its company has a chat account. */
    static boolean contact(JsonObject p) {
        return !stopped(p) && !s(STORE.find("companies", "company_id", s(p, "company_id")), "accid").isEmpty();
    }

    /** The positions that still recruit and meet the condition. */
    static List<JsonObject> recruiting(java.util.function.Predicate<JsonObject> f) {
        return STORE.where("positions", p -> !stopped(p) && f.test(p));
    }

    /**
     * The position's applicants and where the user stands among them (Position.MatchRanking): the
     * count of its deliveries, the match of the user's resume (none when logged out) in words, and
     * the user's rank by match among the applicants, the user included.
     */
    static Map<String, String> ranking(JsonObject p, JsonObject u) {
        List<JsonObject> ds = STORE.where("deliveries", "job_id", s(p, "job_id"));
        int all = match(u == null ? null : s(u, "user_id"), p), rank = 1;
        for (JsonObject d : ds) if (!is(d, "user_id", s(u, "user_id")) && match(s(d, "user_id"), p) > all) rank++;
        return Map.of("apply_nums", String.valueOf(ds.size()), "competitiveRank", String.valueOf(rank),
                "matching_cn", all >= 80 ? "非常匹配" : all >= 60 ? "匹配" : "不太匹配");
    }

    /** The match (percent) of a user's resume, as far as there is one, with the position. */
    private static int match(String userId, JsonObject p) {
        JsonObject res = userId == null ? null : STORE.find("resumes", "user_id", userId);
        return Integer.parseInt(Services.match(res == null ? new JsonObject() : res, p).get("all"));
    }

    /** Whether a job code lies in the wanted one (an upper level pads its code with "00": 010100 holds 010101). */
    static boolean inCategory(String code, String wanted) {
        return code.startsWith(wanted.replaceAll("(00)+$", ""));
    }

    /**
     * Positions matching keyword, area, category, salary (yuan; a position's range must reach into
     * salary_min..salary_max, 100000 meaning no upper limit), industry, education, room and board,
     * work mode and update time (within that many days); the keyword is kept for hot words.
     */
    static List<JsonObject> search(Req r) {
        String k = r.get("keyword"), cat = r.get("position"), ind = r.get("company_industry");
        double min = num(r.get("salary_min")), max = num(r.get("salary_max"));
        if (!k.isEmpty()) STORE.add("searches", null, row("word", k));
        return recruiting(p -> {
            JsonObject c = STORE.find("companies", "company_id", s(p, "company_id"));
            return (k.isEmpty() || s(p, "job_name").contains(k) || s(c, "company_name").contains(k) || s(p, "description").contains(k))
                    && inArea(s(p, "area"), r.get("area"))
                    && (cat.isEmpty() || cat.equals("0") || List.of(cat.split(",")).stream().anyMatch(x -> inCategory(s(p, "category"), x)))
                    && num(s(p, "salary").replaceAll(".*-", "")) >= min && (max <= 0 || max >= 100000 || num(s(p, "salary").replaceAll("-.*", "")) <= max)
                    && (ind.isEmpty() || ind.equals("0") || List.of(ind.split(",")).contains(industryCode(s(c, "industry"))))
                    && picked(r.get("education"), "degree", s(p, "education")) && picked(r.get("room_board"), "accommodation", s(p, "room_board"))
                    && picked(r.get("work_mode"), "work-mode", s(p, "nature"))
                    && (num(r.get("update_time")) <= 0 || !LocalDate.parse(s(p, "update_time")).plusDays((long) num(r.get("update_time"))).isBefore(LocalDate.now()));
        });
    }

    /** Whether a filter's option code (none, "0" or "-1": no limit) names the value. */
    private static boolean picked(String code, String options, String value) {
        return code.isEmpty() || code.equals("0") || code.equals("-1") || option(options, code).equals(value);
    }

    /** The value of an option code (options.json). */
    static String option(String options, String code) {
        for (JsonElement e : STORE.seed.getAsJsonObject("dict").getAsJsonObject("options").getAsJsonArray(options)) {
            if (s(e.getAsJsonObject(), "code").equals(code)) return s(e.getAsJsonObject(), "value");
        }
        return "";
    }

    private static String industryCode(String name) {
        for (JsonElement e : STORE.seed.getAsJsonObject("dict").getAsJsonObject("options").getAsJsonArray("company-industry")) {
            if (s(e.getAsJsonObject(), "value").equals(name)) return s(e.getAsJsonObject(), "code");
        }
        return "";
    }

    /** One page (20 a page, or size) of positions as list items: BaseListItemModel's list, count and extras. */
    static Map<String, Object> page(Req r, List<JsonObject> all, Map<String, Object> extra) {
        int size = r.get("size").isEmpty() ? 20 : (int) num(r.get("size"));
        int from = Math.min(all.size(), (r.page() - 1) * size);
        List<Map<String, Object>> l = new ArrayList<>();
        all.subList(from, Math.min(all.size(), from + size)).forEach(p -> l.add(item(p)));
        Map<String, Object> m = new LinkedHashMap<>(extra);
        m.put("list", l);
        m.put("count", all.size());
        return m;
    }

    /** A position as a list item (RecommPosition). */
    static Map<String, Object> item(JsonObject p) {
        JsonObject c = STORE.find("companies", "company_id", s(p, "company_id"));
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"job_id", "job_name", "salary", "job_area", "education", "exp", "room_board", "update_time"}) m.put(k, s(p, k));
        m.put("work_place", s(p, "job_area"));
        m.put("c_userid", s(c, "company_id"));
        m.put("company_name", s(c, "company_name"));
        m.put("company_logo", s(c, "company_logo"));
        m.put("company_size", s(c, "company_size"));
        m.put("industry_star", s(c, "industry"));
        m.put("is_urgent", "0");
        m.put("type", "0");
        return m;
    }

    /** A position with its company and the user's marks on it (Position). */
    static Map<String, Object> detail(JsonObject p, JsonObject u) {
        JsonObject c = STORE.find("companies", "company_id", s(p, "company_id"));
        Map<String, Object> m = new LinkedHashMap<>(item(p));
        for (String k : new String[]{"company_id", "recruit_num", "nature", "description"}) m.put(k, s(p, k));
        m.put("conditions", s(p, "education") + " " + s(p, "exp"));
        m.put("work_place", s(c, "address"));
        m.put("contact_name", s(c, "hr_name"));
        m.put("contact_tel", s(c, "hr_phone"));
        m.put("longitude", s(c, "longitude"));
        m.put("latitude", s(c, "latitude"));
        m.put("company_detail", company(c, u));
        m.put("apply_nums", STORE.where("deliveries", "job_id", s(p, "job_id")).size());
        m.put("is_favorited", u != null && !mine("favorites", u, "job_id", s(p, "job_id")).isEmpty() ? 1 : 0);
        m.put("is_applied", u != null && !mine("deliveries", u, "job_id", s(p, "job_id")).isEmpty() ? 1 : 0);
        m.put("is_stop", stopped(p));
        m.put("is_valid", stopped(p) ? 0 : 1);
        m.put("is_allow_contact", contact(p) ? 1 : 0);
        m.put("match_ranking", ranking(p, u));
        m.put("live_data", Map.of()); // no live broadcast of the company
        m.put("transportation", c.has("transportation") ? c.get("transportation") : new JsonArray()); // bus routes near the workplace
        m.put("list", STORE.where("positions", x -> is(x, "company_id", s(p, "company_id")) && !is(x, "job_id", s(p, "job_id")) && !stopped(x))
                .stream().map(Jobs::item).collect(Collectors.toList())); // the company's other running positions
        return m;
    }

    /** A company with the user's follow mark (Company). */
    static Map<String, Object> company(JsonObject c, JsonObject u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"company_id", "company_name", "company_logo", "company_size", "address", "description", "longitude", "latitude"}) m.put(k, s(c, k));
        m.put("industry_star", s(c, "industry"));
        m.put("company_nature", s(c, "industry"));
        m.put("contact_name", s(c, "hr_name"));
        m.put("contact_tel", s(c, "hr_phone"));
        m.put("is_followed", u != null && !mine("follows", u, "company_id", s(c, "company_id")).isEmpty() ? "1" : "0");
        if (c.has("album")) m.put("album", c.get("album")); // the company's photos (Company.Album)
        return m;
    }

    private static List<Map<String, String>> keyValues(List<JsonObject> l, String code, String name) {
        Map<String, String> m = new LinkedHashMap<>();
        l.forEach(p -> m.putIfAbsent(s(p, code), s(p, name)));
        List<Map<String, String>> out = new ArrayList<>();
        m.forEach((k, v) -> out.add(Map.of("mKey", k, "mValue", v)));
        return out;
    }

    static void track(JsonObject d, String text) {
        STORE.list(d, "tracks").add(row("trackAbbr", text, "trackTime", today()));
    }

    /**
     * Home feed: the positions of the home city (city/location, the codes picked on the home tab;
     * none: all) that the home panel's filters leave (those of the search); by match (order 0) those
     * of the user's (or the device's) place first, then the others, each group newest first; order 1
     * newest first; 20 a page; with the navigation grid and the count of positions.
     */
    private static Object recommend(Req r) {
        JsonObject u = r.userOrNull();
        String place = first(r, "current_location");
        JsonObject resume = u == null ? null : STORE.find("resumes", "user_id", s(u, "user_id"));
        for (JsonElement e : resume == null ? new JsonArray() : STORE.list(Resume.section(resume, "get_intention"), "PersonDesiredLocation")) {
            place = s(e.getAsJsonObject(), "location") + "," + place;
        }
        final String where = place;
        boolean byMatch = !r.get("order").equals("1");
        if (r.get("area").isEmpty()) r.p.put("area", first(r, "city", "location"));
        List<JsonObject> l = new ArrayList<>(search(r));
        l.sort(Comparator.comparing((JsonObject p) -> byMatch && (!inArea(s(p, "area"), where) || where.replace(",", "").isEmpty()))
                .thenComparing(p -> s(p, "update_time"), Comparator.reverseOrder()));
        Map<String, Object> pg = page(r, l, Map.of());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", Map.of("data", pg.get("list"), "pager", Map.of("cur", r.page(), "allPages", (l.size() + 19) / 20)));
        m.put("navigation", STORE.all("navigation"));
        m.put("job_nums", String.valueOf(recruiting(p -> true).size()));
        m.put("random", (int) num(r.get("random")) + 1);
        return ok(m);
    }

    /**
     * Applying: 208 when already applied, 443 once when the user has no resume yet (the app then
     * sends again with jump_valid 1), else a new delivery, which the deliveries list then shows.
     */
    private static Object apply(Req r) {
        JsonObject u = r.user();
        JsonObject p = STORE.find("positions", "job_id", r.get("job_id"));
        if (p == null) throw new Fail(404, "职位不存在");
        if (!mine("deliveries", u, "job_id", s(p, "job_id")).isEmpty()) throw new Fail(208, "您已投递过该职位", 208);
        if (STORE.find("resumes", "user_id", s(u, "user_id")) == null && !r.get("jump_valid").equals("1")) {
            throw new Fail(443, "您的简历尚未完善，确定投递吗？", 443);
        }
        JsonObject d = STORE.add("deliveries", null, row("user_id", s(u, "user_id"), "job_id", s(p, "job_id"),
                "company_id", s(p, "company_id"), "status", "1", "apply_time", today()));
        track(d, "投递成功");
        return ok(null);
    }

    /** Whether version a is above b (dotted numbers). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    /** The city nearest to the reported place (the dictionary's cities carry lat/lng). */
    private static Object location(Req r) {
        double lat = num(r.get("latitude")), lng = num(r.get("longitude"));
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonElement e : STORE.seed.getAsJsonObject("dict").getAsJsonArray("area")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("lat")) continue;
            double d = Math.pow(num(s(c, "lat")) - lat, 2) + Math.pow(num(s(c, "lng")) - lng, 2);
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return ok(Map.of("code", s(best, "code"), "value", s(best, "value")));
    }

    /**
     * A workplace on Baidu's map (the sent coordinates, else the company at that address) with the
     * same place in Gaode's frame. The app reads latitude from "longitude" and "gd_lon", longitude
     * from "latitude" and "gd_lat".
     */
    private static Object trans(Req r) {
        double lat = num(r.get("latitude")), lng = num(r.get("longitude"));
        JsonObject c = STORE.find("companies", "address", r.get("address"));
        if (lat == 0 && lng == 0 && c != null) {
            lat = num(s(c, "latitude"));
            lng = num(s(c, "longitude"));
        }
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
        double t = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
        return ok(Map.of("longitude", "" + lat, "latitude", "" + lng,
                "gd_lon", "" + z * Math.sin(t), "gd_lat", "" + z * Math.cos(t)));
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The mini program's QR code (a PNG) for the page in "content", e.g. pages/postDetail/index?501-9001. */
    private static Object qrCode(Req r) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(r.get("content"), com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return new BackendServer.Reply(200, "image/png", out.toByteArray());
    }

    /** job.json, region.json, options.json and notice.json from the seeded dictionaries. */
    private static Object dictionary(Req r) {
        JsonObject dict = STORE.seed.getAsJsonObject("dict");
        JsonObject data = new JsonObject();
        switch (r.tail) {
            case "job.json":
                data.add("job", dict.get("job"));
                break;
            case "region.json":
                data.add("hot-city", dict.get("hot-city"));
                data.add("area", dict.get("area"));
                break;
            case "options.json":
                data = dict.getAsJsonObject("options");
                break;
            case "notice.json":
                JsonObject n = new JsonObject();
                STORE.all("notices").forEach(x -> n.add(s(x, "slot"), x));
                return n;
            default:
                return null;
        }
        JsonObject out = new JsonObject();
        out.addProperty("version", s(STORE.seed.getAsJsonObject("version"), "job_code"));
        out.add("data", data);
        return out;
    }
}
