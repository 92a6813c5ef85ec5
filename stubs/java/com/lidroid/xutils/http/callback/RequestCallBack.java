// Stand-in for xUtils 2's RequestCallBack (not served by any registry here): what HttpUtils calls,
// always on the main looper, when a request succeeds, fails or makes progress.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    /** Progress of a transfer; total is -1 when the length is unknown. Does nothing by default. */
    public void onLoading(long total, long current, boolean isUploading) {
    }
}
