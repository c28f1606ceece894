package com.baidu.location;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client, a device location service that is not to be had
 * here. While started, requestLocation() reports the city and street of the system properties
 * baidu.location.city and baidu.location.street (by default 北京市 and 长安街; an empty value reports
 * none) to the registered listeners, on the main looper.
 */
public class LocationClient {
    private final Handler handler;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Does nothing unless started; the address is left out unless the option asks for it. */
    public void requestLocation() {
        if (!started) {
            return;
        }
        final BDLocation location = option.isNeedAddress
                ? new BDLocation(setting("baidu.location.city", "北京市"), setting("baidu.location.street", "长安街"))
                : new BDLocation(null, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A listener may unregister itself while it is told.
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static String setting(String name, String defaultValue) {
        String value = System.getProperty(name, defaultValue);
        return value.isEmpty() ? null : value;
    }
}
