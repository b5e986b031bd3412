package zjdf.galrevo.view.status;

import zjdf.galrevo.base.ActionListener;

public interface LogWriteListener extends ActionListener {

    /**
     * All three parameters are Strings in tag, level, text order, so a swapped call still
     * compiles.
     */
    void writeLog(String tag, String level, String text);

    void appendText(String tag, String text);

    void renderHtml(String html);
}
