// Stand-in for the WeChat SDK's IWXAPI (billing is not wired up here): the app's handle on WeChat,
// obtained from WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
