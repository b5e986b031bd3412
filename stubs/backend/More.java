/*
 * Backend stand-in (see BackendServer): account bindings and deletion, email and phone checks,
 * one-key and third-party logins, who viewed my resume, FAQ and feedback, the salary tool, push
 * settings, the statistics pings and the agreement pages.
 */
package backend;

import static backend.BackendServer.STORE;
import static backend.BackendServer.ok;
import static backend.BackendServer.on;
import static backend.Jobs.mine;
import static backend.Jobs.row;
import static backend.Jobs.today;
import static backend.Store.is;
import static backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.BackendServer.Handler;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;

final class More {

    static void register() {
        on("v1/account", r -> {
            JsonObject u = r.user();
            JsonObject w = binding(s(u, "user_id"), "wechat");
            Map<String, String> m = new LinkedHashMap<>();
            for (String k : new String[]{"country", "email"}) m.put(k, s(u, k));
            m.put("mobile", s(u, "phone"));
            m.put("wechat", s(w, "nick_name"));
            m.put("is_wechat", w == null ? "0" : "1");
            m.put("status", s(u, "cancel_status").isEmpty() ? "0" : s(u, "cancel_status"));
            return ok(m);
        });
        on("v1/account/bind", r -> {
            JsonObject u = r.user();
            String id = r.get("unionid").isEmpty() ? r.get("openid") : r.get("unionid");
            JsonObject other = bound(id);
            if (other != null && !is(other, "user_id", s(u, "user_id"))) throw new Fail(1044, "该帐号已绑定其他用户");
            STORE.all("bindings").removeIf(b -> is(b, "user_id", s(u, "user_id")) && is(b, "type", r.get("type")));
            STORE.add("bindings", null, row("user_id", s(u, "user_id"), "type", r.get("type"), "openid", r.get("openid"), "unionid", id, "nick_name", r.get("nick_name")));
            return ok(null);
        });
        on("v1/account/unbind", r -> {
            JsonObject u = r.user();
            if (!STORE.all("bindings").removeIf(b -> is(b, "user_id", s(u, "user_id")) && is(b, "type", r.get("type")))) throw new Fail(404, "未绑定");
            return ok(null);
        });
        // deletion: a code to the bound phone (or email), then the request is filed
        on("v1/account/forbid_post", r -> {
            JsonObject u = r.user();
            String to = s(u, "phone").isEmpty() ? s(u, "email") : s(u, "phone");
            if (to.isEmpty()) throw new Fail(5011, "未绑定手机号或邮箱");
            String code = STORE.newCode();
            STORE.codes.put("sms:" + to, code);
            System.out.println("[backend] sms " + s(u, "country") + " " + to + " type=forbid code=" + code);
            return ok(null);
        });
        on("v1/account/forbid_submit", r -> {
            JsonObject u = r.user();
            String to = s(u, "phone").isEmpty() ? s(u, "email") : s(u, "phone");
            if (!Account.checkSms(r, to, r.get("code"), true)) throw new Fail(5002, "验证码错误");
            u.addProperty("cancel_status", "1");
            u.addProperty("cancel_time", today());
            return ok(null);
        });
        on("user/email_verify_code", r -> {
            JsonObject u = r.user();
            String email = r.get("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(1029, "邮箱格式不对");
            JsonObject other = STORE.find("users", "email", email);
            if (other != null && other != u) throw new Fail(1022, "邮箱存在");
            String code = STORE.newCode();
            STORE.codes.put("email:" + email, code);
            System.out.println("[backend] email " + email + " verify code=" + code);
            return ok(Map.of("flag", 0));
        });
        on("user/email_verify", r -> {
            JsonObject u = r.user();
            String email = r.get("email");
            if (!r.get("code").equals(STORE.codes.get("email:" + email))) throw new Fail(5002, "验证码错误");
            STORE.codes.remove("email:" + email);
            u.addProperty("email", email);
            u.addProperty("email_verified", "1");
            return ok(Map.of("flag", 0, "email_info", List.of(Map.of("email", email, "hidden_email", Services.hide(email)))));
        });
        // bind a phone: the SMS code sent to it; the data is JSON text, as the caller reads it
        on("client-service/api/mobile", r -> {
            JsonObject u = r.user();
            String phone = r.get("mobile");
            JsonObject other = STORE.find("users", "phone", phone);
            if (other != null && other != u) throw new Fail(5012, "手机号码已经存在");
            if (!Account.checkSms(r, phone, r.get("code"), true)) throw new Fail(5002, "验证码错误");
            u.addProperty("phone", phone);
            if (!r.get("country").isEmpty()) u.addProperty("country", r.get("country"));
            return ok(BackendServer.GSON.toJson(Map.of("mobile", phone, "hidden_mobile", Services.hide(phone))));
        });
        // one-key login: the phone of a carrier token (table carrier_tokens); the carrier stand-in issues none
        on("user/quick_login", r -> {
            JsonObject t = STORE.find("carrier_tokens", "token", r.get("login_token"));
            if (t == null) throw new Fail(104, "手机号一键登录失败");
            JsonObject u = STORE.find("users", "phone", s(t, "phone"));
            return ok(Account.login(u != null ? u : Account.newUser(s(t, "phone"), "86", "", ""), u == null));
        });
        // third-party logins: code 1 with the login of the bound account, code 2 when none is bound
        for (String t : new String[]{"wechat", "qq", "weibo"}) {
            on("weChat/" + t + "-login/app-login", r -> {
                JsonObject b = bound(r.get("unionid"));
                if (b == null) return Map.of("status", 1, "code", "2", "message", "请绑定帐号");
                return Map.of("status", 1, "code", "1", "message", "", "data", Account.login(STORE.find("users", "user_id", s(b, "user_id")), false));
            });
        }
        on("user/login", More::ssoLogin);
        on("v1/company/look", r -> {
            List<Map<String, String>> l = new ArrayList<>();
            for (JsonObject d : looks(r.user())) {
                JsonObject c = STORE.find("companies", "company_id", s(d, "company_id"));
                JsonArray t = STORE.list(d, "tracks");
                l.add(Map.of("company_id", s(c, "company_id"), "company_name", s(c, "company_name"), "viewed_user_name", s(c, "hr_name"),
                        "photo", s(c, "company_logo"), "is_read", s(d, "look_read").isEmpty() ? "0" : "1",
                        "viewed_date", t.size() > 1 ? s(t.get(1).getAsJsonObject(), "trackTime") : s(d, "apply_time")));
            }
            return ok(Map.of("list", l, "count", l.size()));
        });
        on("v1/message/look/*", r -> {
            List<JsonObject> l = looks(r.user());
            l.removeIf(d -> !is(d, "company_id", r.tail));
            if (l.isEmpty()) throw new Fail(404, "记录不存在");
            l.forEach(d -> d.addProperty("look_deleted", "1"));
            return ok(null);
        });
        // a report on a position (kept with its type, text and contact)
        on("v1/company/report", r -> {
            if (STORE.find("positions", "job_id", r.get("job_id")) == null) throw new Fail(404, "职位不存在");
            if (r.get("feed_back_type").isEmpty()) throw new Fail(422, "请选择举报类型");
            STORE.add("reports", "id", row("user_id", s(r.user(), "user_id"), "job_id", r.get("job_id"), "type", r.get("feed_back_type"),
                    "description", r.get("description"), "mobile", r.get("p_mobile"), "email", r.get("p_email"), "time", today()));
            return ok(null);
        });
        // a sample self-description for the user's desired position (the first sample when none fits)
        on("resume/get_work_example", r -> {
            JsonArray want = STORE.list(Resume.section(Resume.resume(r.user()), "get_intention"), "PersonDesiredPosition");
            List<JsonObject> l = STORE.all("work_examples");
            JsonObject ex = l.stream().filter(x -> want.size() > 0 && s(want.get(0).getAsJsonObject(), "position").startsWith(s(x, "category")))
                    .findFirst().orElse(l.isEmpty() ? new JsonObject() : l.get(0));
            return ok(Map.of("title_cn", s(ex, "title_cn"), "content_cn", s(ex, "content_cn")));
        });
        // the user agreement, privacy policy and account-deletion notice that the app opens in its web views
        for (JsonObject pg : STORE.all("pages")) {
            on(s(pg, "path"), r -> new Reply(200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + s(pg, "title")
                    + "</title></head><body><h3>" + s(pg, "title") + "</h3><p>" + s(pg, "content") + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
        on("v1/faq/list", More::faqs);
        on("util/faqs", More::faqs);
        on("v1/faq/*", r -> faq(r.tail));
        on("util/get_faq", r -> faq(r.get("id")));
        on("v1/util/feedback", More::feedback);
        on("util/feedback", More::feedback);
        on("v1/search/salary", More::salary);
        on("job/salary_search", More::salary);
        on("setting/message", r -> {
            Map<String, String> m = new LinkedHashMap<>();
            STORE.own("settings", r.user()).entrySet().forEach(e -> {
                if (e.getKey().startsWith("push_")) m.put(e.getKey().substring(5), e.getValue().getAsString());
            });
            return ok(m);
        });
        on("setting/set_push", r -> {
            if (r.get("not_type").isEmpty()) throw new Fail(422, "参数错误");
            STORE.own("settings", r.user()).addProperty("push_" + r.get("not_type"), r.get("not_status"));
            return ok(Map.of(r.get("not_type"), r.get("not_status")));
        });
        // statistics: the views of a position, and the view events of the stat host (a 1x1 GIF back)
        on("v1/job/statistics", r -> {
            JsonObject p = STORE.find("positions", "job_id", r.get("job_id"));
            if (p == null) throw new Fail(404, "职位不存在");
            p.addProperty("views", String.valueOf((int) Jobs.num(s(p, "views")) + 1));
            return ok(null);
        });
        Handler gif = r -> {
            STORE.add("stats", null, row("kind", r.path, "event", r.get("event"), "time", today()));
            return new Reply(200, "image/gif", Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw=="));
        };
        on("job/1.gif", gif);
        on("company/1.gif", gif);
        on("user/save_device_log", r -> {
            JsonObject u = r.userOrNull();
            STORE.add("device_logs", null, row("user_id", s(u, "user_id"), "device_id", r.get("device_id"), "data_type", r.get("data_type"),
                    "data_msg", r.get("data_msg"), "time", today()));
            return ok(null);
        });
    }

    private static JsonObject binding(String userId, String type) {
        return STORE.where("bindings", b -> is(b, "user_id", userId) && is(b, "type", type)).stream().findFirst().orElse(null);
    }

    /** The binding of a third-party account id (unionid or openid). */
    private static JsonObject bound(String id) {
        return id.isEmpty() ? null : STORE.where("bindings", b -> is(b, "unionid", id) || is(b, "openid", id)).stream().findFirst().orElse(null);
    }

    /** Companies that viewed the user's resume: deliveries past "applied", not deleted from the list. */
    private static List<JsonObject> looks(JsonObject u) {
        List<JsonObject> l = mine("deliveries", u, null, null);
        l.removeIf(d -> is(d, "status", "1") || is(d, "look_deleted", "1"));
        return l;
    }

    /** Marks all of a message list read: 1 system messages, 2 who viewed me; status "2" when none was unread. */
    static Object markRead(Req r) {
        List<JsonObject> l = r.tail.equals("2") ? looks(r.user()) : mine("messages", r.user(), null, null);
        String k = r.tail.equals("2") ? "look_read" : "is_read";
        boolean any = l.stream().anyMatch(x -> !is(x, k, "1"));
        l.forEach(x -> x.addProperty(k, "1"));
        return ok(Map.of("status", any ? "1" : "2"));
    }

    /**
     * SSO login, also binding a third-party account (connect_cooperate / connect_code): by user name
     * and password, or with no_verify by user name and resume name after the phone's SMS check.
     */
    private static Object ssoLogin(Req r) {
        String name = r.plain("username"), pw = r.plain("password");
        JsonObject u = STORE.where("users", x -> name.equals(s(x, "user_name")) || name.equals(s(x, "phone")) || name.equals(s(x, "email")))
                .stream().findFirst().orElse(null);
        boolean good = u != null && (s(u, "password").equals(pw) || is(u, "phone", r.get("mobile")) && trueName(u).equals(pw)
                && STORE.codes.remove("verified:" + r.get("mobile")) != null);
        if (!good) return Map.of("status", 0, "errCode", 1034, "errMsg", "帐号或密码错误", "data", Map.of("flag", u == null ? 1011 : 1034));
        if (!r.get("connect_code").isEmpty()) {
            STORE.add("bindings", null, row("user_id", s(u, "user_id"), "type", r.get("connect_cooperate"), "openid", r.get("connect_code"),
                    "unionid", r.get("connect_code"), "nick_name", r.get("nickname")));
        }
        return ok(Account.login(u, false));
    }

    static String trueName(JsonObject u) {
        JsonObject res = STORE.find("resumes", "user_id", s(u, "user_id"));
        String n = s(res == null ? null : Resume.section(res, "get_base"), "true_name");
        return n.isEmpty() ? s(u, "true_name") : n;
    }

    private static Object faqs(Req r) {
        List<Map<String, String>> l = new ArrayList<>();
        STORE.all("faqs").forEach(f -> l.add(Map.of("id", s(f, "id"), "title", s(f, "title"))));
        return ok(Map.of("list", l, "count", l.size()));
    }

    private static Object faq(String id) {
        JsonObject f = STORE.find("faqs", "id", id);
        if (f == null) throw new Fail(404, "问题不存在");
        return ok(Map.of("output", "<html><body><h3>" + s(f, "title") + "</h3><p>" + s(f, "content") + "</p></body></html>"));
    }

    /** Feedback with its text, contact and images (file parts, or the path of an OSS upload). */
    private static Object feedback(Req r) {
        if (r.get("content").isEmpty()) throw new Fail(422, "请填写反馈内容");
        JsonObject u = r.userOrNull();
        JsonObject f = STORE.add("feedback", "id", row("user_id", s(u, "user_id"), "questiontype", r.get("questiontype"), "contact", r.get("contact"),
                "content", r.get("content"), "file_path", r.get("file_path"), "device_model", r.get("device_model"), "time", today()));
        r.files.forEach((k, v) -> {
            String path = "feedback/" + s(f, "id") + "/" + r.get(k);
            STORE.files.put(path, v);
            STORE.list(f, "images").add(path);
        });
        return ok(null);
    }

    /**
     * Salary ranking: of the positions in the place and category, the share (percent, as count)
     * paying at most the given salary, and those paying more as the list.
     */
    private static Object salary(Req r) {
        double mine = Jobs.num(r.get("salary").replaceAll("[^\\d.].*", ""));
        List<JsonObject> l = STORE.where("positions", p -> Jobs.inArea(s(p, "area"), r.get("work_place"))
                && (r.get("position_id").isEmpty() || Jobs.inCategory(s(p, "category"), r.get("position_id"))));
        if (l.isEmpty()) throw new Fail(404, "暂无该职位的薪资数据");
        long below = l.stream().filter(p -> Jobs.num(s(p, "salary").replaceAll("-.*", "")) <= mine).count();
        List<Map<String, Object>> more = new ArrayList<>();
        l.stream().filter(p -> Jobs.num(s(p, "salary").replaceAll("-.*", "")) > mine).forEach(p -> more.add(Jobs.item(p)));
        return ok(Map.of("count", below * 100 / l.size(), "list", more));
    }
}
