/*
 * Backend stand-in (see BackendServer): the resume. Each user's resume is one row of "resumes"
 * holding its sections under the names ResumeEditinfo reads (get_base, get_intention,
 * get_work_exps, ...); an edit is merged into its section and read back from there.
 */
package backend;

import static backend.BackendServer.STORE;
import static backend.BackendServer.ok;
import static backend.BackendServer.on;
import static backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

final class Resume {
    /** Fields of a request that are no resume data. */
    private static final List<String> META = List.of("user_ticket", "appchannel", "appid", "platform", "version", "language");

    /** The fields of the base info (ResumeInformation) and of a work entry (ResumeWorks), each answered, empty when unset. */
    private static final String[] BASE = {"add_time", "address", "age", "birthday", "completeness", "current_location", "current_location_name",
            "default_resume", "degree", "domicile_location", "email", "english_completeness", "gender", "graduation_time", "height", "hidden_email",
            "hidden_mobile", "home_page", "id_number", "id_type", "isAllowPreview", "is_email_bind", "is_phone_bind", "is_public_ihma", "is_public_map",
            "is_service_attestation", "is_verify_email", "job_status", "marital", "mobile", "modify_time", "msn", "nation", "nationality", "photo",
            "policital", "privacy", "public_ihma", "qq", "telephone", "true_name", "true_name_cn", "user_id", "view_num", "weight", "work_date",
            "work_year", "zipcode"};
    private static final String[] WORK = {"id", "p_userid", "company_name", "company_industry", "company_industry_name", "position", "position_id",
            "begin_year", "begin_month", "end_year", "end_month", "job_responsibilities", "salary", "salary_is_show"};

    /** List sections: section, get path, set path, delete path, the delete's id field. */
    private static final String[][] LISTS = {
            {"get_edu_exps", "resume/get_edu_exps", "resume/set_edu_exp", "resume/delete_edu_exp", "edu_exp_id"},
            {"get_work_exps", "resume/get_work_exps", "resume/set_work_exp", "resume/delete_work_exp", "work_exp_id"},
            {"get_training_exps", "resume/get_training_exps", "resume/set_training_exp", "resume/delete_training_exp", "train_id"},
            {"get_certificates", "resume/get_certificates", "resume/set_certificates", "resume/delete_certificates", "cert_id"},
            {"get_languages", "resume/get_languages", "resume/set_language", "resume/delete_language", "lang_id"},
            {"get_skills", "resume/get_skills", "resume/set_skill", "resume/delete_skill", "skill_id"},
            {"other_exps", "resume/Get_other_exps", "resume/set_other_exp", "resume/delete_other_exp", "other_id"}};

