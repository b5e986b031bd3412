// Stand-in for the NetEase NIM SDK (not served in a usable version): the working part behind NIMClient and
// its services. Not a class of the real SDK. It talks to the backend stand-in's chat relay over HTTP (JSON
// posts to /nim/login, send, poll, history, messages, recent, read, delete, users; see backend.Chat): base URL
// from the System property "stub.backend" (default "http://localhost"). Login, send, history, recent contacts,
// unread counts and user info are the backend's;
// after login a background thread polls the backend for messages and read receipts sent to this account and
// tells the observers on the main looper. Recent contacts and user infos are cached here as the SDK would.
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInIm implements AuthService, MsgService, MsgServiceObserve, UserService {
    public static final StandInIm INSTANCE = new StandInIm();
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final long POLL_MS = 500;
    /** NIM's code for "no network", which the app's callers test for. */
    private static final int CODE_NETWORK = 415;

    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nim-stand-in-io");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    private Context context;
    private LoginInfo configLogin;
    volatile StatusBarNotificationConfig notificationConfig;
    volatile boolean notificationOn;
    volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile String account;
    private volatile String token;
    private volatile int session;
    private volatile String chatting = MSG_CHATTING_ACCOUNT_NONE;
    private MsgAttachmentParser parser;

    private final Map<String, Contact> recent = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Long> clearedBefore = new HashMap<>();
    private final Map<String, Long> receiptTimes = new HashMap<>();

    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<MessageReceipt>>> receiptObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RecentContact>> deletedObservers = new CopyOnWriteArrayList<>();

    private StandInIm() {
    }

    public static IMMessage newMessage(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType, String content,
                                       MsgAttachment attachment, long time) {
        Msg m = new Msg();
        m.uuid = UUID.randomUUID().toString();
        m.to = sessionId;
        m.sessionType = type;
        m.msgType = msgType;
        m.content = content;
        m.attachment = attachment;
        m.time = time;
        m.status = MsgStatusEnum.draft;
        return m;
    }

    // ---- NIMClient ----

    void config(Context context, LoginInfo info, SDKOptions options) {
        // Only the context and login are kept; the SDKOptions are not read, so their storage path,
        // user info provider and push settings, which the library applies, have no effect here.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.configLogin = info;
    }

    void initSDK() {
        LoginInfo info = configLogin;
        if (info != null && !(status == StatusCode.LOGINED && info.getAccount().equals(account))) {
            login(info);
        }
    }

    // ---- AuthService ----

    @Override
    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        status = StatusCode.LOGINING;
        return async(() -> {
            if (info == null) {
                status = StatusCode.UNLOGIN;
                throw new Failed(302);
            }
            try {
                ok(call("/nim/login", body("account", info.getAccount(), "token", info.getToken())));
            } catch (Failed e) {
                status = e.code == 302 ? StatusCode.PWD_ERROR : StatusCode.UNLOGIN;
                throw e;
            } catch (IOException e) {
                status = StatusCode.UNLOGIN;
                throw e;
            }
            startSession(info.getAccount(), info.getToken());
            return info;
        });
    }

    @Override
    public void logout() {
        session++;
        account = null;
        token = null;
        status = StatusCode.UNLOGIN;
        synchronized (this) {
            recent.clear();
            receiptTimes.clear();
        }
    }

    /** Runs on the io thread: takes the position of the backend's event log, loads the recent contacts, polls. */
    private void startSession(String acc, String tok) throws Exception {
        final int mine = ++session;
        JsonObject first = ok(call("/nim/poll?account=" + q(acc) + "&token=" + q(tok) + "&since=-1", null));
        synchronized (this) {
            // another account logs in without a logout first: the last one's contacts are not its own
            if (!acc.equals(account)) {
                recent.clear();
                receiptTimes.clear();
                clearedBefore.clear();
            }
        }
        account = acc;
        token = tok;
        status = StatusCode.LOGINED;
        final long since = first.get("last").getAsLong();
        List<RecentContact> contacts = loadRecent(acc);
        if (!contacts.isEmpty()) {
            tell(recentObservers, contacts);
        }
        Thread poller = new Thread(() -> pollLoop(mine, acc, tok, since), "nim-stand-in-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private void pollLoop(int mine, String acc, String tok, long since) {
        while (session == mine) {
            try {
                JsonObject o = ok(call("/nim/poll?account=" + q(acc) + "&token=" + q(tok) + "&since=" + since, null));
                if (session != mine) {
                    return;
                }
                received(acc, messages(o.get("messages")));
                receipts(o.get("receipts"));
                since = o.get("last").getAsLong();
            } catch (Failed e) {
                if (e.code == 302 && session == mine) {
                    // the backend no longer knows this login
                    status = StatusCode.UNLOGIN;
                    return;
                }
            } catch (Exception e) {
                // backend not reachable for now: try again on the next round
            }
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void received(String acc, List<Msg> list) {
        if (list.isEmpty()) {
            return;
        }
        List<IMMessage> in = new ArrayList<>();
        List<RecentContact> changed = new ArrayList<>();
        for (Msg m : list) {
            if (m.from == null || m.from.equals(acc)) {
                continue;
            }
            boolean open = m.from.equals(chatting);
            Contact c;
            synchronized (this) {
                if (!acc.equals(account)) {
                    return; // the poll of a session that has ended since
                }
                c = contact(m.from);
                // a message no newer than the contact's last one is already in the backend's unread count
                boolean counted = m.time <= c.time;
                c.take(m);
                c.unreadCount = open ? 0 : counted ? c.unreadCount : c.unreadCount + 1;
            }
            if (open) {
                post("/nim/read", body("account", acc, "peer", m.from));
            }
            in.add(m);
            if (!changed.contains(c)) {
                changed.add(c);
            }
        }
        if (in.isEmpty()) {
            return;
        }
        tell(receiveObservers, in);
        tell(recentObservers, changed);
        main.post(() -> notifyStatusBar(in));
    }

    private void receipts(JsonElement list) {
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return;
        }
        List<MessageReceipt> out = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            String peer = r.get("sessionId").getAsString();
            long time = r.get("time").getAsLong();
            synchronized (this) {
                Long old = receiptTimes.get(peer);
                receiptTimes.put(peer, old == null ? time : Math.max(old, time));
            }
            out.add(new MessageReceipt(peer, time));
        }
        tell(receiptObservers, out);
    }

    private void notifyStatusBar(List<IMMessage> in) {
        StatusBarNotificationConfig config = notificationConfig;
        String open = chatting;
        if (!notificationOn || config == null || config.notificationEntrance == null || context == null
                || MSG_CHATTING_ACCOUNT_ALL.equals(open)) {
            return;
        }
        ArrayList<IMMessage> shown = new ArrayList<>();
        for (IMMessage m : in) {
            if (!m.getSessionId().equals(open)) {
                shown.add(m);
            }
        }
        if (shown.isEmpty()) {
            return;
        }
        IMMessage last = shown.get(shown.size() - 1);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = "nim_message";
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(channel, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, config.notificationEntrance);
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", shown);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int id = config.notificationFolded ? 0 : last.getSessionId().hashCode();
        PendingIntent pi = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        User user;
        synchronized (this) {
            user = users.get(last.getFromAccount());
        }
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        Notification n = new Notification.Builder(context, channel)
                .setSmallIcon(icon)
                .setContentTitle(user != null && user.name != null ? user.name : last.getFromAccount())
                .setContentText(last.getContent())
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
        nm.notify(id, n);
    }

    // ---- MsgService ----

    @Override
    public AbortableFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // The resend flag is not read, so a retry goes out as an ordinary send, whereas the
        // library uses the flag to mark a resend of a failed message.
        final Msg m = (Msg) message;
        final String acc = account;
        final String tok = token;
        m.from = acc;
        m.status = MsgStatusEnum.sending;
        tellOne(statusObservers, m);
        return async(() -> {
            try {
                JsonObject wire = GSON.toJsonTree(m).getAsJsonObject();
                if (m.attachment != null) {
                    wire.addProperty("attach", m.attachment.toJson(true));
                }
                wire.addProperty("token", tok);
                JsonObject stored = ok(call("/nim/send", wire)).getAsJsonObject("message");
                m.id = stored.get("id").getAsLong();
                m.time = stored.get("time").getAsLong();
                m.status = MsgStatusEnum.success;
            } catch (Exception e) {
                m.status = MsgStatusEnum.fail;
                tellOne(statusObservers, m);
                throw e;
            }
            Contact c;
            synchronized (this) {
                c = contact(m.to);
                c.take(m);
            }
            tellOne(statusObservers, m);
            tell(recentObservers, Collections.singletonList(c));
            return null;
        });
    }

    @Override
    public AbortableFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        // The message argument is not read: the backend marks the whole session as read, while the
        // library records the receipt up to that message's time.
        final String acc = account;
        return async(() -> {
            ok(call("/nim/read", body("account", acc, "peer", sessionId)));
            return null;
        });
    }

    @Override
    public AbortableFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        // Unlike the library, which reads its local message store, each query goes to the backend.
        // Messages at or before a clearChattingHistory mark are dropped afterwards, so a page can
        // hold fewer than limit messages.
        final String acc = account;
        final String peer = anchor.getSessionId();
        final long time = anchor.getTime();
        return async(() -> {
            JsonObject o = ok(call("/nim/history?account=" + q(acc) + "&peer=" + q(peer) + "&anchor=" + time
                    + "&direction=" + (direction == QueryDirectionEnum.QUERY_OLD ? "old" : "new") + "&limit=" + limit, null));
            List<IMMessage> list = new ArrayList<>();
            Long cleared;
            synchronized (this) {
                cleared = clearedBefore.get(peer);
            }
            for (Msg m : messages(o.get("messages"))) {
                if (cleared == null || m.time > cleared) {
                    list.add(m);
                }
            }
            if (!asc) {
                Collections.reverse(list);
            }
            return list;
        });
    }

    @Override
    public AbortableFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
        // Also fetched from the backend rather than from a local store, and not filtered by
        // clearChattingHistory marks.
        final String joined = join(uuids);
        return async(() -> new ArrayList<IMMessage>(messages(ok(call("/nim/messages?uuids=" + q(joined), null)).get("messages"))));
    }

    @Override
    public AbortableFuture<List<RecentContact>> queryRecentContacts() {
        final String acc = account;
        return async(() -> loadRecent(acc));
    }

    private List<RecentContact> loadRecent(String acc) throws Exception {
        JsonObject o = ok(call("/nim/recent?account=" + q(acc), null));
        List<RecentContact> list = new ArrayList<>();
        synchronized (this) {
            Map<String, Contact> fresh = new LinkedHashMap<>();
            for (JsonElement e : o.getAsJsonArray("contacts")) {
                Contact got = GSON.fromJson(e, Contact.class);
                Contact c = contact(got.contactId);
                c.recentMessageId = got.recentMessageId;
                c.fromAccount = got.fromAccount;
                c.msgType = got.msgType;
                c.content = got.content;
                c.time = got.time;
                c.unreadCount = got.unreadCount;
                c.msgStatus = MsgStatusEnum.success;
                fresh.put(c.contactId, c);
                list.add(c);
            }
            recent.clear();
            recent.putAll(fresh);
        }
        return list;
    }

    @Override
    public void updateRecent(RecentContact recentContact) {
        synchronized (this) {
            if (recentContact instanceof Contact) {
                recent.put(recentContact.getContactId(), (Contact) recentContact);
            }
        }
    }

    @Override
    public void deleteRecentContact2(String peer, SessionTypeEnum sessionType) {
        // The sessionType is ignored. Contacts here are keyed by peer alone, and every contact
        // made here is P2P, whereas the library tells sessions apart by id and type.
        Contact c;
        synchronized (this) {
            c = recent.remove(peer);
        }
        post("/nim/delete", body("account", account, "peer", peer));
        if (c != null) {
            tellOne(deletedObservers, c);
        }
    }

    @Override
    public void clearChattingHistory(String peer, SessionTypeEnum sessionType) {
        // Nothing is deleted, unlike in the library, which removes the session's local messages.
        // The backend keeps them, and only later history queries hide those up to now. The mark
        // lives in memory and is dropped when a different account logs in.
        synchronized (this) {
            clearedBefore.put(peer, System.currentTimeMillis());
        }
    }

    @Override
    public void setChattingAccount(String peer, SessionTypeEnum sessionType) {
        chatting = peer;
        if (peer != null && !MSG_CHATTING_ACCOUNT_NONE.equals(peer) && !MSG_CHATTING_ACCOUNT_ALL.equals(peer)) {
            clearUnreadCount(peer, sessionType);
        }
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int n = 0;
        for (Contact c : recent.values()) {
            n += c.unreadCount;
        }
        return n;
    }

    @Override
    public void clearUnreadCount(String peer, SessionTypeEnum sessionType) {
        Contact c;
        synchronized (this) {
            c = recent.get(peer);
            if (c != null) {
                c.unreadCount = 0;
            }
        }
        post("/nim/read", body("account", account, "peer", peer));
        if (c != null) {
            tell(recentObservers, Collections.singletonList(c));
        }
    }

    @Override
    public void clearAllUnreadCount() {
        List<RecentContact> changed;
        synchronized (this) {
            for (Contact c : recent.values()) {
                c.unreadCount = 0;
            }
            changed = new ArrayList<>(recent.values());
        }
        post("/nim/read", body("account", account, "peer", ""));
        if (!changed.isEmpty()) {
            tell(recentObservers, changed);
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    // ---- MsgServiceObserve ----

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        observe(receiptObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        observe(deletedObservers, observer, register);
    }

    private static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    private <T> void tell(List<Observer<List<T>>> list, List<? extends T> items) {
        final List<T> copy = new ArrayList<>(items);
        main.post(() -> {
            for (Observer<List<T>> o : list) {
                o.onEvent(copy);
            }
        });
    }

    private <T> void tellOne(List<Observer<T>> list, T item) {
        main.post(() -> {
            for (Observer<T> o : list) {
                o.onEvent(item);
            }
        });
    }

    // ---- UserService ----

    @Override
    public AbortableFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        final String joined = join(accounts);
        return async(() -> {
            JsonObject o = ok(call("/nim/users?accounts=" + q(joined), null));
            List<NimUserInfo> list = new ArrayList<>();
            for (JsonElement e : o.getAsJsonArray("users")) {
                User u = GSON.fromJson(e, User.class);
                synchronized (this) {
                    users.put(u.account, u);
                }
                list.add(u);
            }
            return list;
        });
    }

    @Override
    public synchronized List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String a : accounts) {
            if (users.containsKey(a)) {
                list.add(users.get(a));
            }
        }
        return list;
    }

    // ---- plumbing ----

    private Contact contact(String peer) {
        Contact c = recent.get(peer);
        if (c == null) {
            c = new Contact();
            c.contactId = peer;
        } else {
            recent.remove(peer);
        }
        // newest first
        Map<String, Contact> rest = new LinkedHashMap<>(recent);
        recent.clear();
        recent.put(peer, c);
        recent.putAll(rest);
        return c;
    }

    synchronized boolean readBy(String peer, long time) {
        Long t = receiptTimes.get(peer);
        return t != null && time <= t;
    }

    private List<Msg> messages(JsonElement array) {
        List<Msg> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                Msg m = GSON.fromJson(e, Msg.class);
                m.status = MsgStatusEnum.success;
                if (parser != null && m.msgType == MsgTypeEnum.custom && m.attach != null) {
                    m.attachment = parser.parse(m.attach);
                }
                list.add(m);
            }
        }
        return list;
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    private static JsonObject body(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static String q(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    /** POST with a JSON body when body is not null, else GET. */
    static JsonObject call(String path, JsonObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("stub.backend", "http://localhost") + path).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(15000);
        try {
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            if (c.getResponseCode() != 200) {
                throw new IOException("HTTP " + c.getResponseCode() + " for " + path);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            return JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
        } finally {
            c.disconnect();
        }
    }

    /** Fire and forget, in order with the other calls. */
    private void post(String path, JsonObject body) {
        io.execute(() -> {
            try {
                call(path, body);
            } catch (IOException ignored) {
                // the backend will not have it; the local state stays as it is
            }
        });
    }

    private static JsonObject ok(JsonObject o) throws Failed {
        int code = o.has("code") ? o.get("code").getAsInt() : 500;
        if (code != 200) {
            throw new Failed(code);
        }
        return o;
    }

    private interface Job<T> {
        T run() throws Exception;
    }

    private <T> AbortableFuture<T> async(Job<T> job) {
        final Future<T> f = new Future<>();
        io.execute(() -> {
            try {
                f.finish(200, job.run(), null);
            } catch (Failed e) {
                f.finish(e.code, null, null);
            } catch (IOException e) {
                f.finish(CODE_NETWORK, null, null);
            } catch (Exception e) {
                f.finish(0, null, e);
            }
        });
        return f;
    }

    private static final class Failed extends Exception {
        final int code;

        Failed(int code) {
            super("code " + code);
            this.code = code;
        }
    }

    private final class Future<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean done;
        private int code;
        private T result;
        private Throwable error;

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            if (done) {
                deliver();
            }
        }

        synchronized void finish(int code, T result, Throwable error) {
            this.code = code;
            this.result = result;
            this.error = error;
            done = true;
            if (callback != null) {
                deliver();
            }
        }

        private void deliver() {
            final RequestCallback<T> cb = callback;
            final int c = code;
            final T r = result;
            final Throwable e = error;
            main.post(() -> {
                if (e != null) {
                    cb.onException(e);
                } else if (c == 200) {
                    cb.onSuccess(r);
                } else {
                    cb.onFailed(c);
                }
            });
        }
    }

    /** A message as the backend stores it (the wire fields) plus what only this side keeps (transient). */
    static final class Msg implements IMMessage {
        long id;
        String uuid;
        String from;
        String to;
        SessionTypeEnum sessionType;
        MsgTypeEnum msgType;
        String content;
        String attach;
        Map<String, Object> remoteExtension;
        Map<String, Object> pushPayload;
        long time;
        boolean read;
        transient MsgStatusEnum status;
        transient MsgAttachment attachment;
        transient CustomMessageConfig config;
        transient NIMAntiSpamOption antiSpamOption;

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public boolean isTheSame(IMMessage other) {
            return other != null && uuid != null && uuid.equals(other.getUuid());
        }

        @Override
        public String getSessionId() {
            return getDirect() == MsgDirectionEnum.Out ? to : from;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public String getFromAccount() {
            return from;
        }

        @Override
        public MsgDirectionEnum getDirect() {
            // Worked out on each call from the logged-in account, where the library stores the
            // direction with the message. With nobody logged in, any message that has a sender
            // counts as incoming.
            return from == null || from.equals(INSTANCE.account) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        }

        @Override
        public MsgStatusEnum getStatus() {
            return status == null ? MsgStatusEnum.success : status;
        }

        @Override
        public void setStatus(MsgStatusEnum status) {
            this.status = status;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public boolean isRemoteRead() {
            return read || (getDirect() == MsgDirectionEnum.Out && INSTANCE.readBy(to, time));
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public void setAttachment(MsgAttachment attachment) {
            this.attachment = attachment;
        }

        @Override
        public Map<String, Object> getRemoteExtension() {
            return remoteExtension;
        }

        @Override
        public void setRemoteExtension(Map<String, Object> remoteExtension) {
            this.remoteExtension = remoteExtension;
        }

        @Override
        public void setPushPayload(Map<String, Object> pushPayload) {
            this.pushPayload = pushPayload;
        }

        @Override
        public void setConfig(CustomMessageConfig config) {
            this.config = config;
        }

        @Override
        public void setNIMAntiSpamOption(NIMAntiSpamOption option) {
            this.antiSpamOption = option;
        }
    }

    static final class Contact implements RecentContact {
        String contactId;
        SessionTypeEnum sessionType = SessionTypeEnum.P2P;
        String recentMessageId;
        String fromAccount;
        MsgTypeEnum msgType;
        String content;
        long time;
        int unreadCount;
        transient MsgStatusEnum msgStatus;
        transient Map<String, Object> extension;

        void take(Msg m) {
            recentMessageId = m.uuid;
            fromAccount = m.from;
            msgType = m.msgType;
            content = m.content;
            time = m.time;
            msgStatus = m.getStatus();
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getRecentMessageId() {
            return recentMessageId;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgStatusEnum getMsgStatus() {
            return msgStatus == null ? MsgStatusEnum.success : msgStatus;
        }

        @Override
        public void setMsgStatus(MsgStatusEnum status) {
            this.msgStatus = status;
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public Map<String, Object> getExtension() {
            return extension;
        }

        @Override
        public void setExtension(Map<String, Object> extension) {
            this.extension = extension;
        }
    }

    static final class User implements NimUserInfo {
        String account;
        String name;
        String avatar;

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }
}
