/*
 * Shared helpers for the Yandex adapters. They build ad request configurations that carry a fixed
 * map of adapter parameters, turn Yandex request errors into the mediation agent's failure codes,
 * and report impression revenue to the agent.
 */
package com.velvovik.adapters.yandex

import com.velvovik.mediation.MediationAgent
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import org.json.JSONObject
import java.util.HashMap

object YandexUtils {

    @JvmStatic
    fun createAdRequestConfiguration(adUnitId: String): AdRequestConfiguration {
        val builder = AdRequestConfiguration.Builder(adUnitId)
        builder.setParameters(createParameters())
        return builder.build()
    }

    @JvmStatic
    fun createParameters(): HashMap<String, String> {
        // A new map is built on every call, so callers can change the result without touching
        // later configurations.
        val result = HashMap<String, String>()
        result["adapter_network_name"] = "cas"
        result["adapter_version"] = "27.2.0.0"
        result["adapter_network_sdk_version"] = "3.9.0"
        return result
    }

    @JvmStatic
    fun reportLoadError(owner: MediationAgent, error: AdRequestError) {
        // Yandex code 2 maps to 6 with its description, 3 maps to 2 and 4 maps to 3. Every other
        // code passes the description with 0.
        when (error.code) {
            2 -> owner.onAdFailedToLoad(error.description, 6)
            3 -> owner.onAdFailedToLoad(2)
            4 -> owner.onAdFailedToLoad(3)
            else -> owner.onAdFailedToLoad(error.description, 0)
        }
    }

    @JvmStatic
    fun reportRevenue(owner: MediationAgent, impressionData: ImpressionData?) {
        // Revenue is read from the revenueUSD field of the raw impression JSON and reported with
        // 0. A null impressionData, empty raw data, or a missing or NaN value skips that report. A
        // thrown error is logged as a warning. In each of these cases the method falls through to
        // the no-argument onAdRevenuePaid.
        if (impressionData != null) {
            try {
                if (impressionData.rawData.isNotEmpty()) {
                    val payload = JSONObject(impressionData.rawData)
                    val revenue = payload.optDouble("revenueUSD", Double.NaN)
                    if (!revenue.isNaN()) {
                        owner.onAdRevenuePaid(revenue, 0)
                        return
                    }
                }
            } catch (e: Throwable) {
                owner.warning(e.toString())
            }
        }
        owner.onAdRevenuePaid()
    }
}
