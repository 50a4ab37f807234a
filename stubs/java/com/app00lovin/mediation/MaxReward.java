/*
 * Stand-in for the outside mediation SDK that MadexMediationAdapter plugs into (an ad service, not
 * rebuilt here): only the members the adapter uses.
 */
package com.app00lovin.mediation;

/** A reward granted to the user: its label and amount. */
public class MaxReward {
    private final String label;
    private final int amount;

    public MaxReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }
}
