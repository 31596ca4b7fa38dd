package permission

import android.net.VpnService
import org.renlelio.wifi.core.ToolApplication

object VpnPermissionManager {
    /** True while the user has not yet consented to this app's VPN. */
    fun isNeedPermission() = VpnService.prepare(ToolApplication.getInstance()) != null
}
