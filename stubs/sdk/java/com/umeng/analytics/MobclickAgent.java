// Stand-in for the Umeng analytics SDK's MobclickAgent (outside SDK, not served by a registry).
// It keeps no session data; onKillProcess only marks the analytics session as ended.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private static volatile boolean killed;

    private MobclickAgent() {}

    /** Ends the analytics session before the process is killed. */
    public static void onKillProcess(Context context) {
        killed = true;
    }
}
