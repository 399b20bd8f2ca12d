package pub.pub.umbrella.bean;

/**
 * Answer to an SMS code request; only success and msg are read.
 */
public class CodeResponse extends BaseResponse {
}
