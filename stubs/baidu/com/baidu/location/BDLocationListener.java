package com.baidu.location;

/** Stand-in for the Baidu location SDK's listener: told each fix of the device location service. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
