/*
 * Declares two loads: hot words with no input, and tips for given keywords.
 */
package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface SearchHintListener extends ActionListener {

    void loadHotWords();

    void loadSearchTips(String keywords);
}
