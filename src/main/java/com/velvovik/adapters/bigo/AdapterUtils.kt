package com.velvovik.adapters.bigo

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.solvovia.AdsSdk
import com.solvovia.BannerSize
import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.internal.services.ServiceLocator
import java.net.HttpURLConnection
import java.net.URL

/** Helpers shared by the SDK: logging, lookups, the interstitial interval and the settings server. */
object AdapterUtils {
    const val TAG = "AdsSdk"

    /** When the last interstitial was shown, in ms since the epoch. */
    @JvmField
    var lastShownAt = 0L

    @JvmStatic
    fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, TAG, "[$tag] $message")
    }

    /** The message starts with its own separator, e.g. ": Ad Loaded". */
    @JvmStatic
    fun logWithTag(priority: Int, tag: String, message: String) {
        Log.println(priority, TAG, tag + message)
    }

    @JvmStatic
    fun logError(error: Throwable, message: String, cause: Throwable) {
        Log.e(TAG, message + error, cause)
    }

    @JvmStatic
    fun lastPageAdInfo() = NetworkInfo("LastPageAd", "", "", 0)

    @JvmStatic
    fun findClass(name: String): Class<*>? = try {
        Class.forName(name)
    } catch (e: Throwable) {
        null
    }

    /** The app's default shared preferences, where consent frameworks keep their strings. */
    @JvmStatic
    fun getDefaultPreferences(): SharedPreferences {
        val context = ServiceLocator.contextService.applicationContext()
        return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun runTask(task: Runnable?) {
        task?.run()
    }

    /** Milliseconds left before the next interstitial may show; 0 or less when it may. */
    @JvmStatic
    fun interstitialWaitMs(): Long = lastShownAt + AdsSdk.settings.interstitialInterval * 1000L - System.currentTimeMillis()

    /** The size's bit: 1 standard, 2 leaderboard, 4 rectangle. */
    @JvmStatic
    fun bannerSizeBit(size: BannerSize) = if (size.height >= 250) 4 else if (size.width >= 728 && size.height >= 90) 2 else 1

    @JvmStatic
    fun bannerSizePrefs(context: Context): SharedPreferences = context.getSharedPreferences("ads_banner_sizes", Context.MODE_PRIVATE)

    /** Saves the banner sizes in use. */
    @JvmStatic
    fun saveBannerSizes(prefs: SharedPreferences, sizes: Int) {
        prefs.edit().putInt("sizes", sizes).apply()
    }

    @JvmStatic
    fun errorMessage(code: Int) = when (code) {
        1001 -> "No Fill"
        1002 -> "Ad type is disabled"
        2001 -> "Interval between impressions has not yet passed"
        else -> "Error $code"
    }

    /**
     * Reads [path] from the settings server, whose address is the system property
     * velvovik.server (this machine by default).
     */
    @JvmStatic
    fun fetch(path: String): String {
        val server = System.getProperty("velvovik.server", "http://127.0.0.1:8765")
        val connection = URL(server + path).openConnection() as HttpURLConnection
        connection.connectTimeout = ServiceLocator.timeoutSec * 1000
        connection.readTimeout = ServiceLocator.timeoutSec * 1000
        try {
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
