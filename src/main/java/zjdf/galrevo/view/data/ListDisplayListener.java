package zjdf.galrevo.view.data;

import java.util.List;

import zjdf.galrevo.base.ActionListener;

public interface ListDisplayListener extends ActionListener {

    void finishPage();

    void showError(String data);

    /**
     * The three Strings before the list are told apart only by position.
     */
    void showList(String data, String kind, String time, List<String> items);
}
