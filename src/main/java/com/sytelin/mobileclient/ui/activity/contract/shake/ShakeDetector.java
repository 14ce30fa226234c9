/*
 * Turns accelerometer samples into shake events. start registers this listener, rebuilding the
 * SoundPool first if stop released it. stop unregisters the listener, cancels vibration and
 * releases the pool. A sample is accepted only if it arrives at least 500 ms after the last
 * accepted one. An accepted sample whose scaled change exceeds 300 counts as a shake. The first
 * shake outside a cooldown window sends handler messages 11, 10 and 12 in that order, vibrates for
 * 400 ms and plays the loaded sound. The cooldown flag blocks repeats until a ResetCooldownTask
 * clears it 3000 ms later.
 */
package com.sytelin.mobileclient.ui.activity.contract.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.sytelin.mobileclient.R;

import java.util.Timer;

public class ShakeDetector implements SensorEventListener {

    // 手机振动
    private Vibrator vibrator = null;
    private SensorManager sensorManager = null;
    private Sensor accelerometer = null;

    // 晃动阈值
    private final int shakeThreshold = 300;
    // 两次晃动最小间隔时间
    private final int minShakeInterval = 500;

    /* 临时变量 */
    private long lastUpdateTime;
    /**
     * Axis readings of the last accepted sample, used as the baseline for the next delta. They
     * start at zero, so the first accepted sample's delta equals its raw values.
     */
    private float lastX, lastY, lastZ;

    // 声音效果
    private SoundPool soundPool;
    private Context context;

    /**
     * Package-private so ResetCooldownTask can clear it; while it is true, shakes trigger no
     * reaction.
     */
    boolean cooldown = false;

    /**
     * Optional; when it is null the detector still vibrates and plays sound but sends no messages.
     */
    private Handler handler;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.context = context;
        initSound(context);
    }

    private void initSound(Context context) {
        // 第1个参数是同时播放数据流的最大个数，第2数据流类型，第3个参数为声音质量
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(context, R.raw.ring, 1);
    }

    private void playSound() {
        // 第1个参数为声音ID，第2 3个参数为左右声道，第4个参数为优先级，第5个参数是否循环，第6个参数为速率
        soundPool.play(1, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
    }

    public void start() {
        // stop releases the pool and sets the field to null, so calling start after stop rebuilds
        // the pool here.
        if (soundPool == null) {
            initSound(context);
        }
        if (sensorManager != null) {
            // On a device without an accelerometer nothing is registered, and onSensorChanged is
            // not called.
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer,
                        SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        long currentUpdateTime = System.currentTimeMillis();
        // On the first sample lastUpdateTime is 0, so the interval is the whole epoch time in
        // milliseconds. The resulting speed is near zero, and that sample only seeds the baseline.
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Throttles processing: rejected samples update neither the timestamp nor the baseline.
        if (timeInterval < minShakeInterval) {
            return;
        }
        lastUpdateTime = currentUpdateTime;
        float deltaX = lastX - x;
        float deltaY = lastY - y;
        float deltaZ = lastZ - z;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Speed is the length of the change vector divided by the elapsed milliseconds, times
        // 10000. A delta of (12, 9, 0) over 500 ms gives 15 / 500 * 10000 = 300, which does not
        // exceed the threshold; (16, 0, 0) over the same time gives 320 and counts as a shake.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
                * deltaZ)
                / timeInterval * 10000;
        if (speed > shakeThreshold) {
            // A timer is scheduled on every shake above the threshold, even during cooldown. The
            // task from the shake that set cooldown fires first, so the reaction unblocks 3000 ms
            // after that shake.
            ResetCooldownTask cooldownTask = new ResetCooldownTask(this);
            Timer timer = new Timer();
            timer.schedule(cooldownTask, 3000);
            // Only the first shake in a cooldown window sends messages, vibrates and plays the
            // sound.
            if (!cooldown) {
                cooldown = true;
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 11;
                    handler.sendMessage(msg);
                }
                vibrator.vibrate(400);
                playSound();
                // Messages 10 and 12 are sent right after the vibration and sound have been
                // started, and only when a handler is set.
                if (handler != null) {
                    Message m = handler.obtainMessage();
                    m.what = 10;
                    handler.sendMessage(m);

                    Message msg = handler.obtainMessage();
                    msg.what = 12;
                    handler.sendMessage(msg);
                }
            }
        }
    }

}
