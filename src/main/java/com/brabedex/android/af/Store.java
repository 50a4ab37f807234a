package com.brabedex.android.af;

/**
 * App stores that a purchase can come from; AppsWrapper maps its store number onto it.
 */
public enum Store {
    GOOGLE
}
