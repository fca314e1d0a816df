package com.velvovik.internal

import com.velvovik.internal.mediation.NetworkInfo
import org.json.JSONObject

/**
 * Remote settings of a manager, read from the settings JSON. Unset numbers read as -1 unless
 * noted; floor arrays hold one price per network, in the order of [networks].
 */
class MediationData(private val json: JSONObject) {

    /** Networks in waterfall order. */
    var networks: List<NetworkInfo> = parseNetworks()
        private set

    /** Set once a manager has applied these settings. */
    @JvmField
    var applied = false

    val bannerFloors: FloatArray get() = floats("bannerFloors")
    val interstitialFloors: FloatArray get() = floats("interstitialFloors")
    val rewardedFloors: FloatArray get() = floats("rewardedFloors")

    /** Privacy policy name, e.g. "ccpa". */
    val privacyPolicy: String? get() = text("privacyPolicy")

    /** Consent flow mode. */
    val consentFlow: Int get() = json.optInt("consentFlow", -1)

    /** Default consent bits: 1 fills GDPR (2 = accepted), 4 fills CCPA (8 = opted out). */
    val consentDefaults: Int get() = json.optInt("consentDefaults")
    val serviceEndpoint: String? get() = text("serviceEndpoint")
    val bannerRefresh: Int get() = json.optInt("bannerRefresh", -1)
    val interstitialInterval: Int get() = json.optInt("interstitialInterval", -1)
    val trialAdFree: Int get() = json.optInt("trialAdFree", -1)

    /** Service mode, 4 by default. */
    val serviceMode: Int get() = json.optInt("serviceMode", 4)

    /** Service timeout in seconds, 0 when unset. */
    val serviceTimeout: Int get() = json.optInt("serviceTimeout")
    val ip: String? get() = text("ip")
    val country: String? get() = text("country")
    val countryIso3: String? get() = text("countryIso3")
    val servicePercent: Int get() = json.optInt("servicePercent", -1)
    val userId: String? get() = text("userId")
    val userAge: Int? get() = if (json.has("userAge")) json.optInt("userAge") else null
    val keywords: List<String>? get() = texts("keywords")
    val interests: List<String>? get() = texts("interests")
    val categories: List<String>? get() = texts("categories")
    val adMobAppId: String? get() = text("admobAppId")
    val appLovinAppId: String? get() = text("applovinAppId")

    /** Merges [other] in: its keys replace these, the others stay. */
    fun merge(other: MediationData) {
        for (key in other.json.keys()) json.put(key, other.json.get(key))
        networks = parseNetworks()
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

    private fun parseNetworks(): List<NetworkInfo> {

        val array = json.optJSONArray("networks") ?: return emptyList()
        return List(array.length()) {
            val item = array.getJSONObject(it)
            NetworkInfo(item.getString("network"), item.optString("label"), item.optString("settings", "{}"), item.optInt("type"))
        }
    }
}
