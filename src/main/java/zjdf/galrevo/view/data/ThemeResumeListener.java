package zjdf.galrevo.view.data;

import zjdf.galrevo.base.ActionListener;

public interface ThemeResumeListener extends ActionListener {

    void resumePage();

    /**
     * index and offset are Strings here, not ints, so any numeric conversion falls to the
     * implementer.
     */
    void setTheme(String index, String offset);
}
