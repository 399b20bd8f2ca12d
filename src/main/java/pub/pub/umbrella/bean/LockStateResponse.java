package pub.pub.umbrella.bean;

/**
 * An order's lock state: 1 unlocked and out, 2 or 8 returned.
 */
public class LockStateResponse extends BaseResponse {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
