/*
 * Declares callbacks that set a volume, set a start and end range, and close a session by type.
 */
package zjdf.galrevo.view.status;

import zjdf.galrevo.base.ActionListener;

public interface VolumeRangeListener extends ActionListener {

    void setVolume(int volume);

    void setRange(int start, int end);

    void closeSession(String type);
}
