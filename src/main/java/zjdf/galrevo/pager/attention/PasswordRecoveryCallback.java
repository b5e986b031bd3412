package zjdf.galrevo.pager.attention;

/**
 * Loading tags and adding tags report failures through separate hooks.
 */
public interface PasswordRecoveryCallback {

    void onTagRemoved(String values);

    void onTagError(int SCode, String MSG);

    void onTagAdded(String value);

    void onTagLoadError(int SCode, String MSG);

}
