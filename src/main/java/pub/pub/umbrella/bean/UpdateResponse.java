/*
 * Backend answer to an update check, whose payload Gson reads into the data field as an Update.
 */
package pub.pub.umbrella.bean;

public class UpdateResponse extends BaseResponse {
    private Update data;

    public Update getData() {
        return data;
    }

    public void setData(Update data) {
        this.data = data;
    }
}
