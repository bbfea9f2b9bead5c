/*
 * Gathers static helpers that Java can call through @JvmStatic: Hilt view model factories and the
 * app component, permission and Play services checks, theme and locale from the stored settings,
 * screen metrics, keyboard, text and toast helpers, and formatting of durations, dates and sizes.
 * Many members are aliases that delegate to a single worker, so changing that worker changes every
 * alias. The settings-based helpers reach the preferences through the Hilt application component,
 * which must already exist for the context's application. The recordings folder helpers create the
 * folder on each call and fall back from removable storage to the app's own storage.
 */
package app.ui.attrs

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.AppComponent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import dagger.hilt.internal.Preconditions
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Shared helpers for files, formatting, views, permissions and the Hilt entry points.
 */
object AppUtils {

    /**
     * Throws IllegalStateException with the message when expression is false, through Hilt's
     * Preconditions.
     */
    @JvmStatic
    fun checkState(expression: Boolean, message: String) = Preconditions.checkState(expression, message)

    /**
     * Wraps the given factory with Hilt's fragment factory so that view models injected by Hilt
     * can be built for this fragment; the next four functions are aliases of this one.
     */
    @JvmStatic
    fun getViewModelFactory(fragment: Fragment, factory: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(fragment, factory)

    @JvmStatic
    fun getFragmentFactory(fragment: Fragment, factory: ViewModelProvider.Factory) = getViewModelFactory(fragment, factory)

    @JvmStatic
    fun wrapViewModelFactory(fragment: Fragment, factory: ViewModelProvider.Factory) = getViewModelFactory(fragment, factory)

    @JvmStatic
    fun wrapFactory(fragment: Fragment, factory: ViewModelProvider.Factory) = getViewModelFactory(fragment, factory)

    @JvmStatic
    fun hiltViewModelFactory(fragment: Fragment, factory: ViewModelProvider.Factory) = getViewModelFactory(fragment, factory)

    /**
     * Returns the Hilt component generated for the application behind this context, typed as Any;
     * component casts it to AppComponent.
     */
    @JvmStatic
    fun getApplicationComponent(context: Context): Any = BroadcastReceiverComponentManager.generatedComponent(context)

    private fun component(context: Context) = getApplicationComponent(context) as AppComponent

    @JvmStatic
    fun hasPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * With no permissions passed this returns true, because all is true for an empty array.
     */
    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String) = permissions.all { hasPermission(context, it) }

    // The advertising id needs Google Play services on the device.
    @JvmStatic
    fun canFetchAdvertisingId(context: Context) =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /**
     * False once the activity is finishing or destroyed, so callers can skip showing a dialog at
     * that point.
     */
    @JvmStatic
    fun canShowDialog(activity: Activity) = !activity.isFinishing && !activity.isDestroyed

    /**
     * A missing theme setting counts as 0, so light is the default; any other stored value returns
     * false.
     */
    @JvmStatic
    fun isLightTheme(context: Context) = (component(context).preferencesManagerProvider.get().selectedTheme ?: 0) == 0

    /**
     * The context with the language stored in the settings (when there is one) as its locale.
     */
    @JvmStatic
    fun wrapLocale(context: Context): Context {
        val language = component(context).preferencesManagerProvider.get().languageCode
        if (language.isNullOrBlank()) return context
        // The configuration is copied so the context's own resources keep their locale, and only
        // the returned context carries the stored language.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(language))
        return context.createConfigurationContext(configuration)
    }

