/*
 * Log sink whose log call discards tag and message without output.
 */
package app.wifi.util

import android.annotation.SuppressLint

object LogStub {

    @SuppressLint("LogNotTimber")
    fun log(tag: String, msg: String) {
        // 日志输出已关闭
    }

}
