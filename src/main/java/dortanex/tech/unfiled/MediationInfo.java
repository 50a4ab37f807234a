package dortanex.tech.unfiled;

/**
 * What a network reports about a loaded or shown ad: its placement, price and currency, and the
 * network's name.
 */
public class MediationInfo {
    private final String placementID;
    private final Double price;
    private final String currency;
    private final String adUnitID;
    private final String networkName;

    public MediationInfo(String placementID, Double price, String currency, String adUnitID, String networkName) {
        this.placementID = placementID;
        this.price = price;
        this.currency = currency;
        this.adUnitID = adUnitID;
        this.networkName = networkName;
    }

    public String getPlacementID() {
        return placementID;
    }

    public Double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getNetworkName() {
        return networkName;
    }
}
