package zjdf.galrevo.utils;

import job.utils.StringUtils;

/**
 * The old chat screens' name for {@link StringUtils}.
 */
public class AppUtils extends StringUtils {

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }
}
