package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.TranslateData;

/**
 * Two data hooks share TranslateData; the status load and the acceptance report errors through
 * separate coded hooks.
 */
public interface TranslateCallback {

    void showTranslationAccepted(TranslateData translateData);

    void showTranslationStatus(TranslateData translateData);

    void onTranslationStatusError(int errorCode, String msg);

    void onTranslationAcceptError(int errorCode, String msg);
}
