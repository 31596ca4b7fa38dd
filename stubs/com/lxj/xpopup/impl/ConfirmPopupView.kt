// Stand-in for the popup library's confirm popup: title, content and a cancel and a confirm
// button, each of which dismisses the popup and then runs its listener.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView

class ConfirmPopupView(
    context: Context,
    private val title: CharSequence?,
    private val content: CharSequence?,
    private val cancelText: CharSequence?,
    private val confirmText: CharSequence?,
    private val onConfirm: (() -> Unit)?,
    private val onCancel: (() -> Unit)?,
    private val isHideCancel: Boolean,
) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        val pad = (16 * resources.displayMetrics.density).toInt()
        // The body is built in code with fixed 16dp padding and a white background, while the
        // library's popup inflates its own layout resource.
        val body = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply { text = title; textSize = 18f })
            addView(TextView(context).apply { text = content })
            addView(LinearLayout(context).apply {
                if (!isHideCancel) addView(Button(context).apply {
                    text = cancelText
                    setOnClickListener { dismiss(); onCancel?.invoke() }
                })
                addView(Button(context).apply {
                    text = confirmText
                    setOnClickListener { dismiss(); onConfirm?.invoke() }
                })
            })
        }
        addView(body)
    }
}
