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
        on("resume/get_all_info", r -> ok(all(resume(r.user()))));
        on("resume/get_base", r -> ok(section(resume(r.user()), "get_base")));
        on("resume/set_base", r -> {
            JsonObject base = section(resume(r.user()), "get_base");
            merge(r, base);
            if (base.has("current_location")) base.addProperty("current_location_name", area(s(base, "current_location")));
            return ok(null);
        });
        on("resume/get_intention", r -> ok(section(resume(r.user()), "get_intention")));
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
        on("resume/get_lan_skills", r -> {
            JsonObject res = resume(r.user());
            JsonObject m = new JsonObject();
            m.add("get_languages", STORE.list(res, "get_languages"));
            m.add("get_skills", STORE.list(res, "get_skills"));
            return ok(m);
        });
        on("resume/set_lan_skills", r -> {
            JsonObject res = resume(r.user());
            for (String k : new String[]{"get_languages", "get_skills"}) {
                String v = r.get(k.substring(4)).isEmpty() ? r.get(k) : r.get(k.substring(4));
                if (!v.isEmpty()) res.add(k, JsonParser.parseString(v));
            }
            return ok(null);
        });
        for (String[] l : LISTS) {
            on(l[1], r -> {
                JsonArray a = STORE.list(resume(r.user()), l[0]);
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
        // the avatar: a file part, or the path of an upload the OSS SDK made
        on("resume/upload_avatar", r -> {
            JsonObject base = section(resume(r.user()), "get_base");
            String path = r.get("path").isEmpty() ? r.get("avatar") : r.get("path");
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
        on("resume/set_micro_resume", r -> {
            JsonObject res = resume(r.user());
            merge(r, section(res, "get_base"));
            merge(r, section(res, "get_intention"));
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

    static JsonObject section(JsonObject r, String k) {
        if (!r.has(k) || !r.get(k).isJsonObject()) r.add(k, new JsonObject());
        return r.getAsJsonObject(k);
    }

    /** The whole resume as ResumeEditinfo, with its completeness worked out from the sections. */
    static JsonObject all(JsonObject r) {
        JsonObject m = r.deepCopy();
        m.remove("user_id");
        int done = 0;
        for (String k : new String[]{"get_base", "get_intention", "get_work_exps", "get_edu_exps", "self_description"}) {
            JsonElement e = r.get(k);
            if (e != null && (e.isJsonObject() ? e.getAsJsonObject().size() > 3 : e.isJsonArray() && e.getAsJsonArray().size() > 0)) done++;
        }
        section(m, "get_base").addProperty("completeness", String.valueOf(done * 20));
        m.addProperty("is_upload", STORE.where("attachments", "user_id", s(r, "user_id")).isEmpty() ? 0 : 1);
        return m;
    }

    /**
     * Copies the request's data fields into the row. A JSON text stays JSON; codes sent for a
     * list (PersonDesiredLocation "330100,310100") become that list's items with their names.
     */
    static void merge(Req r, JsonObject into) {
        r.p.forEach((k, v) -> {
            if (META.contains(k)) return;
            String t = v.trim();
            if (t.startsWith("[") || t.startsWith("{")) {
                into.add(k, JsonParser.parseString(t));
            } else if (k.startsWith("PersonDesired")) {
                String key = k.endsWith("Location") ? "location" : k.endsWith("Position") ? "position" : "industry";
                JsonArray a = new JsonArray();
                for (String code : t.split(",")) {
                    if (code.isEmpty()) continue;
                    a.add(Jobs.row(key, code, key + "_name", key.equals("location") ? area(code) : code));
                }
                into.add(k, a);
            } else {
                into.addProperty(k, v);
            }
        });
    }

    static String area(String code) {
        for (JsonElement e : STORE.seed.getAsJsonObject("dict").getAsJsonArray("area")) {
            if (s(e.getAsJsonObject(), "code").equals(code)) return s(e.getAsJsonObject(), "value");
        }
        return "";
    }
}
