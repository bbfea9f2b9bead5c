/*
 * Context helpers: a connectivity check, and two toast shortcuts that hand a text or a string
 * resource id to AppUtils.showToast.
 */
package com.elvemex.utils

import android.content.Context
import android.net.ConnectivityManager
import app.ui.attrs.AppUtils

/**
 * True when the device's active network is connected.
 */
@Suppress("DEPRECATION")
fun isNetworkAvailable(context: Context): Boolean {
    // A context without a ConnectivityManager counts as offline.
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    return manager.activeNetworkInfo?.isConnected == true
}

fun showToastMessage(context: Context, message: String) = AppUtils.showToast(context, message)

fun showToastResource(context: Context, message: Int) = AppUtils.showToast(context, message)
