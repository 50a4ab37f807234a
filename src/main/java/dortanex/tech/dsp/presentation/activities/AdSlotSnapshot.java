/*
 * Holds one ad slot's identifier, configuration, web loaders and anchor view in final fields set
 * once by the constructor.
 */
package dortanex.tech.dsp.presentation.activities;

import android.view.View;

import java.util.ArrayList;

import dortanex.tech.dsp.presentation.ads.AdWebLoader;
import dortanex.tech.dsp.unfiled.AdConfig;

public final class AdSlotSnapshot {
    public final String uuid;

    public final AdConfig config;

    public final ArrayList<AdWebLoader> items;

    public final View anchorView;

    public AdSlotSnapshot(String uuid, AdConfig config, ArrayList<AdWebLoader> items, View view) {
        this.uuid = uuid;
        this.config = config;
        // The caller's list is stored by reference, so later changes made through it are visible
        // here.
        this.items = items;
        this.anchorView = view;
    }
}
