/*
 * Backend stand-in (see BackendServer): account endpoints: image captcha, SMS and email codes,
 * SMS login, password login, register, password reset and change, logout, the chat token; and a
 * plain stand-in for WeChat's OAuth server (the code to an openid, the openid to a unionid).
 */
package backend;

import static backend.BackendServer.STORE;
import static backend.BackendServer.ok;
import static backend.BackendServer.on;
import static backend.Store.s;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import backend.BackendServer.Fail;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;

final class Account {
    /** 3x5 pixel digits 0-9, one row of three bits after another. */
    private static final int[] DIGITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};

    static void register() {
        on("user/captcha", Account::captcha);
        on("user/mobile_verify_code", Account::sendSms);
        on("user/code_verify", r -> Map.of("flag", checkSms(r, r.get("mobile"), r.get("code"), false) ? 0 : 5002));
        on("user/code_login", r -> {
            String phone = r.plain("username");
            if (!checkSms(r, phone, r.plain("password"), true)) throw new Fail(5002, "验证码错误");
            JsonObject u = STORE.find("users", "phone", phone);
            boolean fresh = u == null;
            if (fresh) u = newUser(phone, r.get("country"), "", "");
            return ok(login(u, fresh));
        });
        on("v1/user/login", r -> {
            String name = r.plain("username");
            JsonObject u = STORE.where("users", x -> name.equals(s(x, "user_name")) || name.equals(s(x, "phone"))
                    || name.equals(s(x, "email"))).stream().findFirst().orElse(null);
            if (u == null) throw new Fail(1011, "用户名或邮箱不存在");
            if (u.has("need_captcha") && !s(u, "need_captcha").isEmpty()
                    && !r.plain("captcha").equalsIgnoreCase(STORE.codes.remove("captcha:" + r.plain("captcha_key")) + "")) {
                throw new Fail(1035, "图形验证码错误");
            }
            if (!s(u, "password").equals(r.plain("password"))) {
                u.addProperty("need_captcha", "1");
                throw new Fail(1034, "帐号或密码错误");
            }
            u.remove("need_captcha");
            return ok(login(u, false));
        });
        on("user/register", r -> {
            if (r.host.startsWith("sso.")) return ssoRegister(r);
            String phone = r.get("mobile");
            if (STORE.find("users", "phone", phone) != null) throw new Fail(5012, "手机号码已经存在");
            if (!checkSms(r, phone, r.get("code"), true)) throw new Fail(5002, "验证码错误");
            return ok(login(newUser(phone, r.get("country"), "", r.get("password")), true));
        });
        on("v1/user/find", r -> {
            String phone = r.plain("mobile");
            JsonObject u = STORE.find("users", "phone", phone);
            if (u == null) throw new Fail(5011, "手机号码不存在");
            if (!checkSms(r, phone, r.plain("code"), true)) throw new Fail(5002, "验证码错误");
            u.addProperty("password", r.plain("password"));
            return ok(null);
        });
        on("v1/user/reset", r -> {
            JsonObject u = r.user();
            if (!s(u, "password").equals(r.plain("old_password"))) throw new Fail(1034, "原密码错误");
            u.addProperty("password", r.plain("new_password"));
            return ok(null);
        });
        on("user/logout", r -> {
            STORE.tickets.remove(r.ticket());
            return ok(null);
        });
        // the chat account and token of a user (form user_id, or the ticket), or a company's chat account (user_id = company id)
        on("v1/netease", r -> {
            JsonObject c = STORE.find("companies", "company_id", r.get("user_id"));
            if (c != null && (!r.get("jobId").isEmpty() || STORE.find("users", "user_id", r.get("user_id")) == null)) {
                return ok(Map.of("accid", s(c, "accid"), "name", s(c, "company_name")));
            }
            JsonObject u = STORE.find("users", "user_id", r.get("user_id"));
            u = u != null ? u : r.user();
            return ok(Map.of("accid", s(u, "accid"), "token", s(u, "token")));
        });
        // QR codes of the PC site (https://m.jobsite.example/qr/<login|job|company|chat|h5>/<id>), scanned by a logged-in user: action 0 reads
        // what the code opens; for a PC login, 1 confirms it for the user, 3 opens the PC's attachment upload for the user
        // and 2 cancels it (kept as codes "qr:<id>")
        on("qr/login/*", r -> {
            JsonObject u = r.user();
            String a = r.get("action");
            if (!a.equals("0")) STORE.codes.put("qr:" + r.tail, a.equals("2") ? "cancelled" : (a.equals("3") ? "upload:" : "login:") + s(u, "user_id"));
            return ok(Map.of("type", "1", "action", a));
        });
        on("qr/job/*", r -> {
            r.user();
            JsonObject j = STORE.find("positions", "job_id", r.tail);
            if (j == null) throw new Fail(404, "二维码已失效");
            return ok(Map.of("type", "3", "job_id", r.tail, "bid", s(j, "company_id")));
        });
        on("qr/company/*", r -> {
            r.user();
            if (STORE.find("companies", "company_id", r.tail) == null) throw new Fail(404, "二维码已失效");
            return ok(Map.of("type", "4", "c_userid", r.tail, "bid", r.tail));
        });
        // a position's "chat with HR" code: type 2 with the position card the chat sends first
        on("qr/chat/*", r -> {
            r.user();
            JsonObject j = STORE.find("positions", "job_id", r.tail);
            if (j == null) throw new Fail(404, "二维码已失效");
            String remark = s(j, "job_area") + "/" + s(j, "exp") + "/" + s(j, "education") + "/" + s(j, "room_board");
            return ok(Map.of("type", "2", "job_id", r.tail, "job_name", s(j, "job_name"), "job_remark", remark, "job_salary", s(j, "salary"),
                    "companyId", s(j, "company_id"), "job_company_name", s(STORE.find("companies", "company_id", s(j, "company_id")), "company_name")));
        });
        // a company's recruiting special (an H5 page of the site): type 5 with the page and what sharing it shows
        on("qr/h5/*", r -> {
            r.user();
            JsonObject c = STORE.find("companies", "company_id", r.tail);
            if (c == null) throw new Fail(404, "二维码已失效");
            String url = "https://m.jobsite.example/special/" + r.tail, title = s(c, "company_name") + "招聘专场";
            return ok(Map.of("type", "5", "url", url, "title", title, "share_url", url, "share_title", title, "share_description", s(c, "description")));
        });
        // WeChat's OAuth server (a sign-in service, plain stand-in): the code the WeChat app handed out names the user
        on("sns/oauth2/access_token", r -> Map.of("access_token", "at-" + r.get("code"), "openid", "wx-" + r.get("code")));
        on("sns/userinfo", r -> Map.of("openid", r.get("openid"), "unionid", "un-" + r.get("openid"), "nickname", "wx " + r.get("openid")));
        on("user/forget_password", r -> {
            JsonObject u = STORE.find("users", "email", r.get("value"));
            if (u == null) return Map.of("flag", 1021, "msg", "邮箱不存在");
            String code = STORE.newCode();
            STORE.codes.put("email:" + r.get("value"), code);
            System.out.println("[backend] email " + r.get("value") + " reset code=" + code);
            return Map.of("flag", 0, "msg", "", "email_info", new Object[]{Map.of("email", r.get("value"))});
        });
    }

    /** PNG of four digits, its key in the Set-Cookie header; the text goes to the log. */
    private static Reply captcha(Req r) throws Exception {
        String text = STORE.newCode().substring(2);
        String key = UUID.randomUUID().toString().replace("-", "");
        STORE.codes.put("captcha:" + key, text);
        System.out.println("[backend] captcha key=" + key + " text=" + text);
        int k = 4;
        BufferedImage img = new BufferedImage(4 * 4 * k + 6 * k, 7 * k, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, 0xFFFFFF);
        for (int i = 0; i < 4; i++) {
            int bits = DIGITS[text.charAt(i) - '0'];
            for (int p = 0; p < 15; p++) {
                if ((bits >> (14 - p) & 1) == 0) continue;
                for (int dx = 0; dx < k; dx++) for (int dy = 0; dy < k; dy++) {
                    img.setRGB(k + i * 4 * k + (p % 3) * k + dx, k + (p / 3) * k + dy, 0x1A3D7C);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        Reply rep = new Reply(200, "image/png", out.toByteArray());
        rep.headers.put("Set-Cookie", "captcha_key=" + key + "; path=/");
        return rep;
    }

    /** Sends an SMS code (to the log); a given image captcha must match its key. */
    private static Object sendSms(Req r) {
        String phone = r.get("mobile"), type = r.get("sms_type");
        if (!r.get("captcha").isEmpty() && !r.get("captcha").equalsIgnoreCase(STORE.codes.remove("captcha:" + r.get("captcha_key")) + "")) {
            return Map.of("flag", 5101, "msg", "图片验证码错误");
        }
        if (!phone.matches("\\d{5,15}")) return Map.of("flag", 5011, "msg", "手机号码格式不正确");
        boolean known = STORE.find("users", "phone", phone) != null;
        if (type.equals("1") && !known) return Map.of("flag", 5120, "msg", "该手机号未注册");
        if (type.equals("2") && known) return Map.of("flag", 5012, "msg", "手机号码已经存在");
        String code = STORE.newCode();
        STORE.codes.put("sms:" + phone, code);
        System.out.println("[backend] sms " + r.get("country") + " " + phone + " type=" + type + " code=" + code);
        return Map.of("flag", 0, "msg", "");
    }

    /** Whether code is the last one sent to phone; a used code is spent. */
    static boolean checkSms(Req r, String phone, String code, boolean spend) {
        String sent = STORE.codes.get("sms:" + phone);
        boolean good = sent != null && sent.equals(code.trim());
        if (good && spend) STORE.codes.remove("sms:" + phone);
        return good;
    }

    static JsonObject newUser(String phone, String country, String email, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("user_id", String.valueOf(STORE.nextId()));
        u.addProperty("user_name", phone.isEmpty() ? email : "u" + phone);
        u.addProperty("phone", phone);
        u.addProperty("country", country.isEmpty() ? "86" : country);
        u.addProperty("email", email);
        u.addProperty("password", password);
        return STORE.add("users", null, u);
    }

    /** A new ticket and chat token for the user, in LoginUserInfo's shape. */
    static Map<String, Object> login(JsonObject u, boolean fresh) {
        u.addProperty("accid", "u" + s(u, "user_id"));
        u.addProperty("token", UUID.randomUUID().toString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_ticket", STORE.issueTicket(u));
        for (String k : new String[]{"user_id", "user_name", "email", "phone"}) m.put(k, s(u, k));
        m.put("action_type", fresh ? 1 : 0);
        m.put("flag", 0);
        return m;
    }

    /** The SSO register of a third-party binding: a new account for the phone, or -404 when it has one. */
    private static Object ssoRegister(Req r) {
        String phone = r.get("mobile").isEmpty() ? r.get("username") : r.get("mobile");
        if (!checkSms(r, phone, r.get("code"), true)) return Map.of("flag", 5002, "msg", "验证码错误", "errMsg", "验证码错误", "data", Map.of("flag", 5002));
        // the phone's accounts to choose from; binding one then needs its user name and resume name (user/login, no_verify)
        java.util.List<Map<String, String>> own = new java.util.ArrayList<>();
        for (JsonObject u : STORE.where("users", "phone", phone)) {
            String n = More.trueName(u);
            own.add(Map.of("user_name", s(u, "user_name"), "true_name", n, "true_name_encoded", n.isEmpty() ? "" : n.charAt(0) + "*".repeat(n.length() - 1)));
        }
        if (!own.isEmpty()) {
            STORE.codes.put("verified:" + phone, "1");
            return Map.of("flag", -404, "msg", "手机号码已经存在", "errMsg", own);
        }
        JsonObject u = newUser(phone, r.get("country"), "", r.get("password"));
        if (!r.get("openid").isEmpty()) STORE.add("bindings", null, Jobs.row("user_id", s(u, "user_id"), "type", r.get("connect_cooperate"),
                "openid", r.get("openid"), "unionid", r.get("connect_code").isEmpty() ? r.get("openid") : r.get("connect_code"), "nick_name", r.get("nickname")));
        return Map.of("flag", 0, "msg", "", "data", new LinkedHashMap<>(login(u, true)));
    }
}
