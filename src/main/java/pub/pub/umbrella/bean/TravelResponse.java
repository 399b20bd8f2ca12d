/*
 * Models a paged reply of Travel records, the paged counterpart of SingleTravelResponse: data
 * holds the PagerData fields plus one page's list.
 */
package pub.pub.umbrella.bean;

import java.util.List;

public class TravelResponse extends BaseResponse {
    private TravelData data;

    public TravelData getData() {
        return data;
    }

    public void setData(TravelData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, like RechargeListData, so each instance belongs to an enclosing
     * TravelResponse.
     */
    public class TravelData extends PagerData{

        private List<Travel> pageData;
        public List<Travel> getPageData() {
            return pageData;
        }

        public void setPageData(List<Travel> pageData) {
            this.pageData = pageData;
        }
    }


}
