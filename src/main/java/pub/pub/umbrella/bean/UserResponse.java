/*
 * Backend answer carrying the user record; BalanceActivity reads data only when success is true.
 */
package pub.pub.umbrella.bean;

public class UserResponse extends BaseResponse {
    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}
