// Stand-in for the popup library's CenterPopupView: shows getImplLayoutId()'s layout centred in a
// Dialog, runs onCreate, onShow and onDismiss, and drives lifecycleRegistry along with them.
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/** The options a popup is shown with, set through the popup builder. */
class PopupInfo {
    var dismissOnTouchOutside = true
    var hasShadowBg = true
    var isDestroyOnDismiss = false
    var isDarkTheme = false
}

open class CenterPopupView(context: Context) : FrameLayout(context), LifecycleOwner {
    var popupInfo = PopupInfo()
    val lifecycleRegistry = LifecycleRegistry(this)
    private var dialog: Dialog? = null

    protected open fun getImplLayoutId(): Int = 0

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    protected open fun onCreate() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    protected open fun onShow() {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    protected open fun onDismiss() {
        lifecycleRegistry.currentState =
            if (popupInfo.isDestroyOnDismiss) Lifecycle.State.DESTROYED else Lifecycle.State.CREATED
    }

    /**
     * The popup appears and leaves at once with no animation, unlike the library's centre popup,
     * which animates in and out.
     */
    fun show(): CenterPopupView {
        if (dialog == null) {
            if (getImplLayoutId() != 0) LayoutInflater.from(context).inflate(getImplLayoutId(), this, true)
            onCreate()
            dialog = Dialog(
                context,
                if (popupInfo.isDarkTheme) android.R.style.Theme_Material_Dialog_NoActionBar
                else android.R.style.Theme_Material_Light_Dialog_NoActionBar,
            ).apply {
                setContentView(this@CenterPopupView)
                setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                if (!popupInfo.hasShadowBg) window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                setOnShowListener { onShow() }
                setOnDismissListener { onDismiss() }
            }
        }
        dialog?.show()
        return this
    }

    open fun dismiss() {
        dialog?.dismiss()
    }
}
