// Stand-in for the Qiniu Android SDK's UploadOptions (the real SDK is not usable here): only the type of
// UploadManager.put's last argument; the app passes null and the stand-in has no options.
package com.qiniu.android.storage;

public final class UploadOptions {
}
