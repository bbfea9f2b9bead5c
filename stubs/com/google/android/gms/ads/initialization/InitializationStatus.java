// Stand-in for Google Mobile Ads InitializationStatus: an empty status handed to the completion listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
