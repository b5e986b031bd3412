package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface ProfileUpdateListener extends ActionListener {

    /**
     * All five parameters are Strings, including date and time, so the compiler does not check
     * their order.
     */
    void updateProfile(
            String scene,
            String username,
            String detail,
            String date,
            String time);
}
