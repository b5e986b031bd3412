package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface CaptionToggleListener extends ActionListener {

    void goBack();

    void showCaption(String title);

    void hideItem(String index);

    void toggleMode();
}
