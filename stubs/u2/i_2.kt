// Stand-in for an outside library's process helper (obfuscated u2.i_2, no readable twin here):
// e() answers whether this is the app's main process, whose name is the package name.
package u2

import android.app.ActivityThread
import android.app.Application

object i_2 {
    @JvmStatic
    fun e(): Boolean = Application.getProcessName() == ActivityThread.currentPackageName()
}
