package com.bytedance.sdk.openadsdk.core.config3;

/**
 * What the ad rewards: its type, amount and name.
 */
public class RewardInfo {
    private int type;
    private int amount;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
