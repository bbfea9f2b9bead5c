// Stand-in for play-services-ads-identifier (no Google Play services here): each install keeps one random advertising id.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) {
        SharedPreferences store = context.getSharedPreferences("advertising_id_stand_in", Context.MODE_PRIVATE);
        String id = store.getString("id", null);
        if (id == null) {
            // Gives a random per-install id that is never tracking-limited, unlike Play services'
            // device-wide, user-resettable id.
            id = UUID.randomUUID().toString();
            store.edit().putString("id", id).apply();
        }
        return new Info(id, false);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }
    }
}
