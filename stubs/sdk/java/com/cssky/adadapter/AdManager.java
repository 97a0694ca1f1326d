// Stand-in for the cssky ad SDK entry (com.cssky.adadapter.AdManager): plays each ad at once, offline.
package com.cssky.adadapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cssky.adadapter.listener.BannerAdListener;
import com.cssky.adadapter.listener.FeedAdListener;
import com.cssky.adadapter.listener.InterstitialAdListener;
import com.cssky.adadapter.listener.RewardAdListener;
import com.cssky.adadapter.listener.SplashAdListener;
import com.cssky.adadapter.model.AdEcpmInfo;

import java.util.UUID;

/**
 * A shown reward / interstitial / splash ad tells its listener, on the main thread: show, then
 * (reward ads) a valid reward, then close. Banner and feed ads put a plain view into the container
 * and tell show. Preloads do nothing.
 */
public final class AdManager {

    /** For tests: the next reward ad closes after its show without a reward. */
    public static volatile boolean closeNextAdEarly = false;

    private static final long REWARD_DELAY_MS = 200;
    private static final long CLOSE_DELAY_MS = 300;

    private AdManager() {
    }

    /**
     * init ignores its context, app id and app key, and ads show whether or not it was called.
     */
    public static void init(Context context, String appId, String appKey) {
    }

    public static void loadRewardAd(Activity activity) {
    }

    public static void loadInterstitialAd(Activity activity) {
    }

    public static void showRewardAd(Activity activity, RewardAdListener listener) {
        boolean early = closeNextAdEarly;
        closeNextAdEarly = false;
        AdEcpmInfo info = info("reward");
        String transId = UUID.randomUUID().toString();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onAdShow(info, transId));
        if (!early) {
            // The reward always comes back valid, with reward type 0 and null extra info, and it
            // is skipped only when closeNextAdEarly was set.
            main.postDelayed(() -> listener.onReward(info, transId, true, 0, null), REWARD_DELAY_MS);
        }
        main.postDelayed(() -> listener.onAdClose(info, transId), CLOSE_DELAY_MS);
    }

    public static void showInterstitialAd(Activity activity, InterstitialAdListener listener) {
        AdEcpmInfo info = info("interstitial");
        String transId = UUID.randomUUID().toString();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onAdShow(info, transId));
        main.postDelayed(() -> listener.onAdClose(info, transId), CLOSE_DELAY_MS);
    }

    public static void showSplashAd(Activity activity, ViewGroup container, int height, SplashAdListener listener) {
        AdEcpmInfo info = info("splash");
        String transId = UUID.randomUUID().toString();
        // The splash view is drawn at once, before onAdShow is posted, and the height argument is
        // ignored.
        render(activity, container, "开屏广告");
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onAdShow(info, transId));
        main.postDelayed(() -> {
            container.removeAllViews();
            listener.onAdClose(info, transId);
        }, CLOSE_DELAY_MS);
    }

    public static void showBannerAd(Activity activity, ViewGroup container, BannerAdListener listener) {
        AdEcpmInfo info = info("banner");
        render(activity, container, "广告");
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(info, UUID.randomUUID().toString()));
    }

    public static void showFeedAd(Activity activity, ViewGroup container, FeedAdListener listener) {
        AdEcpmInfo info = info("feed");
        render(activity, container, "广告");
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(info, UUID.randomUUID().toString()));
    }

    private static void render(Activity activity, ViewGroup container, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * placementId is never set, so it stays null in every ad's info.
     */
    private static AdEcpmInfo info(String adType) {
        AdEcpmInfo info = new AdEcpmInfo();
        info.setAdType(adType);
        info.setNetworkName("stand-in");
        info.setEcpm("0");
        return info;
    }
}
