/*
 * Holds an order id and expiry time, with deviceModel defaulting to this device's build names.
 */
package com.elvemex.audiorecorder.record.remote

import android.os.Build

data class TiciPurchaseHistory(
    var orderId: String,
    var expirationTime: Long,
    val deviceModel: String = "${Build.BRAND} ${Build.MODEL} ${Build.DEVICE}",
)
