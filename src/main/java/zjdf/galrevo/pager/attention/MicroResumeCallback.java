package zjdf.galrevo.pager.attention;

/**
 * Answers a micro resume save: success carries no data; only a failure reports a code and message.
 */
public interface MicroResumeCallback {

    void onMicroResumeSaved();

    void onMicroResumeSaveError(int code, String msg);
}
