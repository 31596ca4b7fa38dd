// Stand-in for the title bar library's TitleBar: a back arrow at the start, whose click goes to
// the listener's onLeftClick, and a centred title. The layout sets them with android:title and,
// to replace the arrow, android:icon.
package com.hjq.bar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val leftView = ImageView(context)
    val titleView = TextView(context)
    private var listener: OnTitleBarListener? = null

    init {
        // Attribute ids ascending, as obtainStyledAttributes wants them: icon, then title.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.icon, android.R.attr.title))
        leftView.setImageDrawable(
            a.getDrawable(0) ?: ContextCompat.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material),
        )
        titleView.text = a.getText(1)
        a.recycle()
        val pad = (12 * resources.displayMetrics.density).toInt()
        leftView.setPadding(pad, pad, pad, pad)
        titleView.textSize = 18f
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        leftView.setOnClickListener { listener?.onLeftClick(this) }
    }

    fun setOnTitleBarListener(listener: OnTitleBarListener?): TitleBar = apply { this.listener = listener }
}
