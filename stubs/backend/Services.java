/*
 * Backend stand-in (see BackendServer): paid services and their orders (client-service/*, pay/request).
 * An order is made unpaid and stays so: the payment request answers the data the pay SDK stand-ins
 * take, and nothing here marks an order paid; what a service gives needs a paid, running order.
 */
package backend;

import static backend.BackendServer.STORE;
import static backend.BackendServer.ok;
import static backend.BackendServer.on;
import static backend.Jobs.first;
import static backend.Jobs.mine;
import static backend.Jobs.row;
import static backend.Jobs.today;
import static backend.Store.is;
import static backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.BackendServer.Fail;

final class Services {

    static void register() {
        on("client-service/index", r -> {
            JsonObject u = r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject sv : STORE.all("services")) {
                JsonObject o = sv.deepCopy();
                JsonObject paid = paid(u, s(sv, "service_id"));
                o.addProperty("status", paid == null ? "0" : "1");
                o.addProperty("end_time", s(paid, "end_time"));
                l.add(o);
            }
            return ok(Map.of("list", l, "count", l.size()));
        });
        on("client-service/index/has-service", r -> {
            JsonObject sv = STORE.find("services", "service_id", r.get("id"));
            if (sv == null) throw new Fail(404, "服务不存在");
            return ok(Map.of("isValid", paid(r.user(), r.get("id")) != null, "isUpgrade", false, "service", s(sv, "service_name")));
        });
        // the order: service id, months, contact for a translation
        on("client-service/pay/create-app-order", r -> {
            JsonObject u = r.user();
            JsonObject sv = STORE.find("services", "service_id", first(r, "id", "service_id"));
            if (sv == null) throw new Fail(404, "服务不存在");
            String months = r.get("number").isEmpty() ? "1" : r.get("number");
            long money = s(sv, "once_price").isEmpty() ? (long) Jobs.num(s(sv, months.equals("3") ? "three_month_price" : "one_month_price"))
                    : is(sv, "service_id", "6") ? translatePrice(u) : (long) Jobs.num(s(sv, "once_price"));
            JsonObject o = STORE.add("orders", null, row("order_num", "D" + STORE.nextId(), "user_id", s(u, "user_id"),
                    "service_id", s(sv, "service_id"), "number", months, "money", String.valueOf(money), "status", "0", "add_time", today()));
            for (String k : new String[]{"name", "email", "phone"}) o.addProperty(k, r.get(k));
            JsonObject check = is(sv, "service_id", "4") ? STORE.find("attestations", "user_id", s(u, "user_id")) : null;
            if (check != null) check.addProperty("order_num", s(o, "order_num"));
            return ok(Map.of("order_num", s(o, "order_num"), "money", money));
        });
        // a payment request for an unpaid order: Alipay's order text or WeChat Pay's fields; the order stays unpaid
        on("pay/request", r -> {
            JsonObject u = r.user();
            JsonObject o = mine("orders", u, "order_num", r.get("order_id")).stream().findFirst().orElse(null);
            if (o == null) throw new Fail(404, "订单不存在");
            if (is(o, "status", "1")) throw new Fail(409, "订单已支付");
            o.addProperty("pay_bank", r.get("pay_bank"));
            String nonce = UUID.randomUUID().toString().replace("-", "");
            if (r.get("pay_bank").equals("client_weixin")) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("appid", "stand-in");
                m.put("partnerid", "stand-in");
                m.put("prepayid", "wx" + s(o, "order_num"));
                m.put("package", "Sign=WXPay");
                m.put("noncestr", nonce);
                m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                m.put("sign", Integer.toHexString((s(o, "order_num") + nonce).hashCode()));
                return ok(m);
            }
            return ok(Map.of("params", "out_trade_no=" + s(o, "order_num") + "&total_amount=" + s(o, "money") + "&nonce=" + nonce));
        });
        on("client-service/translate/count", r -> {
            JsonObject u = r.user();
            return ok(Map.of("count", words(Resume.resume(u)), "money", translatePrice(u)));
        });
        on("client-service/my-service/translate", r -> {
            JsonObject o = need(r.user(), "6");
            int process = o.has("process") ? (int) Jobs.num(s(o, "process")) : 1;
            // the user accepts the English resume once it is written (3) or being revised (4)
            if (r.method.equals("POST")) {
                if (process != 3 && process != 4) throw new Fail(422, "当前状态无法验收");
                o.addProperty("process", process = 5);
            }
            return ok(Map.of("order_num", s(o, "order_num"), "model", Map.of("end_time", s(o, "end_time"), "translate", Map.of("process", process))));
        });
        on("client-service/my-service/refresh", r -> {
            JsonObject o = need(r.user(), "5");
            // until the user sets times: daily type, no times, 30 refreshes a month
            JsonObject ref = STORE.list(o, "refresh").size() > 0 ? STORE.list(o, "refresh").get(0).getAsJsonObject()
                    : row("period", "0", "is_weekend_unuse", "0", "type", "1", "left_number", String.valueOf((int) Jobs.num(s(o, "number")) * 30));
            if (r.method.equals("POST")) {
                ref = row("period", r.get("period"), "is_weekend_unuse", r.get("is_weekend_unuse"), "type", r.get("type"),
                        "left_number", s(ref, "left_number")); // a new setting keeps the refreshes left
                JsonArray a = new JsonArray();
                a.add(ref);
                o.add("refresh", a);
            }
            // the chosen times a day (period: the sum of the slots' bits 1, 2, 4, 8) and the day the left refreshes run out
            int daily = Integer.bitCount((int) Jobs.num(s(ref, "period")));
            return ok(Map.of("deadline", Map.of("deadLine", runsOut(ref, daily), "times", String.valueOf(daily)),
                    "model", Map.of("end_time", s(o, "end_time"), "refresh", ref)));
        });
        // phone and email as verified, and the education check
        on("client-service/index/attestation-status", r -> {
            JsonObject u = r.user();
            JsonObject a = STORE.find("attestations", "user_id", s(u, "user_id"));
            String email = is(u, "email_verified", "1") ? s(u, "email") : "";
            return ok(Map.of("attestationStatus", a == null ? 0 : attStatus(a), "mobile", s(u, "phone"),
                    "hidden_mobile", hide(s(u, "phone")), "email", email, "hidden_email", hide(email)));
        });
        on("client-service/index/attestation", r -> {
            JsonObject u = r.user();
            if (r.method.equals("GET")) {
                JsonObject base = Resume.section(Resume.resume(u), "get_base");
                JsonArray edu = STORE.list(Resume.resume(u), "get_edu_exps");
                return ok(Map.of("true_name", s(base, "true_name"), "school", edu.size() == 0 ? "" : s(edu.get(0).getAsJsonObject(), "school")));
            }
            if (r.get("name").isEmpty() || r.get("school").isEmpty() || r.get("certificate_no").isEmpty()) throw new Fail(422, "请填写完整信息");
            JsonObject a = STORE.own("attestations", u);
            for (String k : new String[]{"name", "school", "certificate_no"}) a.addProperty(k, r.get(k));
            // the check is ordered and paid next, on the order page (create-app-order links its order)
            a.addProperty("status", "0");
            return ok(null);
        });
        on("client-service/my-service/attestation", r -> {
            JsonObject a = STORE.find("attestations", "user_id", s(r.user(), "user_id"));
            if (a == null) throw new Fail(404, "暂无认证信息");
            JsonObject m = a.deepCopy();
            m.addProperty("status", attStatus(a));
            return ok(Map.of("model", m, "order_num", s(a, "order_num")));
        });
        on("client-service/match-competitive", r -> ok(competitive(r.user(), r.get("job_id"), "1")));
        on("client-service/competitive", r -> ok(competitive(r.user(), r.get("job_id"), "3")));
        on("client-service/matching", r -> {
            JsonObject u = r.user();
            need(u, "2");
            JsonObject p = position(r.get("job_id"));
            JsonObject res = Resume.resume(u);
            List<Map<String, String>> rec = new ArrayList<>();
            for (JsonObject q : Jobs.recruiting(x -> true)) {
                if (q == p) continue;
                rec.add(Map.of("job_id", s(q, "job_id"), "jobName", s(q, "job_name"), "salary", s(q, "salary"), "match", match(res, q).get("all"),
                        "companyName", s(STORE.find("companies", "company_id", s(q, "company_id")), "company_name")));
            }
            rec.sort((a, b) -> Integer.parseInt(b.get("match")) - Integer.parseInt(a.get("match")));
            return ok(Map.of("matches", match(res, p), "jobInfo", jobInfo(p), "jobRecommends", rec.subList(0, Math.min(3, rec.size()))));
        });
    }

    /** The user's paid order of a service that still runs, or null. */
    static JsonObject paid(JsonObject u, String serviceId) {
        String now = today();
        return mine("orders", u, "service_id", serviceId).stream()
                .filter(o -> is(o, "status", "1") && (s(o, "end_time").isEmpty() || s(o, "end_time").compareTo(now) > 0)).findFirst().orElse(null);
    }

    /** An education check's status: submitted (0), and once its order is paid, being checked (1). */
    private static int attStatus(JsonObject a) {
        int st = (int) Jobs.num(s(a, "status"));
        return st == 0 && is(STORE.find("orders", "order_num", s(a, "order_num")), "status", "1") ? 1 : st;
    }

    private static JsonObject need(JsonObject u, String serviceId) {
        JsonObject o = paid(u, serviceId);
        if (o == null) throw new Fail(4003, "您还未开通该服务");
        return o;
    }

    /**
     * The day (yyyy-MM-dd) of the refresh that uses up the left refreshes, daily of them on each refresh
     * day from today on: every day (type 1), every workday (type 2, or with is_weekend_unuse) or once a
     * week (type 3); "" when no time is chosen.
     */
    private static String runsOut(JsonObject ref, int daily) {
        if (daily == 0) return "";
        boolean weekly = is(ref, "type", "3"), workdays = is(ref, "type", "2") || is(ref, "is_weekend_unuse", "1");
        int left = (int) Jobs.num(s(ref, "left_number"));
        for (LocalDate day = LocalDate.now(); ; day = day.plusDays(weekly ? 7 : 1)) {
            if ((weekly || !workdays || day.getDayOfWeek().getValue() < 6) && (left -= daily) <= 0) return day.toString();
        }
    }

    static String hide(String v) {
        return v.contains("@") ? v.replaceAll("(?<=.).(?=[^@]*@)", "*") : v.length() < 7 ? v : v.substring(0, 3) + "****" + v.substring(v.length() - 4);
    }

    /** The characters of text in the resume. */
    private static int words(JsonElement e) {
        if (e.isJsonPrimitive()) return e.getAsString().codePointCount(0, e.getAsString().length());
        int n = 0;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) n += words(x);
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            if (!x.getKey().endsWith("id") && !x.getKey().equals("user_id")) n += words(x.getValue());
        }
        return n;
    }

    /** The once price per started 500 characters. */
    private static long translatePrice(JsonObject u) {
        return (long) Math.ceil(words(Resume.resume(u)) / 500.0) * (long) Jobs.num(s(STORE.find("services", "service_id", "6"), "once_price"));
    }

    private static JsonObject position(String id) {
        JsonObject p = STORE.find("positions", "job_id", id);
        if (p == null) throw new Fail(404, "职位不存在");
        return p;
    }

    private static Map<String, String> jobInfo(JsonObject p) {
        return Map.of("postName", s(p, "job_name"), "workPlace", s(p, "job_area"), "degree", s(p, "education"), "workYear", s(p, "exp"),
                "salary", s(p, "salary"), "age", s(p, "age").isEmpty() ? "不限" : s(p, "age") + "岁", "language", s(p, "language").isEmpty() ? "不限" : s(p, "language"));
    }

    /** How a resume meets a position: each condition "1"/"0", and all as a percentage. */
    static Map<String, String> match(JsonObject res, JsonObject p) {
        JsonObject base = Resume.section(res, "get_base"), want = Resume.section(res, "get_intention");
        Map<String, String> m = new LinkedHashMap<>();
        m.put("position", has(want, "PersonDesiredPosition", "position", x -> Jobs.inCategory(s(p, "category"), x)));
        m.put("workPlace", has(want, "PersonDesiredLocation", "location", x -> Jobs.inArea(s(p, "area"), x)));
        m.put("degree", degree(s(base, "degree")) >= degree(s(p, "education")) ? "1" : "0");
        m.put("workYear", Jobs.num(Resume.workYear(base)) >= Jobs.num(s(p, "exp").replaceAll("\\D.*", "")) ? "1" : "0");
        m.put("salary", Jobs.num(s(Resume.desiredJob(res), "desired_salary")) <= Jobs.num(s(p, "salary_code")) ? "1" : "0");
        // the position's age range ("22-40"; none: any age) holds the resume's age
        String[] ages = s(p, "age").split("-");
        int age = (int) Jobs.num(Resume.age(base));
        m.put("age", ages.length < 2 || age >= Jobs.num(ages[0]) && age <= Jobs.num(ages[1]) ? "1" : "0");
        // the position's language (none: any) is among the resume's languages
        String lang = s(p, "language");
        m.put("language", lang.isEmpty() || has(res, "get_languages", "language", x -> Resume.name("language", x).equals(lang)).equals("1") ? "1" : "0");
        long yes = m.values().stream().filter("1"::equals).count();
        m.put("all", String.valueOf(yes * 100 / 7));
        m.put("suggestWordCn", yes == 7 ? "您的简历与该职位非常匹配" : "完善简历中不符合的条件可提高匹配度");
        return m;
    }

    private static String has(JsonObject want, String k, String f, java.util.function.Predicate<String> p) {
        for (JsonElement e : STORE.list(want, k)) if (p.test(s(e.getAsJsonObject(), f))) return "1";
        return "0";
    }

    private static int degree(String d) {
        String[] order = {"博士", "硕士", "本科", "大专", "中专"};
        for (int i = 0; i < order.length; i++) if (d.contains(order[i]) || d.equals(String.valueOf(6 - i))) return 4 - i;
        return -1;
    }

    /**
     * The applicants of a position compared with the user: each pool (work years, degree, salary,
     * match, age) as the percentages of the applicants in its bars, the bar the user is in, and the
     * user's rank by match among the applicants, the user included.
     */
    private static Map<String, Object> competitive(JsonObject u, String jobId, String serviceId) {
        need(u, serviceId);
        JsonObject p = position(jobId);
        List<JsonObject> rs = new ArrayList<>();
        for (JsonObject d : STORE.where("deliveries", "job_id", jobId)) rs.add(Resume.resume(STORE.find("users", "user_id", s(d, "user_id"))));
        JsonObject mineRes = Resume.resume(u);
        if (!rs.contains(mineRes)) rs.add(mineRes);
        int[][] pool = new int[5][5];
        int[] me = buckets(mineRes, p);
        int mine = Integer.parseInt(match(mineRes, p).get("all")), rank = 1;
        for (JsonObject x : rs) {
            int[] b = buckets(x, p);
            for (int i = 0; i < 5; i++) pool[i][b[i]]++;
            if (Integer.parseInt(match(x, p).get("all")) > mine) rank++;
        }
        for (int[] bars : pool) for (int i = 0; i < 5; i++) bars[i] = bars[i] * 100 / rs.size();
        Map<String, Object> rk = Map.of("workYear", me[0], "degree", me[1], "salary", me[2], "total", me[3], "average", rank, "age", me[4]);
        Map<String, Object> pl = Map.of("workYear", pool[0], "degree", pool[1], "salary", pool[2], "total", java.util.Arrays.copyOf(pool[3], 4), "age", pool[4]);
        Map<String, Object> info = Map.of("totalApplyUser", rs.size(), "competitiveRank", rk, "pool", pl,
                "scale", (float) rank / rs.size(), "evaluation_time", today());
        return Map.of("competitiveInfo", info, "jobInfo", jobInfo(p), "matches", match(mineRes, p));
    }

    /** Bar indexes: work years (1,3,5,10), degree (below 大专 one bar), desired salary (3000,5000,8000,10000 yuan), match rate (30,50,80), age (25,30,35,40). */
    private static int[] buckets(JsonObject res, JsonObject p) {
        JsonObject base = Resume.section(res, "get_base");
        double y = Jobs.num(Resume.workYear(base)), pay = Jobs.num(s(Resume.desiredJob(res), "desired_salary_name").replaceAll("\\D.*", ""));
        int all = Integer.parseInt(match(res, p).get("all")), age = (int) Jobs.num(Resume.age(base));
        return new int[]{y < 1 ? 0 : y < 3 ? 1 : y < 5 ? 2 : y < 10 ? 3 : 4, Math.max(0, degree(s(base, "degree"))),
                pay < 3000 ? 0 : pay < 5000 ? 1 : pay < 8000 ? 2 : pay < 10000 ? 3 : 4,
                all < 30 ? 0 : all < 50 ? 1 : all < 80 ? 2 : 3, Math.max(0, Math.min(4, (age - 20) / 5))};
    }
}