    static void register() {
        // language "en"/"cn" makes that version the default one (get_base.default_resume "1"/"0"); "" keeps it
        on("resume/get_all_info", r -> {
            JsonObject res = resume(r.user());
            if (!r.get("language").isEmpty()) res.addProperty("default_resume", r.get("language").equals("en") ? "1" : "0");
            return ok(all(res));
        });
        on("resume/get_base", r -> ok(section(all(resume(r.user())), "get_base")));
        on("resume/set_base", r -> {
            JsonObject base = section(resume(r.user()), "get_base");
            merge(r, base);
            return ok(null);
        });
        // a user without an intention gets a default job row (the app's createDefaultIntention), which its editor fills
        on("resume/get_intention", r -> {
            JsonObject want = intention(resume(r.user()));
            if (want.getAsJsonArray("PersonDesiredJob").size() == 0) want.getAsJsonArray("PersonDesiredJob").add(Jobs.row("arrival_time", "1",
                    "current_salary_currency", "1", "current_salary_is_show", "1", "current_salary_mode", "1", "desired_salary_currency", "1",
                    "desired_salary_is_show", "1", "desired_salary_mode", "1", "work_mode", "1"));
            return ok(want);
        });
        on("resume/set_intention", r -> {
            merge(r, section(resume(r.user()), "get_intention"));
            return ok(null);
        });
        on("resume/get_self_description", r -> ok(STORE.list(resume(r.user()), "self_description")));
        on("resume/set_self_description", r -> {
            JsonArray l = STORE.list(resume(r.user()), "self_description");
            JsonObject d = l.size() > 0 ? l.get(0).getAsJsonObject() : new JsonObject();
            if (l.size() == 0) l.add(d);
            merge(r, d);
            return ok(null);
        });
        // both lists at once; a skill is "skill" here and "skill_cn" in the resume's list
        on("resume/get_lan_skills", r -> {
            JsonObject res = resume(r.user());
            JsonObject m = new JsonObject();
            m.add("get_languages", STORE.list(res, "get_languages"));
            JsonArray skills = STORE.list(res, "get_skills").deepCopy();
            skills.forEach(e -> e.getAsJsonObject().addProperty("skill", s(e.getAsJsonObject(), "skill_cn")));
            m.add("get_skills", skills);
            return ok(m);
        });
        // data: {"get_languages": [{language, ability}], "get_skills": [{skill, skill_id, ability}]}
        on("resume/set_lan_skills", r -> {
            JsonObject res = resume(r.user());
            JsonObject d = r.get("data").startsWith("{") ? JsonParser.parseString(r.get("data")).getAsJsonObject() : new JsonObject();
            for (String k : new String[]{"get_languages", "get_skills"}) {
                String v = r.get(k.substring(4)).isEmpty() ? r.get(k) : r.get(k.substring(4));
                JsonElement l = d.has(k) ? d.get(k) : v.isEmpty() ? null : JsonParser.parseString(v);
                if (l == null || !l.isJsonArray()) continue;
                for (JsonElement e : l.getAsJsonArray()) {
                    JsonObject o = named(e.getAsJsonObject(), "ability", "skill-degree");
                    if (!o.has("id")) o.addProperty("id", String.valueOf(STORE.nextId()));
                    if (o.has("skill")) o.addProperty("skill_cn", s(o, "skill"));
                }
                res.add(k, l);
            }
            return ok(null);
        });
        for (String[] l : LISTS) {
            on(l[1], r -> {
                // work entries as answered in the whole resume, with each of their fields
                JsonArray a = l[0].equals("get_work_exps") ? all(resume(r.user())).getAsJsonArray(l[0]) : STORE.list(resume(r.user()), l[0]);
                if (r.get("id").isEmpty()) return ok(a);
                for (JsonElement e : a) if (s(e.getAsJsonObject(), "id").equals(r.get("id"))) return ok(e);
                throw new Fail(404, "记录不存在");
            });
            on(l[2], r -> {
                JsonArray a = STORE.list(resume(r.user()), l[0]);
                String id = r.get("id").isEmpty() ? r.get(l[4]) : r.get("id");
                JsonObject item = null;
                for (JsonElement e : a) if (s(e.getAsJsonObject(), "id").equals(id)) item = e.getAsJsonObject();
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("id", String.valueOf(STORE.nextId()));
                    a.add(item);
                }
                merge(r, item);
                item.addProperty("modify_time", Jobs.today());
                return ok(Map.of("id", s(item, "id")));
            });
            on(l[3], r -> {
                JsonArray a = STORE.list(resume(r.user()), l[0]);
                String id = r.get(l[4]).isEmpty() ? r.get("id") : r.get(l[4]);
                for (int i = 0; i < a.size(); i++) {
                    if (s(a.get(i).getAsJsonObject(), "id").equals(id)) {
                        a.remove(i);
                        return ok(null);
                    }
                }
                throw new Fail(404, "记录不存在");
            });
        }
        on("resume/refresh", r -> {
            JsonObject res = resume(r.user());
            res.addProperty("refresh_time", Jobs.today());
            if (!r.get("resume_status").isEmpty()) section(res, "get_base").addProperty("privacy", r.get("resume_status"));
            return ok(Map.of("refresh_time", s(res, "refresh_time")));
        });
        // the avatar: a file part, or the path (or only the file name, file_path) of an upload the OSS SDK made
        on("resume/upload_avatar", r -> {
            JsonObject base = section(resume(r.user()), "get_base");
            String path = Jobs.first(r, "path", "avatar", "file_path");
            for (String k : STORE.files.keySet()) {
                if (!path.isEmpty() && !path.contains("://") && (k.equals(path) || k.endsWith("/" + path))) path = "https://" + r.host + "/" + k;
            }
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                path = "avatar/" + s(r.user(), "user_id") + "/" + r.get(f.getKey());
                STORE.files.put(path, f.getValue());
                path = "https://" + r.host + "/" + path;
            }
            base.addProperty("photo", path);
            return ok(Map.of("path", path, "avatar", path));
        });
        on("v1/resume/job_status", r -> {
            JsonObject res = resume(r.user());
            if (!r.get("job_status").isEmpty()) {
                section(res, "get_base").addProperty("job_status", r.get("job_status"));
                section(res, "get_intention").addProperty("job_status", r.get("job_status"));
            }
            return ok(Map.of("job_status", s(section(res, "get_base"), "job_status")));
        });
        // the micro resume: base, intention, one work and one education entry at once
        on("resume/set_micro_resume", r -> {
            JsonObject res = resume(r.user()), base = section(res, "get_base"), want = section(res, "get_intention");
            for (String[] k : new String[][]{{"true_name", "true_name_cn"}, {"gender", "gender"}, {"birthday", "birthday"}, {"work_date", "work_date"},
                    {"degree", "degree"}, {"mobile", "mobile"}}) {
                if (!r.get(k[1]).isEmpty()) base.addProperty(k[0], r.get(k[1]));
            }
            named(base, "degree", "degree");
            for (String[] k : new String[][]{{"Location", "person_desired_location"}, {"Position", "person_desired_position"}, {"CompanyType", "person_desired_industry"}}) {
                if (!r.get(k[1]).isEmpty()) want.add("PersonDesired" + k[0], desired(k[0], r.get(k[1])));
            }
            if (!r.get("desired_salary").isEmpty()) want.add("PersonDesiredJob", desired("Job", "{\"desired_salary\":\"" + r.get("desired_salary") + "\"}"));
            if (!r.get("company_name_cn").isEmpty()) STORE.list(res, "get_work_exps").add(Jobs.row("id", String.valueOf(STORE.nextId()),
                    "company_name", r.get("company_name_cn"), "position", r.get("position_cn"), "begin_year", r.get("begin_year"),
                    "begin_month", r.get("begin_month"), "end_year", r.get("end_year"), "end_month", r.get("end_month")));
            if (!r.get("school_cn").isEmpty()) STORE.list(res, "get_edu_exps").add(named(Jobs.row("id", String.valueOf(STORE.nextId()),
                    "school", r.get("school_cn"), "degree", r.get("degree"), "end_year", r.get("edu_end_year"), "end_month", r.get("edu_end_month"), "is_overseas", "0"), "degree", "degree"));
            return ok(null);
        });
    }

    /** The user's resume row, made on first use. */
    static JsonObject resume(JsonObject u) {
        JsonObject r = STORE.own("resumes", u);
        JsonObject base = section(r, "get_base");
        if (!base.has("user_id")) {
            base.addProperty("user_id", s(u, "user_id"));
            base.addProperty("mobile", s(u, "phone"));
            base.addProperty("email", s(u, "email"));
        }
        return r;
    }

    /**
     * Whether the account has its phone and its email bound, and the resume's phone and email (else
     * the account's) masked, as the base info shows them.
     */
    static JsonObject bound(JsonObject base, JsonObject u) {
        base.addProperty("is_phone_bind", s(u, "phone").isEmpty() ? "0" : "1");
        base.addProperty("is_email_bind", s(u, "email").isEmpty() ? "0" : "1");
        String phone = s(base, "mobile").isEmpty() ? s(u, "phone") : s(base, "mobile"), email = s(base, "email").isEmpty() ? s(u, "email") : s(base, "email");
        base.addProperty("hidden_mobile", phone.replaceAll("^(\\d{3})\\d{4}", "$1****"));
        base.addProperty("hidden_email", email.replaceAll("^(.).*@", "$1***@"));
        return base;
    }

    /**
     * The base info as the app reads it (ResumeInformation): each of its fields, empty when unset
     * (gender "0": not given), dates as yyyy-MM-dd, age and work years worked out from the birthday
     * and the start of work, the phone and email masked.
     */
    static JsonObject base(JsonObject r) {
        JsonObject b = fields(section(r, "get_base"), BASE);
        if (s(b, "gender").isEmpty()) b.addProperty("gender", "0");
        // "2016-3" and "2016-03" as "2016-03-01": the editor cuts the day off what it reads
        for (String k : new String[]{"birthday", "work_date"}) b.addProperty(k, s(b, k).replaceAll("^(\\d{4})-(\\d)$", "$1-0$2").replaceAll("^\\d{4}-\\d{2}$", "$0-01"));
        b.addProperty("age", age(b));
        b.addProperty("work_year", workYear(b));
        return bound(b, STORE.find("users", "user_id", s(r, "user_id")));
    }

    /** A copy of the row with each of the fields, empty where the row has none. */
    static JsonObject fields(JsonObject row, String[] keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, "");
        row.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    /** Whole years since a date "yyyy-MM[-dd]", or null for no such date. */
    private static String years(String date) {
        if (!date.matches("\\d{4}-\\d{1,2}(-.*)?")) return null;
        String[] ym = date.split("-");
        return String.valueOf(java.time.Period.between(java.time.LocalDate.of(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]), 1), java.time.LocalDate.now()).getYears());
    }

    /** The age from the birthday (else as stored). */
    static String age(JsonObject base) {
        String y = years(s(base, "birthday"));
        return y == null ? s(base, "age") : y;
    }

    /** The work years from the start of work ("0": a new graduate; else as stored): the app sends work_year 0 on each save. */
    static String workYear(JsonObject base) {
        String y = years(s(base, "work_date"));
        return s(base, "work_date").equals("0") ? "0" : y == null ? s(base, "work_year") : y;
    }

    /** The intention with its four lists, an empty one as [] (the app goes through each list). */
    static JsonObject intention(JsonObject r) {
        JsonObject want = section(r, "get_intention").deepCopy();
        for (String k : new String[]{"CompanyType", "Job", "Location", "Position"}) if (!want.has("PersonDesired" + k)) want.add("PersonDesired" + k, new JsonArray());
        return want;
    }

    /** The intention's salary and work mode (its PersonDesiredJob item). */
    static JsonObject desiredJob(JsonObject r) {
        JsonArray a = STORE.list(section(r, "get_intention"), "PersonDesiredJob");
        return a.size() > 0 && a.get(0).isJsonObject() ? a.get(0).getAsJsonObject() : new JsonObject();
    }

    static JsonObject section(JsonObject r, String k) {
        if (!r.has(k) || !r.get(k).isJsonObject()) r.add(k, new JsonObject());
        return r.getAsJsonObject(k);
    }

    /** The whole resume as ResumeEditinfo, with its completeness worked out from the sections. */
    static JsonObject all(JsonObject r) {
        JsonObject m = r.deepCopy();
        m.remove("user_id");
        m.add("get_intention", intention(r));
        m.add("get_base", base(r));
        JsonArray works = new JsonArray();
        STORE.list(r, "get_work_exps").forEach(e -> works.add(fields(e.getAsJsonObject(), WORK)));
        m.add("get_work_exps", works);
        int done = 0;
        for (String k : new String[]{"get_base", "get_intention", "get_work_exps", "get_edu_exps", "self_description"}) done += filled(r, k);
        section(m, "get_base").addProperty("completeness", String.valueOf(done * 20));
        section(m, "get_base").addProperty("isAllowPreview", s(section(r, "get_base"), "true_name").isEmpty() ? "0" : "1");
        section(m, "get_base").addProperty("default_resume", s(r, "default_resume").isEmpty() ? "0" : s(r, "default_resume"));
        // is_upload: the personal short video is uploaded (the tab offers to view it instead of adding one)
        m.addProperty("is_upload", Store.is(STORE.find("vod_auth", "media_id", s(STORE.find("videos", "user_id", s(r, "user_id")), "video_id")), "uploaded", "1") ? 1 : 0);
        // the tab's list: languages by name, then skills by id (the app names them from get_skills)
        JsonArray ls = new JsonArray();
        STORE.list(r, "get_languages").forEach(e -> ls.add(named(e.getAsJsonObject().deepCopy(), "ability", "skill-degree")));
        ls.forEach(e -> e.getAsJsonObject().addProperty("language", name("language", s(e.getAsJsonObject(), "language"))));
        STORE.list(r, "get_skills").forEach(e -> ls.add(named(Jobs.row("id", s(e.getAsJsonObject(), "id"), "ability", s(e.getAsJsonObject(), "ability")), "ability", "skill-degree")));
        m.add("get_lan_skills", ls);
        return m;
    }

    /**
     * 1 when the resume's section is filled, else 0: the base info with name, gender, birthday and
     * phone, the intention with position, industry and place (what the resume tab asks for), a list
     * with an entry.
     */
    static int filled(JsonObject r, String k) {
        JsonElement e = r.get(k);
        if (k.equals("get_base")) return List.of("true_name", "birthday", "mobile").stream().allMatch(f -> !s(section(r, k), f).isEmpty())
                && List.of("1", "2").contains(s(section(r, k), "gender")) ? 1 : 0;
        if (k.equals("get_intention")) return List.of("Position", "CompanyType", "Location").stream()
                .allMatch(f -> STORE.list(section(r, k), "PersonDesired" + f).size() > 0) ? 1 : 0;
        return e != null && e.isJsonArray() && e.getAsJsonArray().size() > 0 ? 1 : 0;
    }

    /**
     * Copies the request's data fields into the row, a JSON text as JSON, and names the codes the
     * entities show by name (degree_name, ...). The intention's lists (PersonDesired*: JSON, or codes
     * "330100,310100") become lists of items with their names, as ResumeJobIntention reads them.
     */
    static void merge(Req r, JsonObject into) {
        r.p.forEach((k, v) -> {
            if (META.contains(k)) return;
            String t = v.trim();
            if (k.startsWith("PersonDesired")) into.add(k, desired(k.substring(13), t));
            else if (t.startsWith("[") || t.startsWith("{")) into.add(k, JsonParser.parseString(t));
            else into.addProperty(k, v);
        });
        named(into, "degree", "degree", "company_industry", "company-industry", "ability", "skill-degree", "current_location", "area", "job_status", "job-status");
    }

    /** One of the intention's lists: Location, Position, CompanyType or Job items with their names. */
    private static JsonArray desired(String kind, String t) {
        JsonElement e = t.startsWith("[") || t.startsWith("{") ? JsonParser.parseString(t) : null;
        JsonArray in = new JsonArray(), out = new JsonArray();
        if (e == null) for (String c : t.split(",")) in.add(c);
        else if (e.isJsonArray()) in = e.getAsJsonArray();
        else in.add(e);
        String key = kind.equals("Location") ? "location" : kind.equals("Position") ? "position" : "industry";
        for (JsonElement x : in) {
            if (x.isJsonPrimitive() && x.getAsString().trim().isEmpty()) continue;
            JsonObject o = x.isJsonObject() ? x.getAsJsonObject() : Jobs.row(key, x.getAsString().trim());
            out.add(named(o, "location", "area", "position", "job", "industry", "company-industry", "desired_salary", "desired-salary", "work_mode", "work-mode"));
        }
        return out;
    }

    static String area(String code) {
        return name("area", code);
    }

    /** The names of comma-separated codes in a dictionary ("area", "job", or an options list such as "degree"). */
    static String name(String dict, String codes) {
        JsonObject d = STORE.seed.getAsJsonObject("dict");
        JsonArray l = d.has(dict) ? d.getAsJsonArray(dict) : d.getAsJsonObject("options").getAsJsonArray(dict);
        StringBuilder out = new StringBuilder();
        for (String c : codes.split(",")) {
            for (JsonElement e : l == null ? new JsonArray() : l) {
                if (!c.isEmpty() && s(e.getAsJsonObject(), "code").equals(c.trim())) out.append(out.length() > 0 ? "," : "").append(s(e.getAsJsonObject(), "value"));
            }
        }
        return out.toString();
    }

    /** Adds k_name for each code field of the row that a dictionary names (code field, dictionary, ...). */
    static JsonObject named(JsonObject row, String... kd) {
        for (int i = 0; i < kd.length; i += 2) {
            String n = row.has(kd[i]) && row.get(kd[i]).isJsonPrimitive() ? name(kd[i + 1], s(row, kd[i])) : "";
            if (!n.isEmpty()) row.addProperty(kd[i] + "_name", n);
        }
        return row;
    }
}
