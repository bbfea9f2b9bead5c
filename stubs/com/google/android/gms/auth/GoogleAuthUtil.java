// Stand-in for Play services' GoogleAuthUtil, which hands out OAuth tokens only through Google Play services: on this host, which has none, it gives the signed-in account a local token so that its Drive calls (to the replacement server) run on.
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    /** A token for accountName; the replacement Drive server takes any. */
    public static String getToken(Context context, String accountName, String scope) {
        // Never throws, unlike the real getToken.
        return "local-token:" + accountName;
    }

    /** Nothing is cached, so there is nothing to clear. */
    public static void clearToken(Context context, String token) {
    }
}
