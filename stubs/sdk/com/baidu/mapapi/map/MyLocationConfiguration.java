/* Stand-in for the Baidu map SDK (not served by any registry here): only the members the app calls. */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.customMarker = customMarker;
    }

    public enum LocationMode {
        NORMAL
    }
}
