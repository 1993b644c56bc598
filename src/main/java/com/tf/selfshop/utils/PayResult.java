/*
 * Copies the resultStatus, result and memo entries of a raw result map into read-only fields; a
 * key missing from the map gives null.
 */
package com.tf.selfshop.utils;

import java.util.Map;

/**
 * The result map Alipay's PayTask.payV2 returns.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
