// Stand-in for the cssky ad SDK's ad info (com.cssky.adadapter.model.AdEcpmInfo): plain fields, no network.
package com.cssky.adadapter.model;

/** Info of one shown ad, as the SDK hands it to its listeners. */
public class AdEcpmInfo {
    private String adType;
    private String placementId;
    private String networkName;
    private String ecpm;

    public String getAdType() { return adType; }
    public void setAdType(String adType) { this.adType = adType; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getNetworkName() { return networkName; }
    public void setNetworkName(String networkName) { this.networkName = networkName; }
    public String getEcpm() { return ecpm; }
    public void setEcpm(String ecpm) { this.ecpm = ecpm; }

    @Override
    public String toString() {
        return "AdEcpmInfo{adType=" + adType + ", placementId=" + placementId
                + ", networkName=" + networkName + ", ecpm=" + ecpm + "}";
    }
}
