/*
 * Turns two integer switches from remote config into yes/no answers about showing a guide. accept
 * stores each switch, and checkGuideEnabled and checkGuideStatus read them later. register must
 * run first so the registry can deliver the keys. checkGuideEnabled combines the display switch
 * with an install-attribution result, while checkGuideStatus depends only on attribution and the
 * second switch.
 */
package org.renlelio.wifi.func

import attribution.InstallAttribution
import app.remoteconfig.ConfigConsumer
import app.remoteconfig.RemoteConfigRegistry
import org.renlelio.wifi.core.ToolApplication
import app.preference.IntPreference

object GuideConfig : ConfigConsumer {
    private val guideSwitch2Pref = IntPreference(0, GuideSwitch2KeyProvider)
    private var guideSwitch2 by guideSwitch2Pref
    object GuideSwitch2KeyProvider : () -> String {
        override fun invoke(): String = "guideSwitch2"
    }

    private val guideSwitchByFbPref = IntPreference(0, GuideSwitchByFbKeyProvider)
    private var guideSwitchByFb by guideSwitchByFbPref
    object GuideSwitchByFbKeyProvider : () -> String {
        override fun invoke(): String = "guideSwitchByFb"
    }

    override val keys: List<String>  get() = listOf(
        "opening_wifi_guide_switch",
        "opening_wifi_guide_rec_fb",
    )

    /**
     * Unknown keys are ignored, and a non-integer value such as "on" sets the switch to 0.
     */
    override fun accept(key: String, value: String) {
        when (key) {
            "opening_wifi_guide_switch" -> guideSwitch2 = value.toIntOrNull() ?: 0
            "opening_wifi_guide_rec_fb" -> guideSwitchByFb = value.toIntOrNull() ?: 0
        }
    }

    /**
     * Registers this object with RemoteConfigRegistry so it can receive values for the keys it
     * lists.
     */
    fun register(app: ToolApplication) {
        RemoteConfigRegistry.register(this)
    }

    fun checkGuideEnabled(receiver: (Boolean) -> Unit) {
        // Mode 0 or any unknown value disables the guide, 1 enables it only while
        // VpnGuidePopupView.isShown is false, and 2 always enables it.
        val guideable = when (guideSwitch2) {
            0 -> false
            1 -> !VpnGuidePopupView.isShown
            2 -> true
            else -> false
        }

        // Returns before consulting attribution, so the receiver gets false directly.
        if (!guideable) {
            receiver(false)
            return
        }

        // Here guideable is true; a second switch of 0 keeps it, 1 also requires install, and
        // anything else gives false, e.g. switches 2 and 1 with install false yield false.
        InstallAttribution.checkInstall { install ->
            receiver(
                when (guideSwitchByFb) {
                    0 -> guideable
                    1 -> guideable && install
                    else -> false
                }
            )
        }
    }

    /**
     * guideSwitch2 is ignored; values 0 and 1 report true regardless of install, 2 reports
     * install, and others report false, always from the checkInstall callback.
     */
    fun checkGuideStatus(receiver: (Boolean) -> Unit) {
        InstallAttribution.checkInstall { install ->
            receiver(
                when (guideSwitchByFb) {
                    0 -> true
                    1 -> true
                    2 -> install
                    else-> false
                }
            )
        }
    }
}
