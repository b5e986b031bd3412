/*
 * Declares one search callback whose parameters arrive together as a String-keyed map of Object
 * values.
 */
package zjdf.galrevo.attention.contract;

import java.util.Map;

import zjdf.galrevo.base.ActionListener;

public interface PositionSearchListener extends ActionListener {

    void searchPositions(Map<String, Object> params);
}
