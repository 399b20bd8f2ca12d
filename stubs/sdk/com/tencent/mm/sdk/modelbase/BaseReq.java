/* Stand-in for the WeChat SDK com.tencent.mm.sdk (not served under this package here): only the members the app calls. */
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
