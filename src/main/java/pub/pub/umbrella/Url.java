/*
 * Collects the server endpoint addresses that the app's requests post to. Each address appends a
 * path to one shared base, so changing IP moves every endpoint at once.
 */
package pub.pub.umbrella;

public class Url {
    /**
     * Base for every constant below. It has no trailing slash, so each suffix begins with one.
     */
    public static final String IP = "https://app.sharing.example:8443/umb";
    public static final String VERIFYCODE = IP + "/smscode";
    public static final String LOGIN = IP + "/applogin";
    public static final String MARKER = IP + "/appGetShareBikeInfo";
    public static final String UNLOCK = IP + "/unlock";
    public static final String GET_NO_FINISHED = IP + "/getNoFinishedTravelOrder";
    public static final String GET_TRAVEL_ORDER = IP + "/getTravelOrder";
    public static final String TRAVEL_ORDER_STATE = IP + "/getTravelOrderState";
    public static final String USER_INFO = IP + "/loaduserinfo";
    /**
     * UPDATE and RECHARGE_ORDER go through a query-string route on the same base rather than a
     * plain path segment.
     */
    public static final String UPDATE = IP + "/m?xwl=umb/webapi/appcheckUpdate";
    public static final String RECHARGE_ORDER = IP + "/m?xwl=umb/webapi/applistRechargeOrder";
    public static final String RIDING_RECORD = IP + "/listUserTravelOrder";
    public static final String CHECK_LOCK_STATE = IP + "/checklockstate";
}
