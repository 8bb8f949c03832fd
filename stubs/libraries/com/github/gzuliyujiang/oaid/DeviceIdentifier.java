// Stand-in for Android_CN_OAID, which reads the vendor's advertising id from the device: here the
// id is a random one made once per install and kept in the app's preferences.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public final class DeviceIdentifier {
    private static final String KEY = "oaid";

    private DeviceIdentifier() {
    }

    public static void register(Application application) {
        getOAID(application);
    }

    public static String getOAID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("device_identifier", Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).commit();
        }
        return id;
    }
}
