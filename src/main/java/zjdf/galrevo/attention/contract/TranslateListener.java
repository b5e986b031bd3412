/*
 * Contract to load a translation status and to accept a translation; release is inherited.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface TranslateListener extends ActionListener {

    void loadTranslationStatus();

    void acceptTranslation();
}
