package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface DeviceListener extends ActionListener {

    void setDeviceId(String devIndex);

    void setDeviceName(String devId);

    void clearDevice();
}
