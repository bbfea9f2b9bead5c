/*
 * Hooks dependency injection into the splash activity's creation and makes its view models come
 * from Hilt's factory. A context-available listener registered in the constructor hands the
 * activity to the component's onSplashReady when the activity is created. The component itself is
 * built on the first generatedComponent call.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseViewBindingActivity
import com.elvemex.audiorecorder.SplashActivity
import com.elvemex.audiorecorder.SplashViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base for SplashActivity: injects once a context is available and supplies the Hilt view
 * model factory.
 */
abstract class InjectingActivity : BaseViewBindingActivity<SplashViewModel.SplashState, SplashViewModel>(),
    GeneratedComponentManager<Any> {

    abstract val viewModel: SplashViewModel

    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        addOnContextAvailableListener {
            // The flag limits onSplashReady to one call even if the listener fires again. The cast
            // to SplashActivity fails for any other subclass.
            if (!injected) {
                injected = true
                (generatedComponent() as SplashStep).onSplashReady(this as SplashActivity)
            }
        }
    }

    override fun viewModel() = viewModel

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Hilt's factory serves the view models it knows and passes any others to the default factory
     * from super.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())
}
