/* Stand-in for the WeChat SDK com.tencent.mm.sdk (not served under this package here): only the members the app calls. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
