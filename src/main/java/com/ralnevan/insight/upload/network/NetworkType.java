package com.ralnevan.insight.upload.network;

/** The kinds of connection NetworkUtils tells apart. */
public enum NetworkType {
    NONE, UNKNOWN, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G
}
