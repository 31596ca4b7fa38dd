// Stand-in for the shadowsocks VPN service (a device-level host): started, it goes Connecting then
// Connected; stopped, Stopping then Stopped; each change goes to the callbacks registered through
// its binder. It opens no socket and carries no traffic.
package com.github.shadowsocks.bg

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.util.concurrent.CopyOnWriteArraySet

class VpnService : Service() {
    fun interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
    }

    inner class LocalBinder : Binder() {
        val state: BaseService.State get() = this@VpnService.state
        val profileName: String? get() = this@VpnService.profileName

        fun registerCallback(callback: Callback) {
            callbacks.add(callback)
        }

        fun unregisterCallback(callback: Callback) {
            callbacks.remove(callback)
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = CopyOnWriteArraySet<Callback>()
    private var state = BaseService.State.Idle
    private var profileName: String? = null

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_STOP) stop() else start(intent?.getStringExtra(EXTRA_PROFILE_NAME))
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun start(name: String?) {
        if (state == BaseService.State.Connecting || state == BaseService.State.Connected) return
        profileName = name
        changeState(BaseService.State.Connecting)
        // Connected comes on the next main-looper turn with no setup at all, unlike the library,
        // which reports Connected only once its tunnel and native processes are running.
        handler.post { changeState(BaseService.State.Connected) }
    }

    private fun stop() {
        handler.removeCallbacksAndMessages(null)
        if (state == BaseService.State.Connecting || state == BaseService.State.Connected) {
            changeState(BaseService.State.Stopping)
            handler.post {
                changeState(BaseService.State.Stopped)
                stopSelf()
            }
        } else {
            stopSelf()
        }
    }

    private fun changeState(newState: BaseService.State, msg: String? = null) {
        state = newState
        callbacks.forEach { it.stateChanged(newState, profileName, msg) }
    }

    companion object {
        const val ACTION_STOP = "com.github.shadowsocks.bg.STOP"
        const val EXTRA_PROFILE_NAME = "profileName"

        fun start(context: Context, profileName: String?) {
            context.startService(Intent(context, VpnService::class.java).putExtra(EXTRA_PROFILE_NAME, profileName))
        }

        fun stop(context: Context) {
            context.startService(Intent(context, VpnService::class.java).setAction(ACTION_STOP))
        }
    }
}
