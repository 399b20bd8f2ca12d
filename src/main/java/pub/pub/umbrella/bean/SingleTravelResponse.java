/*
 * Models a reply that carries a single Travel record in data, alongside the BaseResponse fields.
 */
package pub.pub.umbrella.bean;

public class SingleTravelResponse extends BaseResponse{
    private Travel data;

    public Travel getData() {
        return data;
    }

    public void setData(Travel data) {
        this.data = data;
    }

}
