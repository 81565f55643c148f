/*
 * Copies the three strings of the payment answer map into fields; a null map leaves all three
 * null, and toString joins them each wrapped in braces.
 */
package com.valtevia.wuliuseller.Tools.ZhiFuBaoTools;

import java.util.Map;

/**
 * The answer of an Alipay payment (the map PayTask.payV2 returns). resultStatus "9000" means paid.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // A missing key also leaves its field null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
