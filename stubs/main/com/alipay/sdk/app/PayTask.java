// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK, billing; not served here).
// No payment is ever made: payV2 always answers as if the user cancelled (unpaid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers UNPAID: resultStatus 6001 (用户中途取消), empty result, memo 用户取消. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
