// Stand-in for the cssky splash UI's toast helper (com.cssky.splash.util.ToastUtils).
package com.cssky.splash.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
