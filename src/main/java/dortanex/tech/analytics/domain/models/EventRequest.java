/*
 * Holds one analytics event as public final fields and derives three values from it: a timestamp
 * of the current moment, a lowercased network name and a labelled text dump. The constructor
 * replaces null values in four descriptive fields with one shared default string. Any other field
 * passed as null stays null.
 */
package dortanex.tech.analytics.domain.models;

import com.common.decrypt_string;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class EventRequest {
    public final String requestID;
    public final String eventName;
    public final String message;
    public final int step;
    /**
     * Kept private so callers read it through getNetworkName, which may substitute cabinetName.
     */
    private final String networkName;
    public final String drumRequestID;
    public final String bundleID;
    public final String parentRequestID;
    public final String publisherID;
    public final String placementName;
    public final String cabinetName;
    public final String adFormat;

    /**
     * Parameter order differs from field order: the drum and parent request IDs come second and
     * third, and step comes before message, so positional call sites must match this signature.
     */
    public EventRequest(String requestID, String drumRequestID, String parentRequestID, String eventName, int step, String message, String networkName, String bundleID, String publisherID, String placementName, String cabinetName, String adFormat) {
        this.requestID = requestID;
        this.drumRequestID = drumRequestID;
        this.parentRequestID = parentRequestID;
        this.eventName = eventName;
        this.step = step;
        this.message = message;
        this.networkName = networkName;
        this.bundleID = bundleID;
        // One fallback value is computed per instance and shared by the four optional fields
        // below.
        String fallback = decrypt_string.decrypt(new int[]{15553});
        this.publisherID = publisherID == null ? fallback : publisherID;
        this.placementName = placementName == null ? fallback : placementName;
        this.cabinetName = cabinetName == null ? fallback : cabinetName;
        this.adFormat = adFormat == null ? fallback : adFormat;
    }

    /**
     * Formats the moment of each call, not the moment the event was created, so two calls on the
     * same instance can differ. The result depends on the device's default time zone and locale.
     */
    public String getDateTime() {
        TimeZone defaultTimeZone = TimeZone.getDefault();
        Calendar calendar = Calendar.getInstance(defaultTimeZone);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decrypt_string.decrypt(new int[]{27441, 72, 72, 72, 72, 28, 124, 124, 28, 85, 85, 22, 101, 22, 121, 121, 11, 92, 92, 11, 66, 66, 107}), Locale.getDefault());
        // Setting the formatter's zone to the one the calendar uses keeps both on the same offset.
        simpleDateFormat.setTimeZone(defaultTimeZone);
        // The formatted text must be at least two characters long, or the substring calls below
        // throw. For example, "abcdef" becomes "abcd", then the inserted text, then "ef".
        String dateTime = simpleDateFormat.format(calendar.getTime());
        // Inserts a separator before the last two characters of the formatted value.
        return dateTime.substring(0, dateTime.length() - 2) + decrypt_string.decrypt(new int[]{31597, 87}) + dateTime.substring(dateTime.length() - 2);
    }

    /**
     * The match ignores case because networkName is lowercased before the comparison. On a match
     * the lowercased cabinetName is returned instead. A null networkName throws
     * NullPointerException.
     */
    public String getNetworkName() {
        return (Objects.equals(this.networkName.toLowerCase(), decrypt_string.decrypt(new int[]{10794, 73, 69, 88, 79})) ? this.cabinetName : this.networkName).toLowerCase();
    }

    @Override
    public String toString() {
        // Writes each field after its label in declaration order, except drumRequestID, which is
        // not included. It prints the raw networkName rather than the getNetworkName result.
        return new StringBuilder().append(decrypt_string.decrypt(new int[]{19430, 163, 144, 131, 136, 146, 180, 131, 151, 147, 131, 149, 146, 157, 148, 131, 151, 147, 131, 149, 146, 175, 162, 219, 193})).append(this.requestID).append(decrypt_string.decrypt(new int[]{42838, 113, 122, 118, 38, 55, 36, 51, 56, 34, 4, 51, 39, 35, 51, 37, 34, 31, 18, 107, 113})).append(this.parentRequestID).append(decrypt_string.decrypt(new int[]{4308, 243, 248, 244, 177, 162, 177, 186, 160, 154, 181, 185, 177, 233, 243})).append(this.eventName).append(decrypt_string.decrypt(new int[]{9231, 40, 35, 47, 124, 123, 106, 127, 50})).append(this.step).append(decrypt_string.decrypt(new int[]{43665, 189, 177, 252, 244, 226, 226, 240, 246, 244, 172, 182})).append(this.message).append(decrypt_string.decrypt(new int[]{16454, 97, 106, 102, 40, 35, 50, 49, 41, 52, 45, 8, 39, 43, 35, 123, 97})).append(this.networkName).append(decrypt_string.decrypt(new int[]{12534, 209, 218, 214, 148, 131, 152, 146, 154, 147, 191, 178, 203, 209})).append(this.bundleID).append(decrypt_string.decrypt(new int[]{3943, 64, 75, 71, 23, 18, 5, 11, 14, 20, 15, 2, 21, 46, 35, 90, 64})).append(this.publisherID).append(decrypt_string.decrypt(new int[]{1105, 118, 125, 113, 33, 61, 48, 50, 52, 60, 52, 63, 37, 31, 48, 60, 52, 108, 118})).append(this.placementName).append(decrypt_string.decrypt(new int[]{19854, 169, 162, 174, 237, 239, 236, 231, 224, 235, 250, 192, 239, 227, 235, 179, 169})).append(this.cabinetName).append(decrypt_string.decrypt(new int[]{37712, 119, 124, 112, 49, 52, 22, 63, 34, 61, 49, 36, 109, 119})).append(this.adFormat).append(decrypt_string.decrypt(new int[]{15806, 153, 195})).toString();
    }
}
