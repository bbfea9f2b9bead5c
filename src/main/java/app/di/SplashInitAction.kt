/*
 * Callable action that, when invoked, opens the main activity from splash.
 */
package app.di

import com.elvemex.audiorecorder.SplashActivity

class SplashInitAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        activity.openMainActivity()
    }
}
