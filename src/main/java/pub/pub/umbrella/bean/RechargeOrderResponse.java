/*
 * Models a paged recharge-order reply: the BaseResponse fields at the top level, and a data object
 * that adds one page's list of RechargeOrder items to the PagerData fields.
 */
package pub.pub.umbrella.bean;

import java.util.List;

public class RechargeOrderResponse extends BaseResponse {
    private RechargeListData data;

    public RechargeListData getData() {
        return data;
    }

    public void setData(RechargeListData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing RechargeOrderResponse.
     */
    public class RechargeListData extends PagerData{
        private List<RechargeOrder> pageData;

        public List<RechargeOrder> getPageData() {
            return pageData;
        }

        public void setPageData(List<RechargeOrder> pageData) {
            this.pageData = pageData;
        }
    }
}
