// Stand-in for the Alipay SDK's PayTask (billing is not wired up here): it never pays and answers as if
// the user had cancelled, unless a test has set the next answer with setNextResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicReference;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";
    private static final AtomicReference<String> NEXT_RESULT = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    /** Returns the answer set by a test (once), or the unpaid answer. */
    public String pay(String orderInfo, boolean showLoading) {
        // orderInfo is unused here; the real SDK pays it.
        String result = NEXT_RESULT.getAndSet(null);
        return result != null ? result : UNPAID;
    }

    /** For tests only: the answer the next call of pay gives, after which it is back to unpaid. */
    public static void setNextResultForTest(String result) {
        NEXT_RESULT.set(result);
    }
}
