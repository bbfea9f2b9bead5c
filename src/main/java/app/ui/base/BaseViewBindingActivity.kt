package app.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import app.ui.attrs.AppUtils

/**
 * Base activity for ViewBinding screens: builds the binding, sets up the views, renders the view
 * model's state and reports when the whole app moves to the background or comes back.
 */
abstract class BaseViewBindingActivity<State, VM : BaseViewModel<State>> : AppCompatActivity() {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewBinding

    // The last state handed to renderState.
    @JvmField
    var lastState: State? = null

    abstract fun viewModel(): VM

    abstract fun createBinding(): ViewBinding

    abstract fun initViews()

    abstract fun renderState(state: State, isLoading: Boolean)

    open fun observeViewModel() {}

    open fun onAppForeground() {}

    open fun onAppBackground() {}

    // State 1 is sent when the app returns to the foreground, 2 when it goes to the background.
    private val appStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra reads as 0; any value other than 1 or 2 is ignored.
            when (intent.getIntExtra("state", 0)) {
                1 -> onAppForeground()
                2 -> onAppBackground()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is built first, so initViews can reach every view.
        binding = createBinding()
        setContentView(binding.root)
        initViews()
        // Views are set up before the state is observed, so renderState never sees views that are
        // not ready.
        observeViewModel()
        // Observed with this activity's lifecycle, so updates stop once it is destroyed.
        viewModel().stateLiveData.observe(this, StateObserver(this))
        // Registered here and unregistered in onDestroy, so each instance has exactly one
        // registration.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(appStateReceiver, IntentFilter("com.elvemex.core.app_state_changed"))
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so no app-state callback reaches a destroyed
        // screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(appStateReceiver)
        super.onDestroy()
    }

    // Every screen is created in the language stored in the settings.
    override fun attachBaseContext(newBase: Context) {
        // Runs before onCreate, so every resource this activity loads uses the stored language.
        super.attachBaseContext(AppUtils.wrapLocale(newBase))
    }

    /**
     * Recreates the screen so it is drawn again in the language just stored.
     */
    fun setLanguage(language: String) = recreate()

    /**
     * True only for an install made by Google Play.
     */
    @Suppress("DEPRECATION")
    open fun isGenuineInstall(): Boolean =
        packageManager.getInstallerPackageName(packageName) == "com.android.vending"
}
