/*
 * Declares save and load callbacks; save takes a HashMap specifically, so other Map types won't
 * fit.
 */
package zjdf.galrevo.attention.contract;

import java.util.HashMap;

import zjdf.galrevo.base.ActionListener;

public interface SubscribeListener extends ActionListener {

    void saveSubscribe(HashMap<String, String> map);

    void loadSubscribe();
}
