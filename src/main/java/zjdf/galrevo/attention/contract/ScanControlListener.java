package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface ScanControlListener extends ActionListener {

    void startScan();

    void setHint(String text, String title, String type);

    void stopScan();
}
