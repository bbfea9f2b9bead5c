/*
 * Exposes the app's settings, counters and ad-click bookkeeping as properties over one
 * SharedPreferences instance, each delegated property reading and writing its own key through
 * PreferenceDelegate on every access, with no copy held in memory. A key that has never been
 * written reads as null, so the defaults passed here do not appear on a fresh install, and callers
 * such as the click counters substitute zero themselves. The constructor decodes the stored drive
 * folder JSON into folderNameMap once. The banner and native click methods keep a count per day,
 * keyed off the time of the last click.
 */
package app.prefs

import android.content.SharedPreferences
import app.ui.attrs.isToday
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class AppPreferences(private val preferences: SharedPreferences) {

    var openCount by PreferenceDelegate("openCount", preferences, 0, Int::class.javaObjectType)
    var openAppCount by PreferenceDelegate("openAppCount", preferences, 0, Int::class.javaObjectType)

    var showMainAd by PreferenceDelegate("show_home_ad", preferences, false, Boolean::class.javaObjectType)
    var showSettingAd by PreferenceDelegate("show_setting_ad", preferences, false, Boolean::class.javaObjectType)
    var showAllLocationAd by PreferenceDelegate("show_all_location_ad", preferences, false, Boolean::class.javaObjectType)
    var showAddLocationAd by PreferenceDelegate("show_add_location_ad", preferences, false, Boolean::class.javaObjectType)
    var showForecastDetailAd by PreferenceDelegate("show_forecast_detail_ad", preferences, false, Boolean::class.javaObjectType)

    var noiseReduction by PreferenceDelegate("noiseReduction", preferences, false, Boolean::class.javaObjectType)
    var echoRemoval by PreferenceDelegate("echoRemoval", preferences, false, Boolean::class.javaObjectType)
    var timePreset by PreferenceDelegate("timePreset", preferences, 0, Int::class.javaObjectType)
    var sampleRate by PreferenceDelegate("sampleRate", preferences, 44100, Int::class.javaObjectType)
    var fileExtension by PreferenceDelegate("fileExtension", preferences, defaultFormat, String::class.java)

    var minimumSpace by PreferenceDelegate("minimumSpace", preferences, 0L, Long::class.javaObjectType)
    /**
     * The default is the three-letter ISO 639-2 code from Locale, not a two-letter tag, so any
     * code compared with or written to this value should use the same form.
     */
    var languageCode by PreferenceDelegate("languageCode", preferences, Locale.ENGLISH.isO3Language, String::class.java)
    var filePrefix by PreferenceDelegate("filePrefix", preferences, "Record", String::class.java)

    var screenOn by PreferenceDelegate("screenOn", preferences, false, Boolean::class.javaObjectType)
    var pauseOnCall by PreferenceDelegate("pauseOnCall", preferences, false, Boolean::class.javaObjectType)
    var selectedTheme by PreferenceDelegate("theme", preferences, 0, Int::class.javaObjectType)


    var playbackSpeed by PreferenceDelegate("playback_speed", preferences, 1f, Float::class.javaObjectType)

    var audioQuality by PreferenceDelegate("audio_quality" , preferences , 2 , Int::class.javaObjectType)

    var fileNameSavedBeforeShutDown by PreferenceDelegate("file_name_shut_down", preferences, "", String::class.java)

    var driveFolderId by PreferenceDelegate("drive_folder_id", preferences, "", String::class.java)

    /**
     * Filled only once, from driveFolderId in init; nothing here serialises it back, so changes
     * stay in memory unless a caller also writes driveFolderId.
     */
    var folderNameMap : HashMap<String,String> = HashMap()

    /**
     * Must stay below the driveFolderId declaration, because property initialisers and init blocks
     * run top to bottom and the delegate has to exist before it is read. Malformed JSON makes
     * decodeFromString throw, which aborts construction.
     */
    init {
        // The stored drive folder value is a JSON object of string pairs
        if (!driveFolderId.isNullOrBlank()){
            folderNameMap.putAll(Json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), driveFolderId ?: ""))
        }
    }

    var googleAccount by PreferenceDelegate("google_account", preferences, "", String::class.java)


    var recordTime by PreferenceDelegate("record_time", preferences, 0, Int::class.javaObjectType)

    var lastClickBanner by PreferenceDelegate("last_click_banner", preferences, 0L, Long::class.javaObjectType)
    var lastClickNative by PreferenceDelegate("last_click_native", preferences, 0L, Long::class.javaObjectType)
    var numClickBanner by PreferenceDelegate("num_click_banner", preferences, 0, Int::class.javaObjectType)
    var numClickNative by PreferenceDelegate("num_click_native", preferences, 0, Int::class.javaObjectType)

    var lastTimeOpen by PreferenceDelegate("last_time_open", preferences, 0L, Long::class.javaObjectType)
    var lastTimeShowRemoveAd by PreferenceDelegate("last_time_show_remove_ad", preferences, 0L, Long::class.javaObjectType)
    var isAdRemoved by PreferenceDelegate("ad_removed", preferences, false, Boolean::class.javaObjectType)

    var deviceId by PreferenceDelegate("device_id", preferences, "", String::class.java)

    var increaseVolume by PreferenceDelegate("increase_volume", preferences, 1f, Float::class.javaObjectType)
    var folderType by PreferenceDelegate("folder_type", preferences, 1, Int::class.javaObjectType)

    var isScheduleCleanCache by PreferenceDelegate("clean_cache", preferences, false, Boolean::class.javaObjectType)
    var bitRate by PreferenceDelegate("bit_rate", preferences, 32, Int::class.javaObjectType)

    /**
     * Returns the same nullable value as isAdRemoved, so null means the flag was never stored.
     */
    fun isAdRemoved2() = isAdRemoved

    /**
     * The current count must be read before lastClickBanner is updated, because
     * getNumClickBannerToday uses that timestamp to decide whether the stored count belongs to an
     * earlier day. Example: a last click yesterday with numClickBanner 5 gives 0 here, so 1 is
     * stored.
     */
    fun recordBannerClick() {
        val current = getNumClickBannerToday()
        lastClickBanner = System.currentTimeMillis()
        numClickBanner = current + 1
    }

    /**
     * Same steps as recordBannerClick, applied to the native timestamp and counter.
     */
    fun recordNativeClick() {
        val current = getNumClickNativeToday()
        lastClickNative = System.currentTimeMillis()
        numClickNative = current + 1
    }
    /**
     * A missing or zero timestamp gives a null calendar, so the stored count, or 0 if unset, is
     * returned. When isToday reports false the result is 0, even though numClickBanner keeps the
     * old value until the next recorded click.
     */
    fun getNumClickBannerToday(): Int {
        val lastClickCalendar = if ((lastClickBanner ?: 0L) > 0) Calendar.getInstance().apply {
            val savedTime = lastClickBanner ?: 0L
            timeInMillis = savedTime
        } else null

        return if (lastClickCalendar != null && !lastClickCalendar.isToday()) {
            0
        } else {
            numClickBanner ?: 0
        }
    }

    /**
     * Mirrors getNumClickBannerToday using lastClickNative and numClickNative.
     */
    fun getNumClickNativeToday(): Int {
        val lastClickCalendar = if ((lastClickNative ?: 0L) > 0) Calendar.getInstance().apply {
            val savedTime = lastClickNative ?: 0L
            timeInMillis = savedTime
        } else null

        return if (lastClickCalendar != null && !lastClickCalendar.isToday()) {
            0
        } else {
            numClickNative ?: 0
        }
    }

    companion object{
         @JvmField
         val defaultFormat: String = "mp3"
    }
}
