// Stand-in for the cssky ad SDK's splash ad listener (com.cssky.adadapter.listener.SplashAdListener).
package com.cssky.adadapter.listener;

import com.cssky.adadapter.model.AdEcpmInfo;

public interface SplashAdListener {
    void onAdShow(AdEcpmInfo adEcpmInfo, String transId);
    void onAdClick(AdEcpmInfo adEcpmInfo, String transId);
    void onAdClose(AdEcpmInfo adEcpmInfo, String transId);
}
