/*
 * Builds a lookup table indexed by AdState ordinal when the class loads. LOADING maps to 1, LOADED
 * maps to 2, and every other state stays 0.
 */
package dortanex.tech.dsp.presentation.ads;

import dortanex.tech.dsp.unfiled.AdState;

// Maps AdState ordinals to switch case indexes.
public abstract class LoadEventOrdinals {
    static final int[] map$com$unit$sdk$handlers$BannerView$AdState = new int[AdState.values().length];
    static {
        // Each write is wrapped separately, so a state missing at runtime leaves its slot at 0
        // instead of failing class initialization.
        try {
            map$com$unit$sdk$handlers$BannerView$AdState[AdState.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map$com$unit$sdk$handlers$BannerView$AdState[AdState.LOADED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
