package zjdf.galrevo.base;

/**
 * 视图回调接口的共同父接口
 */
public interface ActionListener {
    void onDone();
}
