package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.TranslateData;

/**
 * Two data hooks share TranslateData; failure and error are separate coded hooks.
 */
public interface TranslateCallback {

    void showTranslation(TranslateData _translateData);

    void showTranslationResult(TranslateData _translateData);

    void onTranslateFailure(int _errorCode, String _msg);

    void onTranslateError(int _errorCode, String _msg);
}
