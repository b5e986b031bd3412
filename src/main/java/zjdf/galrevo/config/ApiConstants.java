/*
 * Holds the client app id, three timestamp tokens and the service endpoints as public static final
 * String constants, for other code to read by name.
 */
package zjdf.galrevo.config;

public final class ApiConstants {

    public static final String clientAppId = "YOUR_CLIENT_APP_ID";

    public static final String timestampTokenOne = "YOUR_TIMESTAMP_TOKEN_1";

    public static final String timestampTokenTwo = "YOUR_TIMESTAMP_TOKEN_2";

    public static final String timestampTokenThree = "YOUR_TIMESTAMP_TOKEN_3";

    public static final String qrCodeUrl = "https://xcx.jobsite.example/site/index/qrcode";

    /**
     * Each base URL from here down ends with a slash, so callers append a relative path. These
     * compile-time constants are inlined into callers, which must be recompiled after a change.
     */
    public static final String mobileInterfaceBaseUrl = "https://mobile-interface.jobsite.example/";

    public static final String ssoBaseUrl = "https://sso.jobsite.example/";

    public static final String activityBaseUrl = "http://activity.jobsite.example/live/api/";

    public static final String mobileSiteBaseUrl = "https://m.jobsite.example/";

    public static final String interfaceMobileBaseUrl = "https://interface-mobile.jobsite.example/v1/";

    public static final String applyBaseUrl = "https://apply.jobsite.example/v1/";
}
