package pub.pub.umbrella.bean;

import java.io.Serializable;

/**
 * An umbrella station on the map. The server sends the coordinates as strings.
 */
public class MarkerInfo implements Serializable {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
