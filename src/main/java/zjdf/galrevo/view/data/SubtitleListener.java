package zjdf.galrevo.view.data;

import zjdf.galrevo.base.ActionListener;

public interface SubtitleListener extends ActionListener {

    void setSubtitle(String email, String title);
}
