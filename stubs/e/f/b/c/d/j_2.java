// Stand-in for the ads SDK's internal error logger (obfuscated static e.f.b.c.d.j.I2): writes the message and error to the Android log.
package e.f.b.c.d;

import android.util.Log;

public final class j_2 {
    private j_2() {
    }

    public static void I2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
