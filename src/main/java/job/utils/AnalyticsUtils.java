/*
 * Static wrappers around the Zhuge analytics SDK singleton: events with optional JSON properties,
 * timed events, and helpers that build property objects. The page-named and older-named methods
 * all forward to trackEvent, trackTimerStart, trackTimerEnd or buildJson, so a change to one of
 * those reaches every alias.
 */
package job.utils;

import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zjdf.galrevo.base.ApplicationConfig;

public class AnalyticsUtils {

    /**
     * A null eventProperty selects the SDK's track overload without properties, so callers may
     * pass null when an event has no extra fields. Both branches use the application context from
     * ApplicationConfig.
     */
    public static void trackEvent(String value, JSONObject eventProperty) {
        if (eventProperty == null) {
            ZhugeSDK.getInstance().track(ApplicationConfig.getAppContext(), value);
        } else {
            ZhugeSDK.getInstance().track(ApplicationConfig.getAppContext(), value, eventProperty);
        }
    }

    /**
     * Calls startTrack with the given string, the same SDK call that trackTimerStart makes.
     */
    public static void identify(String identify) {
        ZhugeSDK.getInstance().startTrack(identify);
    }

    /**
     * If put throws JSONException, the trace is printed and the object is still returned without
     * that entry, so callers never get null.
     */
    public static JSONObject buildJson(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildJson(String key, int value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Copies entries in keySet iteration order. If a put throws, entries already copied stay and
     * the remaining ones are skipped.
     */
    public static JSONObject buildJson(Map<String, String> argsMap) {
        JSONObject json = new JSONObject();
        try {
            for (String key : argsMap.keySet()) {
                String value = argsMap.get(key);
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Unlike the two-argument trackEvent, this goes through the SDK's endTrack with no properties
     * rather than track.
     */
    public static void trackEvent(String value) {
        ZhugeSDK.getInstance().endTrack(value, (JSONObject) null);
    }
    /** A timed event: startTrack opens it, endTrack closes and sends it. */
    public static void trackTimerStart(String value) {
        ZhugeSDK.getInstance().startTrack(value);
    }

    public static void trackTimerEnd(String value) {
        ZhugeSDK.getInstance().endTrack(value, null);
    }

    public static void trackPageStart(String value) {
        trackTimerStart(value);
    }

    /**
     * trackPageEnd and trackPageClose both close the timed event that trackPageStart opened under
     * the same name.
     */
    public static void trackPageEnd(String value) {
        trackTimerEnd(value);
    }

    public static void trackPageClose(String value) {
        trackTimerEnd(value);
    }

    public static JSONObject buildIntJson(String key, int value) {
        return buildJson(key, value);
    }

    // The names the older screens use for the same calls.
    public static void track(String value, JSONObject eventProperty) {
        trackEvent(value, eventProperty);
    }

    public static void onEvent(String value, JSONObject eventProperty) {
        trackEvent(value, eventProperty);
    }

    public static void onPageStart(String value) {
        trackTimerStart(value);
    }

    public static void onPageEnd(String value) {
        trackTimerEnd(value);
    }

    public static void startEvent(String value) {
        trackTimerStart(value);
    }

    public static void endEvent(String value) {
        trackTimerEnd(value);
    }

    /**
     * Six aliases of buildJson(String, String) follow, each returning its result unchanged.
     */
    public static JSONObject buildParams(String key, String value) {
        return buildJson(key, value);
    }

    public static JSONObject buildProperties(String key, String value) {
        return buildJson(key, value);
    }

    public static JSONObject buildProperty(String key, String value) {
        return buildJson(key, value);
    }

    public static JSONObject createProperties(String key, String value) {
        return buildJson(key, value);
    }

    public static JSONObject params(String key, String value) {
        return buildJson(key, value);
    }

    public static JSONObject properties(String key, String value) {
        return buildJson(key, value);
    }
}
