// Stand-in for the WeChat SDK's WXAPIFactory (billing is not wired up here): hands out an IWXAPI that
// behaves as if WeChat were not installed, so registering and sending fail and nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    /**
     * Both arguments are ignored, and the returned API fails whether or not WeChat is installed.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new NotInstalled();
    }

    private static final class NotInstalled implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean sendReq(PayReq req) {
            return false;
        }
    }
}
