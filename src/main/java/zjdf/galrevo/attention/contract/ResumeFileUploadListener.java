/*
 * Declares one callback that receives a File together with its MIME type string.
 */
package zjdf.galrevo.attention.contract;

import java.io.File;

import zjdf.galrevo.base.ActionListener;

public interface ResumeFileUploadListener extends ActionListener {

    void uploadResumeFile(File file, String mimeType);
}
