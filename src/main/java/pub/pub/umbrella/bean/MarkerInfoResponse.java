/*
 * Wraps a list of MarkerInfo items under a data field. Unlike the other response wrappers here, it
 * does not extend BaseResponse.
 */
package pub.pub.umbrella.bean;

import java.util.List;

public class MarkerInfoResponse {

    private List<MarkerInfo> data;

    public List<MarkerInfo> getData() {
        return data;
    }

    public void setData(List<MarkerInfo> data) {
        this.data = data;
    }

}
