package com.baidu.location;

/** Stand-in for the Baidu location SDK's fix, as the device location service would report it. */
public class BDLocation {
    private final String city;
    private final String street;

    BDLocation(String city, String street) {
        this.city = city;
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }
}
