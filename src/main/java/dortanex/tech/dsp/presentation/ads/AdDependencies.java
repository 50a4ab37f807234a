package dortanex.tech.dsp.presentation.ads;

import dortanex.tech.dsp.domain.usecases.DataSourceImpls;

/** BaseAd's names for the device-side sources of the ad use cases (DataSourceImpls). */
public final class AdDependencies {
    private AdDependencies() {
    }

    public static final class DefaultAvailabilityErrorHandler extends DataSourceImpls.AdUrlChecker {
    }

    public static final class MacAddressReader extends DataSourceImpls.MacAddressReader {
    }

    public static final class DeviceJsonMapper extends DataSourceImpls.DeviceJsonMapper {
    }

    public static final class DefaultDeviceInfo extends DataSourceImpls.LocationReader {
    }

    public static final class DefaultIdFetchErrorHandler extends DataSourceImpls.ErrorLogger {
    }

    public static final class InflateErrorHandler extends DataSourceImpls.ErrorLogger {
    }
}
