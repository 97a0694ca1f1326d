// Stand-in for the Shumei anti-fraud SDK (outside SDK, not served by a registry).
// create() makes a device box id, kept in the app's preferences, and hands it to the registered callback.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.Set;
import java.util.UUID;

public final class SmAntiFraud {
    private static volatile IServerSmidCallback callback;

    private SmAntiFraud() {}

    public interface IServerSmidCallback {
        void onSuccess(String boxId);

        void onError(int errCode);
    }

    public static final class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private Set<String> notCollect;

        public String getOrganization() { return organization; }
        public void setOrganization(String organization) { this.organization = organization; }
        public String getAppId() { return appId; }
        public void setAppId(String appId) { this.appId = appId; }
        public String getPublicKey() { return publicKey; }
        public void setPublicKey(String publicKey) { this.publicKey = publicKey; }
        public void setNotCollect(Set<String> notCollect) { this.notCollect = notCollect; }
    }

    public static void registerServerIdCallback(IServerSmidCallback cb) {
        callback = cb;
    }

    /** Starts the SDK; false when the option lacks an organization. */
    public static boolean create(Context context, SmOption option) {
        IServerSmidCallback cb = callback;
        if (option == null || option.organization == null || option.organization.isEmpty()) {
            if (cb != null) cb.onError(-1);
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("shumei_stand_in", Context.MODE_PRIVATE);
        String boxId = sp.getString("box_id", null);
        if (boxId == null) {
            boxId = "BX" + UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("box_id", boxId).apply();
        }
        if (cb != null) cb.onSuccess(boxId);
        return true;
    }
}
