/*
 * Turns accelerometer readings into shake notifications. start registers this listener for the
 * default accelerometer at the fastest rate. Each reading is marked as accelerating or not and
 * added to a ShakeWindow. When the window reports shaking, it is cleared and the ShakeListener is
 * called. stop unregisters and drops the sensor so that start can register again.
 */
package com.jalvovo;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeDetector implements SensorEventListener {

    private final ShakeListener listener;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Compared against the squared magnitude, so 13 means a squared value of 169.
     */
    private int threshold = 13;
    private final ShakeWindow window = new ShakeWindow();

    public ShakeDetector(ShakeListener listener) {
        this.listener = listener;
    }

    public final void stop() {
        if (sensor != null) {
            sensorManager.unregisterListener(this, sensor);
            sensorManager = null;
            sensor = null;
        }
    }

    public final boolean start(SensorManager sensorManager) {
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                this.sensorManager = sensorManager;
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            }
            // Returns false when the device has no accelerometer. A second start while registered
            // returns true without registering again.
            return sensor != null;
        }
        return true;
    }

    @Override public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override public final void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // The squared magnitude avoids a square root. For example, readings of (10, 5, 5) give
        // 150, which is not above 169, so the reading is not accelerating.
        double acceleration = (x * x + y * y + z * z);
        boolean accelerating = acceleration > threshold * threshold;
        long timestamp = event.timestamp;
        window.add(timestamp, accelerating);
        if (window.isShaking()) {
            // Clearing before notifying keeps the same readings from reporting another shake.
            window.clear();
            listener.onShake();
        }
    }
}
