// Stand-in for the OAID library's DeviceID (outside library, not served by the registries here).
// This host has no OAID provider: the stand-in answers an id made once for the device and kept.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public final class DeviceID {
    private DeviceID() {}

    public static void getOAID(Context context, IGetter getter) {
        SharedPreferences sp = context.getSharedPreferences("oaid_stand_in", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).apply();
        }
        getter.onOAIDGetComplete(oaid);
    }
}
