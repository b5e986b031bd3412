/*
 * Declares a single request with no arguments, loadNotice.
 */
package zjdf.galrevo.view.data;

import zjdf.galrevo.base.ActionListener;

public interface NoticeLoadListener extends ActionListener {

    void loadNotice();
}
