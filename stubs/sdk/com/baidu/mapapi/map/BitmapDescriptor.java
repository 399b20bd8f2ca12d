/* Stand-in for the Baidu map SDK (not served by any registry here): only the members the app calls. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
