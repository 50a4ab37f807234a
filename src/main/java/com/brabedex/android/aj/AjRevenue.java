/*
 * Revenue record that keeps its source only when isValidSource accepts it; setters and adders have
 * empty bodies, so getters return fixed values rather than stored ones.
 */
package com.brabedex.android.aj;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class AjRevenue {
    String source;

    public AjRevenue(String source) {
        // isValidSource returns false for every input, so source is never assigned and stays null.
        if (isValidSource(source)) {
            this.source = source;
        }
    }

    private boolean isValidSource(String source) {
        return false;
    }

    public String getSource() {
        return source;
    }

    /**
     * Always false, since it delegates to isValidSource.
     */
    public boolean isValid() {
        return isValidSource(source);
    }

    public void setRevenue(Double revenue, String currency) {
        
    }
    public Double getRevenue() {
        
        // Fixed at 0.0 whatever setRevenue received.
        return 0.0;
    }
    public String getCurrency() {
        
        // The value comes from decrypt_string.decrypt on a constant one-element array, so each
        // call yields the same string.
        return decrypt_string.decrypt(new int[]{13597});
    }
    public void setAdImpressionsCount(Integer adImpressionsCount) {
        
    }
    public Integer getAdImpressionsCount() {
        
        // Fixed at 2 regardless of setAdImpressionsCount.
        return 2;
    }

    public void setAdRevenueNetwork(String adRevenueNetwork) {
        
    }

    public String getAdRevenueNetwork() {
        
        return decrypt_string.decrypt(new int[]{65173});
    }

    public void setAdRevenueUnit(String adRevenueUnit) {
        
    }

    public String getAdRevenueUnit() {
        
        return decrypt_string.decrypt(new int[]{10508});
    }

    public void setAdRevenuePlacement(String adRevenuePlacement) {
        
    }

    public String getAdRevenuePlacement() {
        
        return decrypt_string.decrypt(new int[]{10460});
    }
    public void addPartnerParameter(String key, String value) {
        
    }
    public Map<String, String> getPartnerParameters() {
        
        // A new empty HashMap on each call, so a caller changing it alters nothing held here.
        return new HashMap<>();
    }
    public void addCallbackParameter(String key, String value) {
        
    }
    public Map<String, String> getCallbackParameters() {
        
        return new HashMap<>();
    }
}
