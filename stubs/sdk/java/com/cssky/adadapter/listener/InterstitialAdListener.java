// Stand-in for the cssky ad SDK's interstitial listener (com.cssky.adadapter.listener.InterstitialAdListener).
package com.cssky.adadapter.listener;

import com.cssky.adadapter.model.AdEcpmInfo;

public interface InterstitialAdListener {
    void onAdShow(AdEcpmInfo adEcpmInfo, String transId);
    void onAdClick(AdEcpmInfo adEcpmInfo, String transId);
    void onSkippedVideo(AdEcpmInfo adEcpmInfo, String transId);
    void onVideoComplete(AdEcpmInfo adEcpmInfo, String transId);
    void onAdClose(AdEcpmInfo adEcpmInfo, String transId);
}
