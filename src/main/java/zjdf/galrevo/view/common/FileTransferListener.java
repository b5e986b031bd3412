package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface FileTransferListener extends ActionListener {

    /**
     * uploadFile and downloadFile take encrypt, type and fileType in the same relative order. Keep
     * the two aligned when editing either.
     */
    void uploadFile(String callback, String encrypt, String type, String fileType, String fileName);

    void downloadFile(String url, String encrypt, String type, String fileType);

    void shareLink(String url);
}
