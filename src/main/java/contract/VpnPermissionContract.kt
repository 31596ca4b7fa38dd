package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract

/** Asks for VPN consent; the result is true when the request did not succeed. */
class VpnPermissionContract : ActivityResultContract<Void?, Boolean>() {
    override fun getSynchronousResult(context: Context, input: Void?) =
        if (VpnService.prepare(context) == null) SynchronousResult(false) else null

    override fun createIntent(context: Context, input: Void?): Intent = VpnService.prepare(context)!!

    override fun parseResult(resultCode: Int, intent: Intent?) = resultCode != Activity.RESULT_OK
}
