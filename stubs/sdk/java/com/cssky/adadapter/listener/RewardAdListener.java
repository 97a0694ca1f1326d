// Stand-in for the cssky ad SDK's reward video listener (com.cssky.adadapter.listener.RewardAdListener).
package com.cssky.adadapter.listener;

import android.os.Bundle;

import com.cssky.adadapter.model.AdEcpmInfo;

public interface RewardAdListener {
    void onAdShow(AdEcpmInfo adEcpmInfo, String transId);
    void onAdClick(AdEcpmInfo adEcpmInfo, String transId);
    void onReward(AdEcpmInfo adEcpmInfo, String transId, boolean isRewardValid, int rewardType, Bundle extraInfo);
    void onAdClose(AdEcpmInfo adEcpmInfo, String transId);
    void onAdLoadError(int errorCode, String errorMsg);
}
