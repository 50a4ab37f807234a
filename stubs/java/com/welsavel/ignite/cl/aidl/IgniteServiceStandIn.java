/*
 * Stand-in for the service app's service itself (another app, not part of this source). It holds
 * the properties that the service app has (putProperty) and answers getProperty with the named
 * one, or with an error when it has none; version tells its version and oneDT support.
 */
package com.welsavel.ignite.cl.aidl;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class IgniteServiceStandIn extends IIgniteServiceAPI.Stub {

    private final Map<String, String> properties = new HashMap<>();
    private final boolean odtSupported;
    public int requests;

    public IgniteServiceStandIn(boolean odtSupported) {
        this.odtSupported = odtSupported;
    }

    public synchronized void putProperty(String name, String json) {
        properties.put(name, json);
    }

    @Override
    public void getProperty(String name, Bundle params, Bundle extras, IIgniteServiceCallback callback) throws RemoteException {
        String value;
        synchronized (this) {
            requests++;
            value = properties.get(name);
        }
        if (value == null) {
            callback.onError("no property " + name);
        } else {
            callback.onSuccess(value);
        }
    }

    @Override
    public String version() {
        return "{\"version\":\"1.0\",\"odtSupported\":" + odtSupported + "}";
    }
}
