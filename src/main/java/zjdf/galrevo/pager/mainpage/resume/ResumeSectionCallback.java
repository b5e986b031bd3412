/*
 * Signals that a section is ready, with no data, or gives an error with type and message.
 */
package zjdf.galrevo.pager.mainpage.resume;

public interface ResumeSectionCallback {
    void onSectionReady();
    void onSectionError(int type, String errorState);
}
