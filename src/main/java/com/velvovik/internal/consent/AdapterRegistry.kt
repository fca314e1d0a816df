/*
 * Bundles several unrelated roles behind two untyped slots, state and extra, whose meaning depends
 * on which constructor built the instance and which methods are then called. As a manager contract
 * it returns a manager ID and ManagerState, while its load, show and readiness methods do nothing.
 * As an insets listener it pushes system-bar and gesture insets into a BottomSheetBehavior. With a
 * HashMap in state it creates mediation adapters by reflection and caches them, and with both
 * slots null it logs events through Firebase Analytics resolved by reflection. Every role casts
 * the slots, so calling a method on an instance built for another role throws.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.velvovik.adapters.bigo.AdapterUtils
import com.velvovik.internal.MediationData
import com.velvovik.internal.ManagerState
import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.internal.services.ContextService
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.MediationAdapter
import com.solvovia.AdManagerContract
import com.solvovia.AdShowCallback
import com.solvovia.AdFormat
import com.solvovia.WindowInsetsListener
import com.solvovia.WindowInsetsWrapper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.reflect.Method
import java.util.HashMap
import java.util.Locale

class AdapterRegistry : AdManagerContract, WindowInsetsListener {

    companion object {
        // Title-cases the first letter of the network name
        @JvmStatic
        fun adapterClassName(s: String): String {
            // Builds the relative adapter class name from a network name, upper-casing only its
            // first character: "admob" becomes ".adapters.AdmobAdapter", and a name that already
            // starts with an upper-case letter is used as is. An empty name throws on s[0].
            var name = s
            val firstChar = s[0]
            if (firstChar.isLowerCase()) {
                val title = firstChar.toString().uppercase(Locale.ENGLISH).let {
                    // When upper-casing expands the character into several, as 'ß' into "SS", only
                    // the first letter stays upper case ("Ss"). A single character equal to its
                    // default-locale upper case is replaced by its title-case form instead.
                    if (it.length > 1) {
                        if (firstChar == '\u0149') it
                        else it[0] + it.substring(1).lowercase()
                    } else if (it == firstChar.toString().uppercase()) {
                        firstChar.titlecaseChar().toString()
                    } else it
                }
                name = title + s.substring(1)
            }
            return ".adapters.${name}Adapter"
        }

        @JvmStatic
        fun createAdapter(net: String): MediationAdapter {
            // For example "admob" resolves to com.velvovik.adapters.AdmobAdapter. The class needs
            // a no-argument constructor and must implement MediationAdapter, otherwise reflection
            // or the cast throws to the caller.
            val className = "com.velvovik" + adapterClassName(net)
            return Class.forName(className).getDeclaredConstructor().newInstance() as MediationAdapter
        }

        @JvmStatic
        fun addDefaultParams(info: NetworkInfo) {
            // Adds a fallback setting for two networks only when the parsed settings lack that
            // key, so a value already present is kept; other networks are left untouched.
            when (info.network) {
                "myTarget" -> {
                    val setting = info.parseSettings()
                    if (!setting.has("sspId")) setting.put("sspId", 129)
                }
                "Vungle" -> {
                    val setting = info.parseSettings()
                    if (!setting.has("EndPointID")) setting.put("EndPointID", "e4ac799")
                }
            }
        }

        @JvmStatic
        fun applySettings(info: NetworkInfo, config: MediationData, adapter: MediationAdapter) {
            // An app ID from the shared mediation data is copied only when the adapter has none
            // yet and the data holds a non-null value for that network.
            if (adapter.appID.isEmpty()) {
                when (info.network) {
                    "AdMob" -> config.adMobAppId?.let { adapter.appID = it }
                    "AppLovin" -> config.appLovinAppId?.let { adapter.appID = it }
                }
            }
            try {
                adapter.prepareSettings(info)
            } catch (e: Throwable) {
                val key = info.key
                if (ServiceLocator.debugMode) {
                    AdapterUtils.log(3, key, "Apply settings failed: $e")
                }
            }
        }
    }

    /**
     * Holds a manager ID string, an adapter HashMap, a SheetInsetsHandler or the Firebase
     * Analytics instance, depending on the role in use; extra holds the matching ManagerState,
     * InitialPadding or logEvent Method.
     */
    @JvmField
    var state: Any? = null
    @JvmField
    var extra: Any? = null

    constructor(state: Any?, extra: Any?) {
        this.state = state
        this.extra = extra
    }

    constructor(managerID: String) {
        this.state = managerID
        // A fresh ManagerState pairs with the ID, so managerId and managerState can cast both
        // slots.
        this.extra = ManagerState()
    }

    /**
     * Leaves both slots null, the starting condition logEvent needs in order to resolve Firebase
     * on first use.
     */
    constructor()

    /**
     * The ad-manager calls are inert here: nothing loads or shows, and no format reports ready.
     */
    override fun load() {
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun isAdReady(type: AdFormat): Boolean {
        return false
    }

    override fun show(activity: Activity, callback: AdShowCallback) { }

    override fun managerId(): String {
        // Throws ClassCastException unless state is a String, as the managerID constructor sets
        // it.
        return state as String
    }

    override fun managerState(): ManagerState {
        return extra as ManagerState
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        // Requires extra to be an InitialPadding and state a SheetInsetsHandler whose behavior is
        // a BottomSheetBehavior. The top system-bar inset becomes the sheet's top inset on every
        // call.
        val initialStart = (extra as InitialPadding).start
        val handler = state as SheetInsetsHandler
        val impl = insets.impl
        // Type masks: system bars (7) and mandatory system gestures (32)
        val systemBars = impl.getInsets(7)
        val gestureInsets = impl.getInsets(32)
        val top = systemBars.top
        val sheet = handler.behavior as BottomSheetBehavior<*>
        sheet.insetTop = top
        view.layoutDirection
        val paddingBottom = view.paddingBottom
        val paddingLeft = view.paddingLeft
        val paddingRight = view.paddingRight
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val handleGestures = handler.handleGestureInsets
        if (handleGestures) {
            sheet.gestureInsetBottom = gestureInsets.bottom
        }
        // Only when the handler opts into gesture insets and a sheet view is attached is the
        // collapsed offset recomputed from the new peek height.
        if (handleGestures && sheet.viewRef != null) {
            val peekHeight = sheet.calculatePeekHeight()
            if (sheet.fitToContents) {
                // Example: parentHeight 2000, peek 300 and fitToContentsOffset 1800 give max(1700,
                // 1800) = 1800, so the collapsed sheet never sits higher than the fit-to-contents
                // position.
                sheet.collapsedOffset = Math.max(sheet.parentHeight - peekHeight, sheet.fitToContentsOffset)
            } else {
                sheet.collapsedOffset = sheet.parentHeight - peekHeight
            }
            // State 4 is BottomSheetBehavior's collapsed state; only a collapsed sheet is laid out
            // again to move to the new offset.
            if (sheet.state == 4) {
                val sheetView = sheet.viewRef?.get() as View?
                sheetView?.requestLayout()
            }
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    fun findAdapter(net: String): MediationAdapter? {
        // Only reads the cache; state must be the adapter HashMap, and a network whose creation
        // failed yields null just like an unknown one.
        return (state as HashMap<*, *>)[net] as MediationAdapter?
    }

    fun hasAdapter(net: String): Boolean {
        // Checks in order: an empty name never matches, the special exchange name matches without
        // any adapter, and a cached adapter matches. A cached null marks an earlier failed
        // creation and does not match. Otherwise only the class lookup decides, without creating
        // or caching anything.
        if (net.isEmpty()) return false
        if (net == "DSPExchange") return true

        val cached = (state as HashMap<*, *>)[net]
        if (cached != null) return true

        if ((state as HashMap<*, *>).containsKey(net)) return false

        val className = "com.velvovik" + adapterClassName(net)
        return AdapterUtils.findClass(className) != null
    }

    fun getOrCreateAdapter(net: String): MediationAdapter? {
        val cached = (state as HashMap<*, *>)[net] as MediationAdapter?
        if (cached != null) return cached

        // A key mapped to null records a failed creation, so reflection is not retried for that
        // network.
        if ((state as HashMap<*, *>).containsKey(net)) return null

        var adapter: MediationAdapter? = null
        try {
            adapter = createAdapter(net)
        } catch (e: NoClassDefFoundError) {
            Log.println(Log.WARN, "CAS.AI", "Create [$net] SDK not found: ${e.localizedMessage}")
        } catch (e: ClassNotFoundException) {
            Log.println(Log.WARN, "CAS.AI", "Create [$net] adapter not found: ${e.localizedMessage}")
        } catch (e: Throwable) {
            Log.println(Log.WARN, "CAS.AI", "Create [$net] failed: $e")
        }
        // The result is cached even when null, including after any of the logged failures.
        @Suppress("UNCHECKED_CAST")
        (state as HashMap<String, MediationAdapter?>)[net] = adapter
        return adapter
    }

    fun logEvent(content: Bundle, eventName: String) {
        // The first call resolves Firebase Analytics getInstance and logEvent by reflection and
        // keeps the instance and the Method in the slots. The !! throws if getInstance returns
        // null, which leaves state null, so the next call tries again.
        if (state == null) {
            val firebase = FirebaseAnalytics::class.java.getMethod(
                "getInstance", Context::class.java
            ).invoke(null, (ServiceLocator.contextService as ContextService).applicationContext())!!
            state = firebase
            extra = FirebaseAnalytics::class.java.getMethod(
                "logEvent", String::class.java, Bundle::class.java
            )
        }
        // Later calls reuse the cached Method with the event name and bundle.
        if (state == null || extra == null) return
        (extra as Method).invoke(state, eventName, content)
    }
}
