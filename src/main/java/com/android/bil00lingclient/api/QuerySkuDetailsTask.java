package com.android.bil00lingclient.api;

import java.util.List;
import java.util.concurrent.Callable;

public final class QuerySkuDetailsTask implements Callable {
    
    public final BillingClientImpl billingClient;
    public final String productType;
    public final List skuList;
    public final SkuDetailsResponseListener skuDetailsListener;

    public QuerySkuDetailsTask(BillingClientImpl billingClient, String prodType, List skuList, String debugInfo, SkuDetailsResponseListener skuDetailsListener) {
        this.billingClient = billingClient;
        this.productType = prodType;
        this.skuList = skuList;
        this.skuDetailsListener = skuDetailsListener;
    }

    @Override
    public final Object call() {
        zzdc responseData = this.billingClient.zzn(this.productType, this.skuList, null);
        BillingResult result = zzcj.zza(responseData.zza(), responseData.zzb());
        List skuDetailsInfo = responseData.zzc();

        this.skuDetailsListener.onSkuDetailsResponse(result, skuDetailsInfo);
        return null;
    }
}
