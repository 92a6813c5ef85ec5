// Stand-in for the Qiniu Android SDK's UpCompletionHandler (the real SDK is not usable here): called by
// UploadManager on the main looper when an upload ends, with the server's JSON answer or null.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}
