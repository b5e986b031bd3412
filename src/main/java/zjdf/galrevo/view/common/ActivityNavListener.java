package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

/**
 * None of these methods has a default body, so adding a method here breaks every class that
 * implements this interface.
 */
public interface ActivityNavListener extends ActionListener {

    /**
     * All seven parameters are Strings, so the compiler cannot catch swapped arguments. Callers
     * must match this exact order.
     */
    void openPage(String activityId, String param1, String param2, String param3, String param4,
            String param5, String param6);

    /**
     * This method is deprecated, so each call site gets a compiler warning. Implementers must
     * still supply a body.
     */
    @Deprecated
    void openLegacyPage(String activityId, String param1, String param2, String param3);
}
