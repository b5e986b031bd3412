package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface TaskScheduleListener extends ActionListener {

    /**
     * time is a String while type is an int. This signature sets no format for time.
     */
    void scheduleTask(String identification, String time, int type);
}
