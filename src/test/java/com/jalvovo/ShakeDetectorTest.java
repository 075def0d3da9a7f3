/*
 * Tests ShakeDetector with synthetic accelerometer events sent through Robolectric's shadow
 * SensorManager, counting the calls its listener receives. The accelerometer is added only after a
 * first start, so the test sees start fail without the sensor and succeed with it. Bursts of
 * events of different lengths then check which ones count as a shake.
 */
package com.jalvovo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.jalnovex.dictionary.french.FreshApp;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class ShakeDetectorTest {
    /**
     * Runs after each test and calls the clearing methods of LaunchApplication, PendingAction and
     * FreshApp.
     */
    @After
    public void forgetTheApp() {
        com.torvibex.dictionary.LaunchApplication.clearLastProduct();
        com.jalnovex.dictionary.french.PendingAction.takePending();
        FreshApp.forgetMediaWatcher();
    }

    private int shakes;
    private SensorManager sensors;
    private Sensor accelerometer;

    /**
     * Sends one event every 50 ms from fromMs to toMs inclusive, with timestamps in nanoseconds
     * (ms × 1,000,000). Each event has x as given, y 0 and z 9.8; send(2000, 2200, 20f) sends five
     * events.
     */
    private void send(long fromMs, long toMs, float x) {
        for (long t = fromMs; t <= toMs; t += 50) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setTimestamp(t * 1000000L).setValues(new float[] {x, 0f, 9.8f}).build());
        }
    }

    /**
     * Gravity alone and a jolt shorter than a quarter second are no shake; a sustained shake is
     * reported once, and nothing after stop.
     */
    @Test
    public void reportsASustainedShakeOnce() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShakeDetector detector = new ShakeDetector(new ShakeListener() {
            @Override
            public void onShake() {
                shakes++;
            }
        });
        // start returns false while no accelerometer is registered, and true once one is added.
        assertFalse(detector.start(sensors));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        assertTrue(detector.start(sensors));

        // A second of gravity alone brings no shake, and neither does a 200 ms jolt.
        send(0, 1000, 0f);
        send(2000, 2200, 20f);
        assertEquals(0, shakes);
        // A 400 ms shake is reported exactly once. After stop, a further shake adds nothing.
        send(4000, 4400, 20f);
        assertEquals(1, shakes);
        detector.stop();
        send(5000, 5400, 20f);
        assertEquals(1, shakes);
    }
}
