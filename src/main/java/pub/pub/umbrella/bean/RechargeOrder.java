package pub.pub.umbrella.bean;

/**
 * One recharge order of a RechargeOrderResponse page; nothing in the app reads its fields yet.
 */
public class RechargeOrder {
}
