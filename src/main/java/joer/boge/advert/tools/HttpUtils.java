/*
 * Each call opens a fresh HttpURLConnection, reads the whole body into memory, then disconnects.
 * HttpURLConnection throws from getInputStream on 4xx and 5xx statuses, so error responses also
 * end up as "" or null. Because of this, a caller cannot tell an empty body from a failure.
 */
package joer.boge.advert.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain blocking HTTP for the advert worker thread: list fetch, picture download and reports.
 * A failure gives "" (or null for a picture).
 */
public class HttpUtils {

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both limits are 10 seconds. The read timeout applies to each wait for data, not to the
        // whole transfer, so a slow but steady download can take longer.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    private static byte[] read(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Disconnects even when reading throws, so each connection is released on every path.
            connection.disconnect();
        }
    }

    public static String httpGet(String url) {
        try {
            return new String(read(open(url)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Bitmap downloadBitmap(String url) {
        try {
            byte[] bytes = read(open(url));
            // decodeByteArray returns null for bytes that are not a decodable image, and that null
            // is returned without any logged error.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String postJson(String url, String json) {
        try {
            HttpURLConnection connection = open(url);
            connection.setRequestMethod("POST");
            // setDoOutput must be set before getOutputStream. The request body is written first,
            // and the response is read afterwards by read.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                // A null json is sent as an empty body.
                out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
            }
            return new String(read(connection), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
