package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface PageLoadListener extends ActionListener {

    void removeFavorite(String positionId);

    void closeWindow();
}
