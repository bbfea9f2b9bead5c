/*
 * Picks the light theme label when the saved theme is null or 0, and the dark label for any other
 * value.
 */
package app.ui.theme

import android.content.Context
import app.prefs.AppPreferences
import com.elvemex.audiorecorder.R

class ThemeLabelProvider(context: Context, val prefersManager: AppPreferences) : Any() {
    fun getThemeLabel(context: Context): String {
        prefersManager.selectedTheme.run {
            return if ((this ?: 0) == 0) context.getString(R.string.theme_light) else context.getString(
                R.string.theme_dark
            )
        }
    }

}
