package zjdf.galrevo.base;

/**
 * presenter 接口的共同父接口：视图销毁时调用 release()
 */
public interface ActionListener {
    void release();
}
