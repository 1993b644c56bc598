package com.tf.selfshop.vip.api;

/**
 * Plain data holder for three strings, appType, recommendId and synopsis, with one getter and one
 * setter for each. Unlike the request classes beside it, it has no HTTP binding of its own.
 */
public class ScanBean {

    private String appType;
    private String recommendId;
    private String synopsis;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }
}
