package zjdf.galrevo.view.status;

import zjdf.galrevo.base.ActionListener;

public interface DocumentOpenListener extends ActionListener {

    void openDocument(String str);
}
