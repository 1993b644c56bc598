// Stand-in for the Alipay SDK's PayTask (billing stand-in: payment is not rebuilt). payV2 answers unpaid
// ("6001", cancelled by the user) unless a test's own call to setResultStatus set another status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String sResultStatus = "6001";

    public PayTask(Activity activity) {}

    public static void setResultStatus(String resultStatus) {
        sResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sResultStatus);
        result.put("result", "");
        result.put("memo", "6001".equals(sResultStatus) ? "用户中途取消" : "");
        return result;
    }
}
