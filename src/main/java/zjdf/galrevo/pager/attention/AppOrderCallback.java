/*
 * Delivers a loaded ResumeCount order, or an error code with its message.
 */
package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.ResumeCount;

public interface AppOrderCallback {

    void showAppOrder(ResumeCount order);

    void onAppOrderError(int errorCode, String errorMessage);

}
