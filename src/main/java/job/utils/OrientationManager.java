/*
 * Switches an activity between portrait and landscape from accelerometer readings, and offers a
 * manual toggle that pauses the automatic switching. startListening stores the activity and
 * registers the automatic listener. That listener turns each reading into an angle from 0 to 359,
 * or -1, and posts it to a handler that requests the matching orientation. isPortrait records the
 * last orientation requested. toggleOrientation swaps in a second listener, which waits until the
 * device is physically held in the forced orientation and then restores automatic switching.
 * getInstance shares one instance, and unregisterListeners stops both listeners and drops the
 * activity.
 */
package job.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

/**
 * 描述: 横竖屏管理类
 */

public class OrientationManager {
    private volatile static OrientationManager instance;

    private SensorManager sensorManager;
    private Sensor sensor;
    private HandlerSensorListener sensorListener;
    private OrientationSensorListener directSensorListener;
    private SensorManager directSensorManager;
    private Sensor directSensor;

    /**
     * 是否是竖屏
     */
    private boolean isPortrait = true;
    private static final String TAG = "e0";

    /**
     * Field initializers run before this body, so the listener receives a non-null handler even
     * though that field is declared further down.
     */
    private OrientationManager(Context application) {
        sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new HandlerSensorListener(handler);

        directSensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        directSensor = directSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        directSensorListener = new OrientationSensorListener();
    }

    /**
     * 取消注册监听器
     */
    public void unregisterListeners() {
        sensorManager.unregisterListener(sensorListener);
        directSensorManager.unregisterListener(directSensorListener);
        // With the activity cleared, toggleOrientation and the handler do nothing until
        // startListening runs again.
        activity = null;
    }

    /**
     * 横竖屏切换
     */
    public void toggleOrientation() {
        if (activity == null) {
            return;
        }
        // Automatic switching is paused so the next reading cannot undo the forced orientation;
        // the direct listener re-registers it later.
        sensorManager.unregisterListener(sensorListener);
        directSensorManager.registerListener(directSensorListener, directSensor, SensorManager.SENSOR_DELAY_UI);
        if (isPortrait) {
            isPortrait = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            isPortrait = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public class HandlerSensorListener implements SensorEventListener {

        private Handler handler;

        public static final int ORIENTATION_UNKNOWN = -1;
        private static final int ORIENTATION_0 = 0;
        private static final int ORIENTATION_1 = 1;
        private static final int ORIENTATION_2 = 2;

        public HandlerSensorListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = -values[0];
            float y = -values[1];
            float z = -values[2];
            // magnitude is the squared in-plane component. The angle is used only when that
            // component is at least half of z, meaning the device is tilted enough.
            float magnitude = x * x + y * y;
            // Don't trust the angle if the magnitude is small compared to the z value
            int orientation;
            if (magnitude * 4 >= z * z) {
                float oneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                // Held upright, values[1] is about 9.8, so y is -9.8 and x is 0, the angle is 90
                // and orientation is 0. Rotated so values[0] is about 9.8, x is -9.8, the angle is
                // 180 and orientation is -90, which normalizes to 270.
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            } else {
                // If the phone is flat, the orientation is unknown
                orientation = ORIENTATION_UNKNOWN;
            }
            if (handler != null) {
                // The angle travels in arg1 with what set to 888, the only code the handler acts
                // on.
                handler.obtainMessage(888, orientation, 0).sendToTarget();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Double-checked locking on the volatile field creates one instance; the context passed on
     * later calls is ignored. The no-argument Handler binds to the first caller's Looper, so that
     * caller must be on a Looper thread such as the main thread.
     */
    public static OrientationManager getInstance(Context application) {
        if (instance == null) {
            synchronized (OrientationManager.class) {
                if (instance == null) {
                    instance = new OrientationManager(application);
                }
            }
        }
        return instance;
    }

    private Activity activity;

    public void startListening(Activity activity) {
        this.activity = activity;
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * An angle from 225 to 315 requests landscape, and one within 45 of 0 requests portrait.
     * Angles from 45 to 225, including 90 for the other landscape side, change nothing, and
     * neither do -1 and the exact values 0, 45, 135, 225 and 315.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 888 && activity != null) {
                int orientation = msg.arg1;
                if ((orientation > 45 && orientation < 135) || (orientation > 135 && orientation < 225)) {
                } else if (orientation > 225 && orientation < 315) {
                    if (isPortrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        isPortrait = false;
                    }
                } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                    if (!isPortrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        isPortrait = true;
                    }
                }
            }
        }
    };

    /**
     * Starts as true and reflects the last requested orientation, not a value read back from the
     * activity.
     */
    public boolean isPortrait() {
        return isPortrait;
    }

    public class OrientationSensorListener implements SensorEventListener {

        public static final int ORIENTATION_UNKNOWN = -1;
        private static final int ORIENTATION_0 = 0;
        private static final int ORIENTATION_1 = 1;
        private static final int ORIENTATION_2 = 2;

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = -values[0];
            float y = -values[1];
            float z = -values[2];
            float magnitude = x * x + y * y;
            // Don't trust the angle if the magnitude is small compared to the z value
            int orientation;
            if (magnitude * 4 >= z * z) {
                float oneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            } else {
                // If the phone is flat, the orientation is unknown
                orientation = ORIENTATION_UNKNOWN;
            }

            // 设备转到与当前屏幕方向一致时，恢复自动旋转监听
            if (orientation > 225 && orientation < 315) {
                // Landscape was forced and the device now reads 225–315, so automatic switching
                // resumes and this listener removes itself. The portrait branch below mirrors
                // this.
                if (!isPortrait) {
                    sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
                    directSensorManager.unregisterListener(directSensorListener);
                }
            } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                if (isPortrait) {
                    sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
                    directSensorManager.unregisterListener(directSensorListener);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }
}
