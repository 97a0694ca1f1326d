// Stand-in for the Umeng common SDK's UMConfigure (outside SDK, not served by a registry).
// After consent and init it answers a device UMID kept in the app's own preferences.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile boolean policyGranted;
    private static volatile boolean initialized;

    private UMConfigure() {}

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (!policyGranted) {
            throw new IllegalStateException("UMConfigure.init before policy grant");
        }
        initialized = true;
    }

    /** The device's UMID, made once and kept; empty until init. */
    public static String getUMIDString(Context context) {
        if (!initialized) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE);
        String umid = sp.getString("umid", null);
        if (umid == null) {
            umid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("umid", umid).apply();
        }
        return umid;
    }
}
