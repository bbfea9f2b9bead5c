// Stand-in for Google Mobile Ads LoadAdError: the error every stand-in ad load reports (no fill, code 3).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain, AdError cause) {
        super(code, message, domain, cause);
    }
}
