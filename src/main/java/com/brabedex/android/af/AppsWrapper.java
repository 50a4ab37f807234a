/*
 * Static calls that take a key and an integer store code, switch sandbox and automatic purchase
 * and subscription logging, and start or stop transaction observing; each public body is empty.
 */
package com.brabedex.android.af;

public class AppsWrapper {

   
    public static void init(String  devKey, int purchaseStore) {

    }

   
    public static void build() {

    }

    public static void setIsSandbox(boolean sdx) {

    }

    public static void setAutoLogInApps(boolean b) {

    }

    public static void setAutoLogSubscriptions(boolean b){

    }

  
    public static void setPurchaseRevenueValidationListeners(boolean b){
    }

  
    public static void startObservingTransactions() {

    }

    
    public static void stopObservingTransactions() {

    }

    /**
     * Maps store code 0 to Store.GOOGLE; any other value yields null.
     */
    private static Store mappingEnum(int value) {
        switch (value) {
            case 0:
                return Store.GOOGLE;
            default:
                return null;

        }
    }
}
