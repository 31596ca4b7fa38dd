package vpn

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.VpnService

/**
 * Binds a screen to the VPN service and relays its state to the screen's [Callback]. With
 * [connectOnStart] the binding itself starts the service.
 */
class ServiceConnection(private val connectOnStart: Boolean = true) : android.content.ServiceConnection {

    /** Screens override the members they need; some are known under two names. */
    interface Callback {
        fun onStateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun onServiceConnected(service: ServiceData) {}
        fun onServiceStatus(service: ServiceData) {}
        /** The binding died; the screen unbinds and binds again. */
        fun onServiceStarted() {}
        fun onServiceConnected() {}
        fun onServiceStopped() {}
        fun onStatsUpdated(speed: Long, status: ServiceStats) {}
        fun onTrafficStats(txRate: Long, stats: ServiceStats) {}
        fun onPingUpdated(server: Long) {}
    }

    private var callback: Callback? = null
    private var binder: VpnService.LocalBinder? = null
    private var bound = false
    private val serviceCallback = VpnService.Callback { state, profileName, msg ->
        callback?.onStateChanged(state, profileName, msg)
    }

    /** How often traffic stats are wanted, in ms; the stand-in service carries no traffic. */
    var statsInterval = 0L
        private set

    fun bind(context: Context, callback: Callback) {
        if (bound) return
        this.callback = callback
        val flags = if (connectOnStart) Context.BIND_AUTO_CREATE else 0
        bound = context.bindService(Intent(context, VpnService::class.java), this, flags)
    }

    fun unbind(context: Context) {
        binder?.unregisterCallback(serviceCallback)
        binder = null
        if (bound) context.unbindService(this)
        bound = false
    }

    fun setPingInterval(interval: Long) {
        statsInterval = interval
    }

    fun setPollInterval(interval: Long) = setPingInterval(interval)

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        val binder = service as? VpnService.LocalBinder ?: return
        this.binder = binder
        binder.registerCallback(serviceCallback)
        val data = ServiceData(binder.state.ordinal)
        callback?.onServiceConnected(data)
        callback?.onServiceStatus(data)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        binder = null
        callback?.onServiceStopped()
    }

    override fun onBindingDied(name: ComponentName?) {
        callback?.onServiceStarted()
        callback?.onServiceConnected()
    }
}
