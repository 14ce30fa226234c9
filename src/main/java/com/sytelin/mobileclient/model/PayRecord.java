package com.sytelin.mobileclient.model;

/**
 * One recharge: channel (its title), time and amount.
 */
public class PayRecord {
    private String channel;
    private String time;
    private String money;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTitle() {
        return channel;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAmount() {
        return money;
    }
}
