/* Stand-in for the Baidu location SDK (not served by any registry here): only the members the app calls. */
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude;
    private final String city, addrStr, street, streetNumber;

    BDLocation(double latitude, double longitude, String city, String addrStr, String street, String streetNumber) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.addrStr = addrStr;
        this.street = street;
        this.streetNumber = streetNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Always 10 in this stub; the Baidu SDK reports each fix's accuracy radius.
     */
    public float getRadius() {
        return 10;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setIndoorLocationSurpport(int support) {
    }
}
