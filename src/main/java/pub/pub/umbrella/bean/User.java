/*
 * Gson-mapped bean of the logged-in user, which MyUserManager keeps as JSON in SharedPreferences
 * and BaseActivity.getCurrentUser decodes back.
 */
package pub.pub.umbrella.bean;

/**
 * The logged-in user: phone number, account balance and deposit in yuan.
 */
public class User {
    private String mobile;
    /**
     * A double, so each screen formats it: BalanceActivity applies df with a "0" prefix below 1.
     */
    private double accountBalance;
    private double accountDeposit;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public double getAccountDeposit() {
        return accountDeposit;
    }

    public void setAccountDeposit(double accountDeposit) {
        this.accountDeposit = accountDeposit;
    }
}
