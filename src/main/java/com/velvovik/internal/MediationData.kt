package com.velvovik.internal

import com.velvovik.internal.mediation.NetworkInfo
import org.json.JSONObject

/**
 * Remote settings of a manager, read from the settings JSON. Unset numbers read as -1 unless
 * noted; floor arrays hold one price per network, in the order of [d].
 */
class MediationData(private val json: JSONObject) {

    /** Networks in waterfall order. */
    var d: List<NetworkInfo> = networks()
        private set

    /** Set once a manager has applied these settings. */
    @JvmField
    var B = false

    val a: FloatArray get() = floats("bannerFloors")
    val b: FloatArray get() = floats("interstitialFloors")
    val c: FloatArray get() = floats("rewardedFloors")

    /** Privacy policy name, e.g. "ccpa". */
    val e: String? get() = text("privacyPolicy")

    /** Consent flow mode. */
    val f: Int get() = json.optInt("consentFlow", -1)

    /** Default consent bits: 1 fills GDPR (2 = accepted), 4 fills CCPA (8 = opted out). */
    val g: Int get() = json.optInt("consentDefaults")
    val k: String? get() = text("serviceEndpoint")
    val m: Int get() = json.optInt("bannerRefresh", -1)
    val n: Int get() = json.optInt("interstitialInterval", -1)
    val o: Int get() = json.optInt("trialAdFree", -1)

    /** Service mode, 4 by default. */
    val q: Int get() = json.optInt("serviceMode", 4)

    /** Service timeout in seconds, 0 when unset. */
    val r: Int get() = json.optInt("serviceTimeout")
    val s: String? get() = text("ip")
    val t: String? get() = text("country")
    val u: String? get() = text("countryIso3")
    val v: Int get() = json.optInt("servicePercent", -1)
    val w: String? get() = text("userId")
    val x: Int? get() = if (json.has("userAge")) json.optInt("userAge") else null
    val y: List<String>? get() = texts("keywords")
    val z: List<String>? get() = texts("interests")
    @get:JvmName("getCategories")
    val A: List<String>? get() = texts("categories")
    val adMobAppId: String? get() = text("admobAppId")
    val appLovinAppId: String? get() = text("applovinAppId")

    /** Merges [other] in: its keys replace these, the others stay. */
    fun a(other: MediationData) {
        for (key in other.json.keys()) json.put(key, other.json.get(key))
        d = networks()
    }

    private fun text(key: String): String? = if (json.has(key)) json.optString(key) else null

    private fun floats(key: String): FloatArray {
        val array = json.optJSONArray(key) ?: return FloatArray(0)
        return FloatArray(array.length()) { array.optDouble(it).toFloat() }
    }

    private fun texts(key: String): List<String>? {
        val array = json.optJSONArray(key) ?: return null
        return List(array.length()) { array.optString(it) }
    }

    private fun networks(): List<NetworkInfo> {
        val array = json.optJSONArray("networks") ?: return emptyList()
        return List(array.length()) {
            val item = array.getJSONObject(it)
            NetworkInfo(item.getString("network"), item.optString("label"), item.optString("settings", "{}"), item.optInt("type"))
        }
    }
}
