/*
 * Shared string constants; ACCOUNT_NAME names the preferences file MyApp opens.
 */
package pub.pub.umbrella.zxing.keypassitem;

public class Constant { 
    //账户名称
    public static final String ACCOUNT_NAME = "123456789";
    //数据库名称
    public static final String DB_NAME = "1246464";
}
