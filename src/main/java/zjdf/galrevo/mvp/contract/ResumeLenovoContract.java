package zjdf.galrevo.mvp.contract;

/**
 * Suggests schools, majors, companies and positions for a keyword.
 */
public interface ResumeLenovoContract {
    void searchLenovo(String keyword, int type, int tabIndex);

    void release();
}
