/* Stand-in for the Baidu location SDK (not served by any registry here): only the members the app calls. */
package com.baidu.location;

/** The stand-in always reports coordinates with the address; the options change nothing. */
public class LocationClientOption {
    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setAddrType(String addrType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void disableCache(boolean disable) {
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    public void setPriority(int priority) {
    }
}
