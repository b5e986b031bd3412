package zjdf.galrevo.utils;

import android.net.Uri;

/**
 * Reads the login result that the sign-on page's redirect carries in its "data" query parameter.
 */
public class UrlParser {

    public static String getData(String url) {
        String data = Uri.parse(url).getQueryParameter("data");
        return data == null ? "" : data;
    }
}
