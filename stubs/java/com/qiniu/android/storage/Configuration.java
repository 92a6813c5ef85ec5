// Stand-in for the Qiniu Android SDK's Configuration (the real SDK is not usable here): the connect and
// response timeouts, in seconds, that UploadManager uses; built with Configuration.Builder.
package com.qiniu.android.storage;

public final class Configuration {

    final int connectTimeout;
    final int responseTimeout;

    private Configuration(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.responseTimeout = builder.responseTimeout;
    }

    public static class Builder {

        private int connectTimeout = 10;
        private int responseTimeout = 60;

        public Builder connectTimeout(int seconds) {
            this.connectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            this.responseTimeout = seconds;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
