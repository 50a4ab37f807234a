/*
 * Stand-in for the device-ID SDK's id holder (com.bun.miitmdid.interfaces); that SDK and the
 * device maker's id service are not part of this source.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
