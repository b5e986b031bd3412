package zjdf.galrevo.pager.attention;

import java.util.List;

import zjdf.galrevo.entity.ValueAddService;

/**
 * Two outcomes only: the loaded service list, or a failure code with its message.
 */
public interface ValueAddCallback {
    /**
     * Called when the value-added service data has been loaded.
     *
     * @param data The list of value-added services.
     */
    void showValueAddServices(List<ValueAddService> data);

    /**
     * Called when loading failed.
     *
     * @param errorCode Error code.
     * @param errorMessage  Error message string.
     */
    void onValueAddError(int errorCode, String errorMessage);

}
