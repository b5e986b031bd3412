package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface PhoneCodeListener extends ActionListener {

    /**
     * All six parameters are Strings, including ones named like sizes and positions, so a
     * misordered call still compiles.
     */
    void showOverlay(
            String coinState,
            String sizeAnim,
            String layout,
            String top,
            String left,
            String index);

    /**
     * size, duration and num arrive as Strings, so any numeric parsing happens in the implementer.
     */
    void setPosition(String size, String duration, String num, String src);

    void setTitleBar(String title);
}
