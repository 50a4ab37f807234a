/*
 * Single callback receiving attribution data as an untyped Object when attribution changes.
 */
package com.brabedex.android.aj;

public interface OnAttributionChangedListener {
    abstract public void onAttributionChanged(Object attributionData);
}
