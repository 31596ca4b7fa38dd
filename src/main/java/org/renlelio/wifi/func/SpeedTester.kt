package org.renlelio.wifi.func

import com.blankj.utilcode.util.LogUtils
import java.io.BufferedReader
import java.io.InputStreamReader

object SpeedTester {
    private const val TAG = "TOOL_WIFI"

    // Extracts the round-trip time from a ping output line, e.g. "... time=12.3 ms"
    private fun parseTimeMillis(str: String?): Long? {
        // Only a line that contains "time=" is parsed; null is returned unless exactly one
        // space-separated token after the first ':' contains "time=" and that token holds a single
        // '='. The fraction is dropped, e.g. "time=12.3" gives 12.
        if (str.isNullOrBlank() || !str.contains("time=", ignoreCase = true)) return null

        return str.split(":").takeIf { it.size >= 2 }?.get(1)
            ?.split(" ")?.filter { it.contains("time=") }?.takeIf { it.size == 1 }?.get(0)?.split("=")
            ?.takeIf { it.size == 2 }?.get(1)?.toDoubleOrNull()?.toLong()
    }

    fun testSpeed(config: NodeInfo): SpeedTestResult {
        val result = SpeedTestResult(config)
        if (result.connectionInfo.host.isBlank()) return result

        var proc: Process? = null
        var br: BufferedReader? = null
        try {
            // Sends one echo request and gives ping a one-second deadline, so an unreachable host
            // ends quickly with a nonzero exit status.
            proc = Runtime.getRuntime().exec(arrayOf("ping", "-c", "1", "-w", "1", result.connectionInfo.host))
            br = BufferedReader(InputStreamReader(proc.inputStream))
            val status = proc.waitFor()
            LogUtils.iTag(TAG, "process wait result, status=${status}, ip=${result.connectionInfo.host}")

            // Speed stays 0 on a blank host, a nonzero status, an exception or a line that does
            // not parse; when several lines parse, the last one wins.
            if (status == 0) {
                var line: String?
                while ((br.readLine().also { line = it }) != null) {
                    parseTimeMillis(line)?.let { result.speed = it }
                }
                LogUtils.iTag(TAG, "${result.connectionInfo.host}:${result.connectionInfo.port} speed = ${result.speed} ms")
            } else {
                LogUtils.iTag(TAG, "${result.connectionInfo.host}:${result.connectionInfo.port} speed = ??? ms")
            }
        } catch (e: Exception) {
            LogUtils.iTag(TAG, "pingProfile error, e=$e")
        } finally {
            br?.close()
            proc?.inputStream?.close()
        }
        return result
    }

    // Profile id of a randomly chosen node from the filtered list, or 0 when there is none
    fun getRandomProfileId(): Long {
        return NodeManager.getFilteredNodes().randomOrNull()?.getProfileId() ?: 0L
    }

    data class SpeedTestResult(val connectionInfo: NodeInfo, var speed:Long = 0L)
}
