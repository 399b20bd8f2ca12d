/*
 * Receives WeChat payment results. onCreate and onNewIntent pass each incoming intent to the
 * IWXAPI, which calls back onResp on this handler. onResp turns the result code into a "success"
 * extra and broadcasts it under action "pay" to this package. It then shows a toast and finishes
 * the activity.
 */
package pub.pub.umbrella.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付处理ACTIVITY
 * 
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	/**
	 * Created in onCreate; onNewIntent relies on it already being set.
	 */
	private IWXAPI api;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, null);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest delivery rather than the launch
		// intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
				// Extra values are "1" for ERR_OK, "2" for user cancel and "0" for every other
				// code.
				switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK://支付成功回调
					Intent intent_success = new Intent();
					intent_success.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent_success.setAction("pay");
					// setPackage limits delivery of the "pay" broadcast to receivers in this app.
					intent_success.setPackage(getPackageName());
					intent_success.putExtra("success","1");
					sendBroadcast(intent_success);

					Toast.makeText(WXPayEntryActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消支付回调
					Intent intent_cancel = new Intent();
					intent_cancel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent_cancel.setAction("pay");
					intent_cancel.setPackage(getPackageName());
					intent_cancel.putExtra("success","2");
					sendBroadcast(intent_cancel);

					Toast.makeText(WXPayEntryActivity.this,"支付取消",Toast.LENGTH_SHORT).show();
					break;
				default://支付失败回调
					Intent intent_fail = new Intent();
					intent_fail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent_fail.setAction("pay");
					intent_fail.setPackage(getPackageName());
					intent_fail.putExtra("success","0");
					sendBroadcast(intent_fail);

					Toast.makeText(WXPayEntryActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
					break;
				}
				// Runs after every branch, so the activity closes as soon as any result is
				// handled.
				finish();


	}
}
