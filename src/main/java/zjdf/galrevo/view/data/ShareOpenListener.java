package zjdf.galrevo.view.data;

import zjdf.galrevo.base.ActionListener;

public interface ShareOpenListener extends ActionListener {

    /**
     * title, text, url and imageUrl are all Strings, so the compiler does not check their order.
     */
    void openShare(String title, String text, String url, String imageUrl);
}
