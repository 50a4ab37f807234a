/*
 * Reads a MAC address from a source and returns it, or a decrypted fallback string when the read
 * value is null or empty.
 */
package dortanex.tech.dsp.domain.usecases;

import com.common.decrypt_string;

public final class MacAddressResolver {
    public static final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";

    public String resolveMacAddress(DataSources.MacAddressSource macAddressSource) {
        // The cast requires the source to be a DataSourceImpls.MacAddressReader.
        String macAddress = ((DataSourceImpls.MacAddressReader) macAddressSource).getMacAddress();
        if (macAddress == null || macAddress.isEmpty()) {
            // The fallback applies only to null or empty values; any non-empty string passes
            // through unchanged.
            macAddress = decrypt_string.decrypt(new int[]{21012, 36, 38, 46, 36, 36, 46, 36, 36, 46, 36, 36, 46, 36,
                    36, 46, 36, 36});
        }
        return macAddress;
    }
}
