package com.welsavel.ignite.authenticator.listeners.internal;

/**
 * What the broadcast receiver reports to: the authenticator host.
 */
public interface ActionListener {
}
