/*
 * Stand-in for the plug-in protocol of the host that loads the ad SDK (outside code, not in this
 * source): the outcome the SDK reports to its host, with a code and values.
 */
package com.bykv.vk.openvk.api.proto;

public interface Result {
    boolean isSuccess();

    int code();

    ValueSet values();

    /** The outcome's text, if it has one. */
    default String message() {
        return null;
    }
}
