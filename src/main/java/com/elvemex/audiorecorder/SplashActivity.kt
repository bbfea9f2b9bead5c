package com.elvemex.audiorecorder

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.di.InjectingActivity
import app.di.PermissionRequestRunnable
import app.di.ShowAdOrFinishRunnable
import app.di.StoragePermissionCallback
import app.ui.attrs.AppUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.elvemex.audiorecorder.SplashViewModel.SplashState
import com.elvemex.audiorecorder.databinding.ActivitySplashBinding
import com.elvemex.audiorecorder.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : InjectingActivity() {

    override val viewModel: SplashViewModel by viewModels()
    val handler = Handler(Looper.getMainLooper())
    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    override fun initViews() {
        // Initialize the permission launcher
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            StoragePermissionCallback(this)
        )

        // Start loading any required app data
        viewModel.loadData()
        // The permission request is delayed 500 ms. onDestroy removes it if the activity goes away
        // before it runs.
        handler.postDelayed(PermissionRequestRunnable(this), 500)

    }

    override fun renderState(state: SplashState, isLoading: Boolean) {
        // No dynamic rendering needed for splash screen
    }

    override fun createBinding(): ViewBinding {
        return ActivitySplashBinding.inflate(LayoutInflater.from(this))
    }

    fun hasStoragePermissions(): Boolean {
        // All three permissions must be granted for this to return true.
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
        return AppUtils.hasPermissions(this, *permissions)
    }

    fun navigateNext() {
        // The ad path is taken only when the view model is ready and ads are not explicitly
        // removed. A null isAdRemoved counts as not removed.
        if (!viewModel.isReady) {
            openMainActivity()
        } else if (viewModel.preferenceManager.isAdRemoved != true) {
            // Safely cast the Application object to our custom MainApplication class.
            val mainApplication = application as? MainApplication
            if (mainApplication == null) {
                // This case should ideally never happen if AndroidManifest is set up correctly.
                timber.log.Timber.d("Failed to cast application to MyApplication.")
                openMainActivity() // Go to main as a fallback
                return
            }

            // The runnable fires after 3000 ms. onDestroy removes it if the activity is destroyed
            // first.
            handler.postDelayed(
                ShowAdOrFinishRunnable(
                    mainApplication,
                    this
                ), 3000
            )
        } else {
            openMainActivity()
        }

    }

    fun fetchDeviceId() {
        val savedId = viewModel.preferenceManager.deviceId

        // If no ID is saved yet, fetch the advertising ID
        if ((savedId.isNullOrBlank()) && AppUtils.canFetchAdvertisingId(this)) {
            lifecycleScope.launch {
                // Use a background thread to avoid blocking the UI
                val advertisingId = withContext(Dispatchers.IO) {
                    // getAdvertisingIdInfo blocks, so it runs on the IO dispatcher. The result is
                    // applied back on the lifecycle scope.
                    AdvertisingIdClient.getAdvertisingIdInfo(this@SplashActivity).id ?: ""
                }
                viewModel.preferenceManager.deviceId = advertisingId
                // Now navigate
                navigateNext()
            }
        } else {
            navigateNext()
        }
    }

    fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing keeps the splash screen out of the back stack.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Remove any pending callbacks to prevent the activity leak
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val DEFAULT_STATE = 0

    }
}
