package logging

import app.wifi.util.LogStub

/**
 * Logs under the simple class name of the owner.
 */
fun log(owner: Any, msg: String) {
    LogStub.log(owner.javaClass.simpleName, msg)
}
