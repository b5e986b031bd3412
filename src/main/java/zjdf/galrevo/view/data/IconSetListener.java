package zjdf.galrevo.view.data;

import java.util.Map;

import zjdf.galrevo.base.ActionListener;

public interface IconSetListener extends ActionListener {

    void setIconMap(int index, Map<String, String> icons);

    void setIcon(int index, String type);

    /**
     * index is the only int. The three Strings after it can be swapped without a compile error.
     */
    void setIconDetail(int index, String name, String type, String key);
}
