package com.velvovik.adapters.bigo

import com.velvovik.internal.services.ServiceLocator

/** Looks up the device's public IP at the settings server and stores it as IPv6 or IPv4. */
class PublicIpLookup(private val userInfo: ServiceLocator.UserInfo, kind: Int) : Runnable {
    override fun run() {
        try {
            val ip = AdapterUtils.fetch("/ip").trim()
            if (':' in ip) userInfo.k = ip else userInfo.j = ip
        } catch (error: Exception) {
            AdapterUtils.logError(error, "Find global IP: ", error)
        }
    }
}
