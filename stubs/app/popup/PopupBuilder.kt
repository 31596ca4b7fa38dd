// Stand-in for the popup library's builder: collects the options, then hands them to a custom
// popup or to the confirm popup, either of which is shown with show().
package app.popup

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.impl.ConfirmPopupView

object PopupBuilder {
    class Builder(private val context: Context) {
        private val info = PopupInfo()

        fun dismissOnTouchOutside(value: Boolean) = apply { info.dismissOnTouchOutside = value }
        fun hasShadowBg(value: Boolean) = apply { info.hasShadowBg = value }
        fun isDestroyOnDismiss(value: Boolean) = apply { info.isDestroyOnDismiss = value }
        fun isDarkTheme(value: Boolean) = apply { info.isDarkTheme = value }

        fun <T : CenterPopupView> asCustom(popup: T): T = popup.also { it.popupInfo = info }

        /** Only the default layout (bindLayoutId 0) is drawn by this stand-in. */
        fun asConfirm(
            title: CharSequence?,
            content: CharSequence?,
            cancelText: CharSequence?,
            confirmText: CharSequence?,
            onConfirm: (() -> Unit)?,
            onCancel: (() -> Unit)?,
            isHideCancel: Boolean,
            bindLayoutId: Int,
        ): ConfirmPopupView =
            asCustom(ConfirmPopupView(context, title, content, cancelText, confirmText, onConfirm, onCancel, isHideCancel))
    }
}
