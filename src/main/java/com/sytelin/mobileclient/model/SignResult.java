package com.sytelin.mobileclient.model;

/**
 * A sign-in's answer: the coins it gave, the sign status and the server's message.
 */
public class SignResult {
    private int rewardCoins;
    private String signStatus;
    private String message;

    public int getRewardCoins() {
        return rewardCoins;
    }

    public void setRewardCoins(int rewardCoins) {
        this.rewardCoins = rewardCoins;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
