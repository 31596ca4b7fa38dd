package vpn

import app.profile.ProfileManager
import com.github.shadowsocks.bg.VpnService
import org.renlelio.wifi.core.ToolApplication

/** Starts the VPN service with the selected profile, and stops it. */
object VpnController {
    fun start() {
        VpnService.start(ToolApplication.getInstance(), ProfileManager.getSelected()?.name)
    }

    fun stop() {
        VpnService.stop(ToolApplication.getInstance())
    }
}
