package zjdf.galrevo.databases;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.entity.Session;

/**
 * The chat sessions the push receiver records: one per talker, the latest message replacing the
 * one before, kept as JSON in preferences.
 */
public class SessionDao {
    private static final String PREFS_NAME = "session_keeper";
    private static SessionDao instance;

    public static synchronized SessionDao getInstance() {
        if (instance == null) {
            instance = new SessionDao();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return ApplicationConfig.getAppContext().getSharedPreferences(PREFS_NAME, 0);
    }

    private Map<String, Session> load() {
        Map<String, Session> sessions = new Gson().fromJson(prefs().getString("sessions", "{}"),
                new TypeToken<LinkedHashMap<String, Session>>() {
                }.getType());
        return sessions == null ? new LinkedHashMap<String, Session>() : sessions;
    }

    /** Adds the session, or replaces the one with the same talker. */
    public synchronized void saveSession(Session session) {
        Map<String, Session> sessions = load();
        sessions.put(session.getTalker_id(), session);
        prefs().edit().putString("sessions", new Gson().toJson(sessions)).commit();
    }
}
