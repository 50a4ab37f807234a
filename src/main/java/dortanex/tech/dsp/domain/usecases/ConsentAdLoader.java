package dortanex.tech.dsp.domain.usecases;

import android.content.Context;

import dortanex.tech.dsp.unfiled.AdCallback;

/** Hands the device's last known location (or null) to the next step of a consented ad load. */
public final class ConsentAdLoader {
    public void load(Context context, AdCallback callback, DataSourceImpls.LocationReader locationReader) {
        callback.handle(locationReader.getLastLocation(context));
    }
}
