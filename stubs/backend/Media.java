/*
 * Backend stand-in (see BackendServer): the video resume (upload auths that vod/upload checks,
 * publish/hide/delete, play, its VOD play info and cover), attachment resumes (list, delete, upload
 * and parse), the resume preview and its email share, input suggestions, and the video-call room sign-in.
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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer.Fail;
import backend.BackendServer.Handler;
import backend.BackendServer.Req;

final class Media {

    static void register() {
        on("v1/vod", r -> {
            JsonObject v = STORE.own("videos", r.user());
            JsonObject video = STORE.find("vod_auth", "media_id", s(v, "video_id")), image = STORE.find("vod_auth", "media_id", s(v, "image_id"));
            boolean up = is(video, "uploaded", "1");
            Map<String, Object> info = new LinkedHashMap<>();
            for (String k : new String[]{"video_id", "image_id", "video_audit_status", "cover_status"}) info.put(k, s(v, k));
            info.put("userid", s(v, "user_id"));
            info.put("play_url", s(video, "url"));
            info.put("cover_url", s(image, "url"));
            info.put("snapshot_index", (int) Jobs.num(s(v, "snapshot_index")));
            int seconds = duration(STORE.files.get(s(video, "url").replaceFirst("^https?://[^/]+/", "")));
            info.put("duration", seconds);
            info.put("duration_show", String.format("%02d:%02d", seconds / 60, seconds % 60));
            return ok(Map.of("info", info, "is_open", s(v, "is_open").isEmpty() ? "1" : s(v, "is_open"), "is_upload", up ? "1" : "0", "is_video", up ? "1" : "0"));
        });
        // a new video with its cover: two upload auths; the video waits for review once uploaded
        on("v1/vod/video", r -> {
            JsonObject v = STORE.own("videos", r.user());
            JsonObject video = auth(r, "video", r.get("name")), image = auth(r, "image", r.get("name"));
            v.addProperty("video_id", s(video, "VideoId"));
            v.addProperty("image_id", s(image, "ImageId"));
            v.addProperty("snapshot_index", r.get("snapshot_index"));
            v.addProperty("video_audit_status", "0");
            v.addProperty("cover_status", "0");
            return ok(Map.of("video", video, "image", image));
        });
        on("v1/vod/image", r -> {
            JsonObject v = own(r);
            JsonObject image = auth(r, "image", "cover");
            v.addProperty("image_id", s(image, "ImageId"));
            v.addProperty("snapshot_index", r.get("snapshot_index"));
            v.addProperty("cover_status", "0");
            return ok(image);
        });
        // 1 public, 2 hidden, else deleted
        on("v1/vod/update", r -> {
            JsonObject v = own(r);
            if (r.get("type").equals("1") || r.get("type").equals("2")) v.addProperty("is_open", r.get("type").equals("1") ? "1" : "0");
            else STORE.all("videos").remove(v);
            return ok(null);
        });
        on("v1/vod/play", r -> {
            JsonObject v = own(r);
            String token = UUID.randomUUID().toString();
            STORE.add("play_auth", null, row("auth", token, "video_id", s(v, "video_id")));
            return ok(Map.of("PlayAuth", token, "PlayURL", s(STORE.find("vod_auth", "media_id", s(v, "video_id")), "url"),
                    "VideoMeta", Map.of("VideoId", s(v, "video_id"), "CoverURL", s(STORE.find("vod_auth", "media_id", s(v, "image_id")), "url"))));
        });
        // the VOD service's play info: the address of the video a PlayAuth of v1/vod/play was given for
        on("vod/play_info", r -> {
            if (!is(STORE.find("play_auth", "auth", r.get("PlayAuth")), "video_id", r.get("VideoId"))) throw new Fail(403, "invalid PlayAuth", 403);
            return Map.of("PlayURL", s(STORE.find("vod_auth", "media_id", r.get("VideoId")), "url"));
        });
        on("v1/vod/snapshot", r -> {
            JsonObject v = own(r);
            List<Map<String, String>> l = new ArrayList<>();
            String cover = s(STORE.find("vod_auth", "media_id", s(v, "image_id")), "url");
            if (!cover.isEmpty()) l.add(Map.of("Url", cover));
            return ok(Map.of("msg", Map.of("MediaSnapshot", Map.of("Snapshots", Map.of("Snapshot", l)))));
        });
        on("v1/vod/snapshot_submit", r -> {
            own(r).addProperty("cover_status", "0");
            return ok(null);
        });
        on("resume/get_attachment_list", r -> {
            List<JsonObject> l = mine("attachments", r.user(), null, null);
            return ok(Map.of("list", l, "count", l.size()));
        });
        on("resume/delete_attach", r -> {
            JsonObject u = r.user();
            if (!STORE.all("attachments").removeIf(a -> is(a, "user_id", s(u, "user_id")) && is(a, "id", r.get("attach_id")))) {
                throw new Fail(404, "附件不存在");
            }
            return ok(null);
        });
        on("resume_match/server/upload", Media::upload);
        on("resume/new_preview", r -> {
            JsonObject res = Resume.resume(r.user()), base = Resume.section(res, "get_base");
            StringBuilder h = new StringBuilder("<html><body><h2>").append(esc(s(base, "true_name"))).append("</h2>");
            for (String k : new String[]{"gender", "birthday", "degree", "work_year", "current_location_name", "mobile", "email"}) {
                String v = k.equals("work_year") ? Resume.workYear(base) : s(base, k);
                if (!v.isEmpty()) h.append("<p>").append(esc(v)).append("</p>");
            }
            for (String k : new String[]{"get_work_exps", "get_edu_exps", "get_languages", "get_skills", "self_description"}) {
                for (JsonElement e : STORE.list(res, k)) {
                    h.append("<p>");
                    e.getAsJsonObject().entrySet().forEach(x -> {
                        if (!x.getKey().endsWith("id") && x.getValue().isJsonPrimitive()) h.append(esc(x.getValue().getAsString())).append(' ');
                    });
                    h.append("</p>");
                }
            }
            JsonObject v = STORE.find("videos", "user_id", s(r.user(), "user_id"));
            if (is(STORE.find("vod_auth", "media_id", s(v, "video_id")), "uploaded", "1") && !is(v, "is_open", "0")) {
                h.append("<p><a href=\"jstooc://playVideoUrl?").append(s(v, "video_id")).append("\">个人短视频</a></p>");
            }
            JsonObject want = Resume.section(res, "get_intention");
            StringBuilder places = new StringBuilder();
            STORE.list(want, "PersonDesiredLocation").forEach(e -> places.append(s(e.getAsJsonObject(), "location_name")).append(' '));
            Map<String, String> share = Map.of("avatar", s(base, "photo"), "true_name", s(base, "true_name"), "work_year", Resume.workYear(base),
                    "desired_location", places.toString().trim(), "desired_salary", s(Resume.desiredJob(res), "desired_salary_name"),
                    "share_link", "https://" + r.host + "/resume/share/" + s(r.user(), "user_id"));
            return ok(Map.of("output", h.append("</body></html>").toString(), "share_info", share));
        });
        on("resume/email_share", r -> {
            JsonObject u = r.user();
            if (!r.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(1029, "邮箱格式不对");
            STORE.add("emails", null, row("user_id", s(u, "user_id"), "to", r.get("email"), "kind", "resume", "time", today()));
            // The share is only stored as a row in the emails table and printed to standard
            // output, with no mail sent, whereas a real email share delivers the resume to the
            // given address.
            System.out.println("[backend] email " + r.get("email") + " resume of user " + s(u, "user_id"));
            return ok(null);
        });
        // suggestions from what the store holds: categories, companies, schools, majors
        on("resume/Get_jcategory_tips", r -> {
            List<Map<String, String>> l = new ArrayList<>();
            for (JsonElement e : STORE.seed.getAsJsonObject("dict").getAsJsonArray("job")) {
                JsonObject c = e.getAsJsonObject();
                if (!r.get("keyword").isEmpty() && s(c, "value").contains(r.get("keyword"))) {
                    l.add(Map.of("lenovo_id", s(c, "code"), "lenovo_name", s(c, "value")));
                }
            }
            return ok(l);
        });
        on("resume/Get_company_tips", tips(r -> {
            Set<String> t = new LinkedHashSet<>();
            STORE.all("companies").forEach(c -> t.add(s(c, "company_name")));
            t.addAll(fromResumes("get_work_exps", "company_name"));
            return t;
        }));
        on("resume/Get_school_tips", tips(r -> fromResumes("get_edu_exps", "school")));
        on("resume/get_major_tips", tips(r -> fromResumes("get_edu_exps", "major")));
        // the video interview's room sign-in for the call stand-in
        Handler live = r -> {
            JsonObject u = r.user();
            String token = UUID.randomUUID().toString().replace("-", "");
            STORE.add("rtc", null, row("room", r.get("room"), "userid", s(u, "user_id"), "token", token));
            return ok(Map.of("appid", "stand-in", "userid", r.get("user").isEmpty() ? s(u, "user_id") : r.get("user"), "nonce", "N" + STORE.nextId(),
                    "timestamp", System.currentTimeMillis() / 1000 + 86400, "token", token, "gslb", "https://" + r.host + "/rtc", "room", r.get("room")));
        };
        on("v1/resume/live", live);
        on("resume/live_get", live);
    }

    private static JsonObject own(Req r) {
        JsonObject v = STORE.find("videos", "user_id", s(r.user(), "user_id"));
        if (v == null || s(v, "video_id").isEmpty() || !r.get("video_id").isEmpty() && !is(v, "video_id", r.get("video_id"))) throw new Fail(404, "视频不存在");
        return v;
    }

    /** An upload auth that vod/upload accepts, in the VOD answer's shape. */
    private static JsonObject auth(Req r, String kind, String title) {
        String id = kind.substring(0, 1) + STORE.nextId(), auth = UUID.randomUUID().toString();
        STORE.add("vod_auth", null, row("auth", auth, "media_id", id, "kind", kind, "user_id", s(r.user(), "user_id")));
        return row(kind.equals("video") ? "VideoId" : "ImageId", id, "UploadAuth", auth, "UploadAddress", "vod/" + id, "Title", title,
                "Description", "", "ImageURL", "", "RequestId", UUID.randomUUID().toString());
    }

    private static Handler tips(java.util.function.Function<Req, Set<String>> f) {
        return r -> {
            List<String> l = new ArrayList<>();
            for (String t : f.apply(r)) if (!t.isEmpty() && !r.get("keyword").isEmpty() && t.contains(r.get("keyword"))) l.add(t);
            return ok(l);
        };
    }

    private static Set<String> fromResumes(String section, String k) {
        Set<String> t = new LinkedHashSet<>();
        STORE.all("resumes").forEach(x -> STORE.list(x, section).forEach(e -> t.add(s(e.getAsJsonObject(), k))));
        return t;
    }

    /** A clip's length in whole seconds, read from its MP4 movie header (mvhd: time scale and duration); 0 for no such clip. */
    static int duration(byte[] clip) {
        String text = clip == null ? "" : new String(clip, StandardCharsets.ISO_8859_1);
        int at = text.indexOf("mvhd");
        if (at < 0 || clip.length < at + 40) return 0;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(clip, at + 4, clip.length - at - 4);
        boolean wide = b.get() == 1;
        b.position(b.position() + 3 + (wide ? 16 : 8));
        long scale = b.getInt() & 0xFFFFFFFFL, length = wide ? b.getLong() : b.getInt() & 0xFFFFFFFFL;
        return scale == 0 ? 0 : (int) (length / scale);
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;");
    }

    /**
     * An attachment resume (a file part, or the path of an OSS upload): kept in the list, and its
     * text read for name, phone and email, which come back over the user's resume for review (not saved).
     */
    private static Object upload(Req r) throws java.io.IOException {
        JsonObject u = r.user();
        String path = r.get("file_path").replaceFirst("^https?://[^/]+/", ""), name = r.get("file_user");
        byte[] file = STORE.files.get(path);
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            name = r.get(f.getKey());
            path = "attach/" + s(u, "user_id") + "/" + name;
            file = f.getValue();
            STORE.files.put(path, file);
        }
        if (file == null) throw new Fail(404, "文件不存在");
        int dot = name.lastIndexOf('.');
        STORE.add("attachments", "id", row("user_id", s(u, "user_id"), "file_name", dot < 0 ? name : name.substring(0, dot),
                "file_type", dot < 0 ? "" : name.substring(dot + 1), "file_size", (file.length + 1023) / 1024 + "KB",
                "file_url", "https://" + r.host + "/" + path, "modify_time", today()));
        String text = new String(file, StandardCharsets.UTF_8);
        // a .docx is a zip: its text is in word/document.xml
        try (java.util.zip.ZipInputStream z = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(file))) {
            for (java.util.zip.ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.getName().equals("word/document.xml")) text = new String(z.readAllBytes(), StandardCharsets.UTF_8).replaceAll("<[^>]+>", " ");
            }
        }
        JsonObject res = Resume.all(Resume.resume(u));
        JsonObject base = Resume.section(res, "get_base");
        String[][] found = {{"mobile", "(1\\d{10})"}, {"email", "([\\w.+-]+@[\\w-]+\\.[\\w.]+)"}, {"true_name", "姓\\s*名[:：]\\s*(\\S{2,4})"}};
        for (String[] f : found) {
            Matcher m = Pattern.compile(f[1]).matcher(text);
            if (m.find()) base.addProperty(f[0], m.group(1));
        }
        Resume.bound(base, u); // the review shows the parsed phone and email masked
        return ok(res);
    }
}
