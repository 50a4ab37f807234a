package dortanex.tech.dsp.unfiled;

import java.io.Serializable;

/** What an in-house ad is loaded for: publisher, ad unit, cabinet and how it is shown. */
public class AdConfig implements Serializable {
    public final String publisherID;
    public final String unitID;
    public final String publisherUrl;
    public final String cabinetName;
    public final String platform;
    public final boolean isDebugMode;
    public final String locale;

    public AdConfig(String publisherID, String unitID, String publisherUrl, String cabinetName, String platform,
                    boolean isDebugMode, String locale) {
        this.publisherID = publisherID;
        this.unitID = unitID;
        this.publisherUrl = publisherUrl;
        this.cabinetName = cabinetName;
        this.platform = platform;
        this.isDebugMode = isDebugMode;
        this.locale = locale;
    }
}
