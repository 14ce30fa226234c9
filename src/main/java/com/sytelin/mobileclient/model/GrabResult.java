package com.sytelin.mobileclient.model;

/**
 * Coins taken from a friend (takeGoldCoins): the user's coins after it, the chances left, the
 * coins gained and the server's message.
 */
public class GrabResult {
    private int coinCount;
    private String remainChance;
    private String gainedCoinsNum;
    private String message;

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public String getRemainChance() {
        return remainChance;
    }

    public void setRemainChance(String remainChance) {
        this.remainChance = remainChance;
    }

    public String getGainedCoinsNum() {
        return gainedCoinsNum;
    }

    public void setGainedCoinsNum(String gainedCoinsNum) {
        this.gainedCoinsNum = gainedCoinsNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
