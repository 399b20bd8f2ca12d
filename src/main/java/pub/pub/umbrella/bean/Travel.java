/*
 * Plain bean for one umbrella trip that Gson fills from the backend's JSON; it holds no logic, and
 * being Serializable it can be put into a Bundle or Intent extra as a whole.
 */
package pub.pub.umbrella.bean;

import java.io.Serializable;

/**
 * One borrowing of an umbrella. Duration is in seconds, cost in yuan, time stamps in milliseconds.
 */
public class Travel implements Serializable {
    /**
     * Field names are the JSON keys, since Gson maps by name; renaming a field leaves it at its
     * default after parsing unless an annotation keeps the key.
     */
    private long id;
    private String goodsNo;
    private double cost;
    /**
     * Seconds, while Utils.timeFormatter takes minutes, so divide by 60 first: 150 s gives 2,
     * shown as "2分钟".
     */
    private int duration;
    /**
     * The unit TimeUtil.getDate expects, so it can be passed in unchanged.
     */
    private long borrowTimeStamp;
    private long returnTimeStamp;
    private String borrowLockNo;
    private String returnLockNo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getBorrowTimeStamp() {
        return borrowTimeStamp;
    }

    public void setBorrowTimeStamp(long borrowTimeStamp) {
        this.borrowTimeStamp = borrowTimeStamp;
    }

    public long getReturnTimeStamp() {
        return returnTimeStamp;
    }

    public void setReturnTimeStamp(long returnTimeStamp) {
        this.returnTimeStamp = returnTimeStamp;
    }

    public String getBorrowLockNo() {
        return borrowLockNo;
    }

    public void setBorrowLockNo(String borrowLockNo) {
        this.borrowLockNo = borrowLockNo;
    }

    public String getReturnLockNo() {
        return returnLockNo;
    }

    public void setReturnLockNo(String returnLockNo) {
        this.returnLockNo = returnLockNo;
    }
}
