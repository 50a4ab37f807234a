package com.welsavel.ignite.authenticator;

/**
 * What the app reads of the authenticator: the latest oneDT config, once one is known.
 */
public final class IgniteManager {
    public volatile OneDtConfig oneDtConfig;
}
