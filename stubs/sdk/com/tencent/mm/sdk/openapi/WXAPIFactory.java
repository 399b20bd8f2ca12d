/* Stand-in for the WeChat SDK com.tencent.mm.sdk (not served under this package here): only the members the app calls. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The IWXAPI it creates reads the result code that WeChat put in the intent as the extra
 * RESULT_CODE; an intent without one reads as a failed payment (ERR_COMM), never as paid.
 */
public class WXAPIFactory {
    public static final String RESULT_CODE = "wx_result_code";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = new BaseResp();
                resp.errCode = intent == null ? BaseResp.ErrCode.ERR_COMM
                        : intent.getIntExtra(RESULT_CODE, BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
