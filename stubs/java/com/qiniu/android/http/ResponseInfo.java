// Stand-in for the Qiniu Android SDK's ResponseInfo (the real SDK is not usable here): the outcome of an
// upload, with the HTTP status code (-1 when no answer came: missing file or I/O error).
package com.qiniu.android.http;

public final class ResponseInfo {

    public final int statusCode;

    public ResponseInfo(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isOK() {
        return statusCode == 200;
    }
}