    /**
     * Either test alone is enough: a smallest width of 600 dp or more, or a screen size class of
     * large or above.
     */
    @JvmStatic
    fun isTablet(context: Context) =
        context.resources.configuration.smallestScreenWidthDp >= 600 ||
                (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    @JvmStatic
    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels.toFloat()

    /**
     * Truncates toward zero: 3 dp at density 2.625 gives 7.875, which is returned as 7.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int) = (dp * context.resources.displayMetrics.density).toInt()

    @JvmStatic
    fun getColorCompat(context: Context, colorRes: Int) = ContextCompat.getColor(context, colorRes)

    @JvmStatic
    fun resolveColor(context: Context, colorRes: Int) = ContextCompat.getColor(context, colorRes)

    @JvmStatic
    fun isVisible(view: View) = view.visibility == View.VISIBLE

    /**
     * Hides the soft keyboard for the window the view is attached to, then clears the view's
     * focus.
     */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    /**
     * Returns the trimmed text, or an empty string when the view's text is null; the three
     * functions after it are aliases.
     */
    @JvmStatic
    fun textOf(view: TextView) = view.text?.toString()?.trim().orEmpty()

    @JvmStatic
    fun getText(view: TextView) = textOf(view)

    @JvmStatic
    fun getTextOf(view: TextView) = textOf(view)

    @JvmStatic
    fun getTextString(view: TextView) = textOf(view)

    @JvmStatic
    fun toast(context: Context, message: Int, duration: Int) = Toast.makeText(context, message, duration).show()

    @JvmStatic
    fun toast(fragment: Fragment, message: Int) = toast(fragment.requireContext(), message, Toast.LENGTH_SHORT)

    @JvmStatic
    fun toastText(context: Context, text: String, duration: Int) = Toast.makeText(context, text, duration).show()

    @JvmStatic
    fun showToast(context: Context, message: String) = toastText(context, message, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showToast(context: Context, message: Int) = toast(context, message, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showErrorToast(context: Context, message: Int, duration: Int) = toast(context, message, duration)

    /**
     * Only the first character changes, and only when it is lowercase: "rec 1" becomes "Rec 1".
     */
    @JvmStatic
    fun capitalize(text: String) = text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    @JvmStatic
    fun <T> indexOfFirst(items: List<T>, predicate: (T) -> Boolean) = items.indexOfFirst(predicate)

    @JvmStatic
    fun <T> listOf(item: T): List<T> = kotlin.collections.listOf(item)

    @JvmStatic
    fun <T> toArrayList(items: Collection<T>) = ArrayList(items)

    @JvmStatic
    fun <T> toReadOnlyList(items: List<T>): List<T> = items.toList()

    @JvmStatic
    fun containsId(ids: LongArray, id: Long) = ids.contains(id)

    @JvmStatic
    fun containsFileId(ids: Collection<Long>, id: Long) = ids.contains(id)

    /**
     * Seconds as "MM:SS", or "HH:MM:SS" when there are hours or withHours is set.
     */
    @JvmStatic
    @JvmOverloads
    fun formatDuration(seconds: Long, withHours: Boolean = false): String {
        // Hours are not capped at 24. For example, 3725 gives 01:02:05, 125 gives 02:05, and 125
        // with withHours set gives 00:02:05.
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60
        return if (withHours || hours > 0) String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs)
        else String.format(Locale.US, "%02d:%02d", minutes, secs)
    }

    /**
     * The context is ignored, so the result is the same as the two-argument form.
     */
    @JvmStatic
    fun formatDuration(seconds: Long, context: Context, withHours: Boolean) = formatDuration(seconds, withHours)

    /**
     * Seconds as "M:SS" (minutes padded to minuteDigits), with hours in front when there are any or
     * withHours is set.
     */
    @JvmStatic
    fun formatTime(seconds: Long, withHours: Boolean, minuteDigits: Int): String {
        val hours = seconds / 3600
        // minuteDigits sets the zero padding of the minutes: with 1, 125 seconds gives 2:05, and
        // with 2 it gives 02:05. When hours are shown, the minutes are padded to two digits, so
        // 3725 gives 1:02:05.
        val minutes = String.format(Locale.US, "%0${minuteDigits}d", seconds % 3600 / 60)
        val secs = String.format(Locale.US, "%02d", seconds % 60)
        return if (withHours || hours > 0) "$hours:${minutes.padStart(2, '0')}:$secs" else "$minutes:$secs"
    }

    @JvmStatic
    fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    @JvmStatic
    fun formatFileSize(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = bytes.toDouble()
        var unit = 0
        // Divides by 1024 until the value is under 1024 or the unit is TB, the largest one: 1536
        // gives 1.5 KB, 1023 stays 1023 B, and 2048 TB stays in TB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Bytes are shown as a whole number with no decimal; larger units get one decimal in US
        // format.
        return if (unit == 0) "$bytes B" else String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    @JvmStatic
    fun formatSize(bytes: Long) = formatFileSize(bytes)

    @JvmStatic
    fun formatSpace(bytes: Long) = formatFileSize(bytes)

    @JvmStatic
    fun fileExtension(file: File) = file.extension

    @JvmStatic
    fun getExtension(file: File) = file.extension

    @JvmStatic
    fun fileNameWithoutExtension(file: File) = file.nameWithoutExtension

    @JvmStatic
    fun getBaseName(file: File) = file.nameWithoutExtension

    /**
     * The second external files dir is the removable storage, when there is one.
     */
    @JvmStatic
    fun getExternalStoragePath(context: Context): String? =
        context.getExternalFilesDirs(null).getOrNull(1)?.absolutePath

    /**
     * The recordings folder on the device (type 1) or on the removable storage (type 2).
     */
    @JvmStatic
    fun getAppFolder(context: Context, type: Int): File {
        // Type 2 uses removable storage when there is any. Any other type, or no removable
        // storage, falls back to the app's external files dir and then to the internal files dir.
        val base = (if (type == 2) getExternalStoragePath(context)?.let { File(it) } else null)
            ?: context.getExternalFilesDir(null) ?: context.filesDir
        // mkdirs runs on every call and leaves an existing folder as it is.
        return File(base, "recordings").apply { mkdirs() }
    }

    @JvmStatic
    fun getFolderByType(context: Context, type: Int) = getAppFolder(context, type)

    /**
     * Same as getFileUri, whose authority is the package name plus ".provider".
     */
    @JvmStatic
    fun getShareUri(activity: Activity, file: File): Uri? = getFileUri(activity, file)
}

/**
 * Top-level shortcut that never forces hours: 59 gives 00:59.
 */
fun formatDuration(seconds: Long) = AppUtils.formatDuration(seconds)

/**
 * Returns the trimmed field text, or an empty string when the text is null; readText is an alias.
 */
fun EditText.inputText() = text?.toString()?.trim().orEmpty()

fun EditText.readText() = inputText()

fun Context.showMessage(message: Int) = AppUtils.showToast(this, message)

fun Context.showToast(message: Int) = AppUtils.showToast(this, message)

fun Context.showToast(message: String) = AppUtils.showToast(this, message)

fun resolveColor(context: Context, colorRes: Int) = AppUtils.resolveColor(context, colorRes)

/**
 * True when the year and day of year match those of a fresh Calendar for the current time.
 */
fun Calendar.isToday(): Boolean {
    val now = Calendar.getInstance()
    return get(Calendar.YEAR) == now.get(Calendar.YEAR) && get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
}

/**
 * A content Uri for the file through the app's FileProvider.
 */
fun getFileUri(context: Context, file: File): Uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
