/*
 * Reads the advertising ID from Google Play services. The call blocks its caller, and the result
 * becomes an empty string when the ID is null.
 */
package com.elvemex.audiorecorder.main.viewmodel

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdvertisingIdFetcher(private val context: Context) {
    fun fetch(): String {
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        return adInfo.id ?: ""
    }
}
