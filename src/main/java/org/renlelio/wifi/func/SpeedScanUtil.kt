/*
 * Wraps a SpeedTestSocket download that is tied to a lifecycle owner. Construction registers it as
 * a lifecycle observer, each progress callback records the latest transfer rate, and getSpeed
 * exposes that rate. On ON_DESTROY it detaches itself and force-stops the transfer. Completion and
 * error only log.
 */
package org.renlelio.wifi.func

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils
import kotlin.random.Random
import fr.bmartel.speedtest.SpeedTestReport
import fr.bmartel.speedtest.SpeedTestSocket
import fr.bmartel.speedtest.inter.ISpeedTestListener
import fr.bmartel.speedtest.model.SpeedTestError
import app.wifi.util.formatFileSize

class SpeedScanUtil(
    lifecycleOwner: LifecycleOwner
) : LifecycleEventObserver, ISpeedTestListener {
    private fun Long?.toLongOrZero() = this ?: 0L

    private val downloader by lazy {
        SpeedTestSocket().apply { addSpeedTestListener(this@SpeedScanUtil) }
    }

    private var lastSpeed = -1L

    /**
     * Returns -1 until the first progress report; after that, negative values clamp to 0, e.g. a
     * lastSpeed of -7 gives 0.
     */
    fun getSpeed(): Long = if (lastSpeed == -1L) -1 else maxOf(0, lastSpeed)
    /**
     * Random.nextLong(1, 4) yields 1, 2 or 3, so a speed of 500 gives 500, 1000 or 1500, and -1
     * gives -1 to -3.
     */
    fun getMaxSpeed() = getSpeed() * Random.nextLong(1L, 4L)

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onProgress(progress: Float, info: SpeedTestReport?) {
        // A null report or rate records 0, which getSpeed still counts as a reading.
        lastSpeed = info?.getTransferRateOctet()?.toLong().toLongOrZero()
    }

    override fun onCompletion(info: SpeedTestReport?) {
        logResult("complete")
    }

    override fun onError(error: SpeedTestError?, errorMsg: String) {
        logResult("error")
    }

    private fun logResult(status: String) {
        val msg = buildString {
            append("speed test $status")
            if (status != "error") {
                append(", result=${getSpeed().formatFileSize("/s")}")
            }
        }
        LogUtils.dTag("TOOL_WIFI", msg)
    }

    fun startDownload() {
        downloader.startDownload(System.getProperty("speedtest.download.url", "http://ipv4.ikoula.testdebit.info/10M.iso"))
    }

    /**
     * Reading downloader here creates the socket if no download was ever started.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            downloader.removeSpeedTestListener(this)
            downloader.forceStopTask()
        }
    }
}
