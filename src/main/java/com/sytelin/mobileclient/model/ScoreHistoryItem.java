package com.sytelin.mobileclient.model;

/**
 * One points exchange: gift, exchange time, points used and channel (read as the four text columns).
 */
public class ScoreHistoryItem {
    private String gift;
    private String exchangeTime;
    private String usedIntegral;
    private String channel;

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getFirstText() {
        return gift;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    public String getSecondText() {
        return exchangeTime;
    }

    public String getUsedIntegral() {
        return usedIntegral;
    }

    public void setUsedIntegral(String usedIntegral) {
        this.usedIntegral = usedIntegral;
    }

    public String getThirdText() {
        return usedIntegral;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getFourthText() {
        return channel;
    }
}
