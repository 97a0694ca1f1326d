// Stand-in for the cssky ad SDK's feed ad listener (com.cssky.adadapter.listener.FeedAdListener).
package com.cssky.adadapter.listener;

import com.cssky.adadapter.model.AdEcpmInfo;

public interface FeedAdListener {
    void onAdShow(AdEcpmInfo adEcpmInfo, String transId);
    void onAdClick(AdEcpmInfo adEcpmInfo, String transId);
    void onAdClose(AdEcpmInfo adEcpmInfo, String transId);
}
