/*
 * Stand-in for the device-ID SDK's result listener (com.bun.miitmdid.interfaces); that SDK is not
 * part of this source.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
