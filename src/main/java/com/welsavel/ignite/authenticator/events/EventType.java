package com.welsavel.ignite.authenticator.events;

/**
 * Kinds of events that the SDK reports.
 */
public enum EventType {
    ENCRYPTION_EXCEPTION,
    ONE_DT_REQUEST_ERROR,
    ONE_DT_GENERAL_ERROR,
    RAW_ONE_DT_ERROR,
    ONE_DT_PARSE_ERROR,
    ONE_DT_BROADCAST_ERROR
}
