package pub.pub.umbrella.bean;

/**
 * Answer to an unlock request: the order that the unlocked umbrella now belongs to.
 */
public class UnlockResponse extends BaseResponse {
    private UnlockData data;

    public UnlockData getData() {
        return data;
    }

    public void setData(UnlockData data) {
        this.data = data;
    }

    public class UnlockData {
        private long orderId;

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }
    }
}
