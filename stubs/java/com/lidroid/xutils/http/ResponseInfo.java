// Stand-in for xUtils 2's ResponseInfo (not served by any registry here): the result handed to
// RequestCallBack.onSuccess (the answer's body as a String, or the downloaded File).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
