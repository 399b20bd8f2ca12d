/* Stand-in for the Baidu location SDK (not served by any registry here): only the members the app calls. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the device's position on the main thread when started and when asked. The position is
 * the setting device.location, "latitude,longitude,city,address,street,street number"; without it
 * location is off, reported as Double.MIN_VALUE for both coordinates.
 */
public class LocationClient {
    public static final String SETTING = "device.location";
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        deliver();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliver();
        return 0;
    }

    private void deliver() {
        String setting = System.getProperty(SETTING);
        String[] p = setting == null ? null : setting.split(",", -1);
        final BDLocation location = p == null
                ? new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null, null, null, null)
                : new BDLocation(Double.parseDouble(p[0]), Double.parseDouble(p[1]), p[2], p[3], p[4], p[5]);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    for (BDLocationListener listener : listeners) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }
}
